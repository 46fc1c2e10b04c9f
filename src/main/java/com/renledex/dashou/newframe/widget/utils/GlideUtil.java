/*
 * Wraps Glide so that each screen loads a remote image into an ImageView with one call. Every
 * overload shows placeholderId while the request runs and errorId if it fails; the overloads
 * differ only in the resize or crop step applied to the bitmap.
 */
package com.renledex.dashou.newframe.widget.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片
 */

public class GlideUtil {

    /**
     * 加载图片, placeholderId 加载成功之前占位图, errorId 加载错误之后的错误图
     */
    public static void load(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so a load started by a
        // screen that has since closed is dropped rather than delivered.
        Glide.with(context).load(url).placeholder(placeholderId).error(errorId).into(imageView);
    }

    /**
     * 加载图片, 缩放到 width x height
     */
    public static void load(Context context, String url, int placeholderId, int errorId, int width, int height, ImageView imageView) {
        // override makes Glide decode to width x height in pixels instead of the ImageView's
        // measured size.
        Glide.with(context).load(url).placeholder(placeholderId).error(errorId).override(width, height).into(imageView);
    }

    /**
     * 加载图片, centerCrop 裁剪
     */
    public static void loadCenterCrop(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        // centerCrop scales the image to fill the view and cuts off whatever overflows.
        Glide.with(context).load(url).centerCrop().placeholder(placeholderId).error(errorId).into(imageView);
    }
}
