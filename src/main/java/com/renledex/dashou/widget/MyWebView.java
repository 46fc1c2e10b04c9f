/*
 * Applies its settings in the constructor, so every instance gets them without further calls,
 * whether it is inflated from a layout or built in code.
 */
package com.renledex.dashou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up for game pages: JavaScript, DOM storage and database on, page fitted to the
 * screen width.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Wide viewport makes the page's viewport meta tag set the layout width, and overview mode
        // then zooms out until that width fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
