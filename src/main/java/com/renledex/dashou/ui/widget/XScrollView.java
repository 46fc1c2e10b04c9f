/*
 * Scroll view that refuses to scroll toward a WebView which takes focus.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // a focused WebView must not make the scroll view jump to it
        if (focused instanceof WebView) {
        } else {
            // Any other focused child goes through the default ScrollView handling, which scrolls
            // it into view.
            super.requestChildFocus(child, focused);
        }
    }
}
