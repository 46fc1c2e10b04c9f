/*
 * Draws the image as usual and then, while mShowDot is set, a filled circle on top of it in the
 * top-right corner. The two setters change the flag and call invalidate so onDraw runs again. The
 * dot's size scales with screen density.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon (the layout's src) with a red dot in its top-right corner for unread messages.
 */
public class BadgeView extends ImageView {

    /**
     * Anti-aliasing keeps the edge of the small circle smooth.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowDot;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xffff3b30);
    }

    /** Shows the red dot. */
    public void setImgVisibe() {
        mShowDot = true;
        invalidate();
    }

    /** Hides the red dot. */
    public void setImgGone() {
        mShowDot = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowDot) {
            // 4 dp. For example, at density 2 the radius is 8 px and the centre is at (width − 8,
            // 8), so the circle touches the top and right edges.
            float radius = 4 * getResources().getDisplayMetrics().density;
            // Drawn after super.onDraw, so the dot sits above the image.
            canvas.drawCircle(getWidth() - radius, radius, radius, mPaint);
        }
    }
}
