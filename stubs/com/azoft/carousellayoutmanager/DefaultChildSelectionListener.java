package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for azoft's DefaultChildSelectionListener: a tap on the centre item is reported, a tap
 * on another item scrolls that item to the centre.
 */
public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    public static void initCenterItemListener(final OnCenterItemClickListener listener, final RecyclerView recyclerView,
                         final CarouselLayoutManager carouselLayoutManager) {
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child == null) {
                            return false;
                        }
                        // The stub judges the centre item by pixels, as within half the item's
                        // width of the middle. azoft's listener compares the adapter position with
                        // getCenterItemPosition() and scrolls to an item by its position.
                        int dx = (child.getLeft() + child.getRight()) / 2 - recyclerView.getWidth() / 2;
                        if (Math.abs(dx) < child.getWidth() / 2) {
                            listener.onCenterItemClicked(recyclerView, carouselLayoutManager, child);
                        } else {
                            recyclerView.smoothScrollBy(dx, 0);
                        }
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }
}
