/*
 * Adds an optional circle progress bar to the newframe base fragment. Show and dismiss toggle its
 * visibility and do nothing while the field is null, and tag names the fragment by its class.
 */
package com.renledex.dashou.ui.fragment;

import android.view.View;

import com.renledex.dashou.base.view.CircleProgressBar;

/**
 * Base of the older fragments: the newframe base plus the circle progress bar.
 */
public class BaseFragment extends com.renledex.dashou.newframe.base.BaseFragment {

    /**
     * Assigned by subclasses from their view (R.id.progressBar); may stay null.
     */
    protected CircleProgressBar circleProgressBar;

    protected void showCircleProgress() {
        if (circleProgressBar != null) {
            circleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissCircleProgress() {
        if (circleProgressBar != null) {
            circleProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Name of the fragment; subclasses may return their own tag.
     */
    protected String tag() {
        // The simple name of the runtime class, so each subclass gets its own name without
        // overriding this method.
        return getClass().getSimpleName();
    }
}
