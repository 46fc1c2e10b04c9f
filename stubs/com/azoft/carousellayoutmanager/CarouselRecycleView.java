package com.azoft.carousellayoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the app's carousel RecyclerView (an addition to azoft's carousel): a RecyclerView
 * with its own CarouselLayoutManager that settles with an item in the centre.
 */
public class CarouselRecycleView extends RecyclerView {
    private final CarouselLayoutManager carouselLayoutManager;

    public CarouselRecycleView(Context context) {
        this(context, null);
    }

    public CarouselRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        carouselLayoutManager = new CarouselLayoutManager(context);
        setLayoutManager(carouselLayoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public CarouselLayoutManager getCarouselLayoutManager() {
        return carouselLayoutManager;
    }
}
