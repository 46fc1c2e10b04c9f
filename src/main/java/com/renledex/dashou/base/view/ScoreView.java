/*
 * Star rating that only displays a value; touches cannot change it.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Read-only star rating (small indicator style unless the layout gives another style).
 */
public class ScoreView extends RatingBar {

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        // The small style is passed as the default style attribute, so a style set in the layout
        // still takes precedence.
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    /** Shows score stars; half stars round with the bar's step size. */
    public void setScore(float score) {
        setRating(score);
    }
}
