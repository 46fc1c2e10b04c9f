// Stand-in for the xys shortcut-lib installer com.xys.shortcut_lib.ShortcutUtils, on the
// support library's ShortcutManagerCompat.
package com.xys.shortcut_lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

public class ShortcutUtils {

    /**
     * Asks the launcher for a shortcut named name that starts action. The shortcut id is the name;
     * allowDuplicate is not passed on.
     */
    public static void addShortcut(Context context, Intent action, String name, boolean allowDuplicate, Bitmap icon) {
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, name)
                .setShortLabel(name)
                .setIntent(action)
                .setIcon(IconCompat.createWithBitmap(icon))
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
