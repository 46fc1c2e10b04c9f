package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for DiscreteScrollView: a horizontal RecyclerView that moves one item at a time and
 * keeps the current item in the centre. An endless adapter (e) starts in its middle.
 */
public class DiscreteScrollView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfiniteScrollAdapter) {
            scrollToPosition(((InfiniteScrollAdapter) adapter).start());
        }
        // centre the first item once it is laid out
        post(new Runnable() {
            @Override
            public void run() {
                View view = snapHelper.findSnapView(getLayoutManager());
                if (view != null) {
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
                    scrollBy(distance[0], distance[1]);
                }
            }
        });
    }
}
