package com.marshalchen.ultimaterecyclerview.ui;

import android.content.Context;

/**
 * Stand-in for UltimateRecyclerView's DividerItemDecoration: the support library one.
 */
public class a_2 extends android.support.v7.widget.DividerItemDecoration {

    public a_2(Context context, int orientation) {
        super(context, orientation);
    }
}
