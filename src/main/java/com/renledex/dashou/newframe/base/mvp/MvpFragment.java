/*
 * Base fragment that makes its presenter in onCreate, detaches it in onDestroy, and reports when
 * the fragment comes into or out of the user's view. Visibility combines two sources: the pager's
 * user-visible hint and the resume state. onResume and onPause report only for the page the hint
 * marks as current, while setUserVisibleHint reports only once the fragment is resumed, so each
 * change reaches onVisibilityChangedToUser along one path. It also offers toolbar setup, a
 * progress bar that subclasses may assign, and toasts.
 */
package com.renledex.dashou.newframe.base.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseFragment;

/**
 * Fragment with a presenter: created in onCreate, detached in onDestroy. Also tells subclasses when
 * the fragment becomes visible to the user or stops being so (onVisibilityChangedToUser).
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;

    /**
     * Assigned by subclasses from their view (R.id.progressBar); may stay null.
     */
    protected CircleProgressBar mCircleProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void onResume() {
        super.onResume();
        // A pager page that is not the current one keeps the hint false, so resuming it reports
        // nothing.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the current page reports it hidden; the hint itself is unchanged.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the view may not exist yet; onResume reports it then.
        if (isResumed()) {
            // A pager switch on a resumed fragment: swiping away gives (false, true), swiping back
            // gives (true, true).
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    /**
     * @param isVisibleToUser    whether the fragment is now visible to the user
     * @param fromVisibleHint    true when caused by setUserVisibleHint (pager), false by onResume/onPause
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean fromVisibleHint) {
    }

    /**
     * R.id.toolbar in root as the activity's action bar, with the title.
     */
    public Toolbar initToolBar(View root, String title) {
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        // The host must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) mActivity;
        activity.setSupportActionBar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        // A layout with its own title view hides the bar's built-in title so the text is not shown
        // twice; otherwise the bar's own title carries it.
        if (titleView != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView.setText(title);
        } else {
            activity.getSupportActionBar().setTitle(title);
        }
        return toolbar;
    }

    public void showCircleProgressBar() {
        // Does nothing when a subclass never assigned the bar.
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismissCircleProgressBar() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
    }

    public void toastShow(String msg) {
        CommonUtils.showToast(mActivity, msg);
    }

    public void toastShow(int resId) {
        CommonUtils.showToast(mActivity, resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            // Detaching clears the view and cancels pending requests, so no callback reaches a
            // destroyed fragment.
            mvpPresenter.detachView();
        }
    }
}
