/*
 * Keeps one shared loader that sends each URL through Glide as a bitmap and puts the result on the
 * view: as the image of an ImageView, or as the background of any other view. Every display and
 * displayBig overload ends in load, and they differ only in the target size, either the picture's
 * full size or the width and height given. load records the URL for the view before starting, and
 * the ready handler checks that record, so only the newest request for a view can change it.
 */
package com.renledex.dashou.base.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads pictures from URLs into views (on Glide): the image of an ImageView, the background of other
 * views. The callback, if any, gets the bitmap or the failure.
 */
public class DasBitmap {

    private static DasBitmap instance;

    /**
     * Last URL asked for each view, so a late picture does not replace a newer one in a reused row.
     */
    private final Map<View, String> urls = new WeakHashMap<>();

    /**
     * Created on first call; synchronized so two threads cannot make two instances, each with its
     * own URL map.
     */
    public static synchronized DasBitmap getInstance() {
        if (instance == null) {
            instance = new DasBitmap();
        }
        return instance;
    }

    public void display(View view, String url) {
        display(view, url, null);
    }

    public void display(View view, String url, BitmapCallBack callBack) {
        load(view, url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, callBack);
    }

    public void displayBig(View view, String url) {
        display(view, url, null);
    }

    public void displayBig(View view, String url, int width, int height, BitmapCallBack callBack) {
        load(view, url, width, height, callBack);
    }

    private void load(final View view, final String url, int width, int height, final BitmapCallBack callBack) {
        // Stored before the request starts, so a picture for an older URL that arrives later fails
        // the check in onResourceReady.
        urls.put(view, url);
        // The application context ties the request to the app, not to the view's activity, so the
        // load goes on even after that activity is gone.
        Glide.with(view.getContext().getApplicationContext()).load(url).asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A stale picture is dropped without calling the callback.
                        if (!TextUtils.equals(url, urls.get(view))) {
                            return;
                        }
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageBitmap(resource);
                        } else {
                            view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), resource));
                        }
                        if (callBack != null) {
                            callBack.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }
                });
    }
}
