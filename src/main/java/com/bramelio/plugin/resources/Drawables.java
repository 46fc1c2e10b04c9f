/*
 * Builds the background drawables in code, using system display metrics, so no Context or resource
 * lookup is needed.
 */
package com.bramelio.plugin.resources;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.bramelio.plugin.utils.DisplayUtils;

/**
 * Drawables the plugin builds in code, as it ships no resources of its own.
 */
public final class Drawables {

    /** Dark rounded panel behind the white text of the loading dialog. */
    public static Drawable dialogBackground = roundRect(Color.parseColor("#cc000000"), DisplayUtils.dp2px(8));

    /**
     * radius is in pixels; callers convert from dp first. The static field above is built once,
     * when the class loads.
     */
    private static Drawable roundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
