/*
 * Looks up resource IDs by type and name at run time in the app's own package, and reads screen
 * size and status bar height. Each typed getter passes one of the type constants to getResource,
 * which returns 0 when no resource matches or the lookup throws.
 */
package com.renledex.dashou.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ResourceUtils {

    /**
     * These constants are resource type names, passed as the defType argument of
     * Resources.getIdentifier.
     */
    public static final String ANIM = "anim";
    public static final String DRAWABLE = "drawable";
    public static final String ID = "id";
    public static final String LAYOUT = "layout";
    public static final String STYLE = "style";
    public static final String STRING = "string";

    private static final String R = "";

    /**
     * Only the context's own package is searched, so type DRAWABLE with name "icon" resolves to
     * that app's drawable named icon, or to 0 if there is none; exceptions are printed and also
     * give 0.
     */
    public static int getResource(Context context, String type, String name) {
        int id = 0;
        try {
            String packageName = context.getPackageName();
            Resources resources = context.getResources();
            id = resources.getIdentifier(name, type, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getAnimResource(Context context, String name) {
        return getResource(context, ANIM, name);
    }

    public static int getDrawableResource(Context context, String name) {
        return getResource(context, DRAWABLE, name);
    }

    public static int getIdResource(Context context, String name) {
        return getResource(context, ID, name);
    }

    public static int getLayoutResource(Context context, String name) {
        return getResource(context, LAYOUT, name);
    }

    public static int getStyleResource(Context context, String name) {
        return getResource(context, STYLE, name);
    }

    public static int getStringResource(Context context, String name) {
        return getResource(context, STRING, name);
    }



    /**
     * 获取当前设备屏幕的宽度
     */
    public static int getWidth(Context context) {
        // The value is in pixels, read from the display metrics of the context's resources.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * 获取当前设备屏幕的高度
     */
    public static int geHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    public static int getStatusBarHeight(Context context) {
        // 应用区域
        Rect outRect1 = new Rect();
        // 获得状态栏高度
        (((Activity) context).getWindow()).getDecorView().getWindowVisibleDisplayFrame(outRect1);
        return outRect1.top;
    }

}
