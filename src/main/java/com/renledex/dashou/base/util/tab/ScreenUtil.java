/*
 * Tints the status bar with the action-bar colour. setStatusBarColor only exists from API 21, so
 * older devices keep their default bar.
 */
package com.renledex.dashou.base.util.tab;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.renledex.dashou.R;

public class ScreenUtil {

    /**
     * Status bar in the colour of the action bar (Android 5.0 and later).
     */
    public static void initSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.action_bar_background));
        }
    }
}
