/*
 * Base activity that makes its presenter through createPresenter during onCreate and detaches it
 * in onDestroy, cancelling its pending requests.
 */
package com.renledex.dashou.newframe.base.mvp;

import android.os.Bundle;

import com.renledex.dashou.newframe.base.BaseActivity;

/**
 * Activity with a presenter: created in onCreate, detached in onDestroy.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made right after super.onCreate, so a subclass can use mvpPresenter once its own
        // super.onCreate call returns.
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            // Detaching clears the view and cancels pending requests, so no callback reaches a
            // destroyed activity.
            mvpPresenter.detachView();
        }
    }
}
