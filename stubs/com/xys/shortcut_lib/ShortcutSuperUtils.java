// Stand-in for the xys shortcut-lib lookup com.xys.shortcut_lib.ShortcutSuperUtils.
package com.xys.shortcut_lib;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

public class ShortcutSuperUtils {

    /**
     * Whether this app already has a pinned launcher shortcut with the id name. Launchers before
     * API 25 cannot be asked, so there it is always false.
     */
    public static boolean isShortCutExist(Context context, String name) {
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (info.getId().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
