/*
 * Draws a TextView over a GradientDrawable built by its nested delegate, which converts the 1dp
 * stroke and 3dp radius to pixels once so later colour changes reuse that width. The drawable is
 * the view's own background, so setStrokeColor repaints the outline on the view.
 */
package com.renledex.dashou.ui.widget.round;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView on a rounded outline (1dp stroke, 3dp corners, no fill). The outline's colour is
 * changed through getDelegate(); colour 0 hides it.
 */
public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(context);
        setBackground(delegate.background);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    /** Holds the outline drawn behind the text. */
    public static class RoundViewDelegate {

        private final GradientDrawable background = new GradientDrawable();
        private final int strokeWidth;

        RoundViewDelegate(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // The cast truncates: density 1.5 gives 1.5, stored as 1px, while density 3 gives 3px.
            strokeWidth = (int) (1 * density);
            background.setCornerRadius(3 * density);
            background.setColor(0);
            background.setStroke(strokeWidth, 0);
        }

        public void setStrokeColor(int strokeColor) {
            background.setStroke(strokeWidth, strokeColor);
        }
    }
}
