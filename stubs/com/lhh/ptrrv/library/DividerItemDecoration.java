package com.lhh.ptrrv.library;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for ptrrv's DividerItemDecoration: the support library one, with the drawable as an
 * optional constructor argument (orientation 1 = vertical list).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerItemDecoration(Context context, Drawable divider, int orientation) {
        super(context, orientation);
        setDrawable(divider);
    }
}
