/*
 * Supplies a RecyclerView item animator whose only motion is a spring-driven scale-up of item
 * views from zero to full size. Every RecyclerView animate callback declines the change, while
 * runPendingAnimations walks the held view holders and gives each its own spring, whose updates
 * write the item view's scale. isRunning reports activity only from whether the holder list is
 * non-empty.
 */
package com.renledex.dashou.ui.itemanimator;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

class ActivityListFragment extends RecyclerView.ItemAnimator {



    /**
     * View holders whose item views are scaled when pending animations run; isRunning is true
     * while this list holds any entry.
     */
    private List<RecyclerView.ViewHolder> mViewHolders = new ArrayList<>();

    /**
     * Returning false tells RecyclerView that no animation is scheduled for this holder, so it
     * does not request runPendingAnimations on its account; the other three animate callbacks
     * below answer the same way.
     */
    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        return false;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {

        return false;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {

        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        return false;
    }

    @Override
    public void runPendingAnimations() {

        if (!mViewHolders.isEmpty()) {
            for (RecyclerView.ViewHolder viewHolder : mViewHolders) {
                SpringSystem springSystem = SpringSystem.create();
                // Under the Rebound SpringConfig constructor these are tension 70 and friction 10.
                SpringConfig springConfig = new SpringConfig(70, 10);
                final View target = viewHolder.itemView;
                final Spring spring = springSystem.createSpring();
                spring.setSpringConfig(springConfig);
                // Starting at 0 and ending at 1 scales the view from invisible to full size, and
                // the listener is attached before setEndValue starts the motion so no update is
                // missed.
                spring.setCurrentValue(0);
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // The spring value is used directly as the scale factor on both axes, so
                        // any overshoot past 1 briefly enlarges the view beyond its normal size.
                        float mappedValue = (float) spring.getCurrentValue();
                        target.setScaleX(mappedValue);
                        target.setScaleY(mappedValue);
                    }
                });
                spring.setEndValue(1);
            }
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        return !mViewHolders.isEmpty();
    }



}
