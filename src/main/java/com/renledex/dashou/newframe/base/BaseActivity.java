/*
 * Base for activities. It keeps a reference to itself, finds the progress circle whenever the
 * content view changes, and reports resume and pause to MobclickAgent. It offers toolbar set-up in
 * several styles, built on initToolBar, as well as a reusable loading dialog and toasts. The
 * toolbar helpers need R.id.toolbar in the layout. showCircleProgress and the dialog are both
 * hidden by dismissCircleProgress.
 */
package com.renledex.dashou.newframe.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the activities: toolbar set-up, the progress indicators and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity mActivity;

    /**
     * The content view's R.id.progressBar (subclasses may assign their own); null where there is none.
     */
    protected CircleProgressBar mCircleProgressBar;

    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets anonymous inner classes in subclasses refer to the activity.
        mActivity = this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after each setContentView, so the lookup always sees the current
        // layout; a subclass assigning its own bar must do so afterwards.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking needs onResume and onPause called in pairs, once per
        // visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * R.id.toolbar of the content view as action bar, no back button, title left as it is.
     */
    public Toolbar initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar in the helpers below relies on this call having received a real
        // toolbar.
        setSupportActionBar(toolbar);
        return toolbar;
    }

    public Toolbar initToolbar(String title) {
        Toolbar toolbar = initToolBar();
        setToolbarTitle(toolbar, title);
        return toolbar;
    }

    /**
     * Toolbar with a back button that finishes the activity.
     */
    public Toolbar initBackToolbar() {
        Toolbar toolbar = initToolBar();
        // Shows the navigation icon, which the click listener below turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
    }

    public Toolbar initBackToolbar(String title) {
        Toolbar toolbar = initBackToolbar();
        setToolbarTitle(toolbar, title);
        return toolbar;
    }

    public Toolbar initBackToolbar(int titleRes) {
        return initBackToolbar(getString(titleRes));
    }

    /**
     * Back toolbar on a white background with dark title and back arrow (login, register, password screens).
     */
    public Toolbar initWhiteBackToolbar(String title) {
        Toolbar toolbar = initBackToolbar(title);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.DKGRAY);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        if (titleView != null) {
            titleView.setTextColor(Color.DKGRAY);
        }
        Drawable back = toolbar.getNavigationIcon();
        if (back != null) {
            // mutate gives this drawable its own state, so the grey filter does not tint back
            // icons shared by other toolbars.
            back.mutate().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);
        }
        return toolbar;
    }

    /**
     * The title goes into R.id.toolbar_title_text when the toolbar has one, else into the toolbar itself.
     */
    private void setToolbarTitle(Toolbar toolbar, String title) {
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        if (titleView != null) {
            // Hides the built-in title, so it does not also appear next to the custom TextView.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView.setText(title);
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showCircleProgress() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the circle and the loading dialog of showLoadingProgressBar.
     */
    public void dismissCircleProgress() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Modal loading indicator, hidden by hideLoadingProgressBar or dismissCircleProgress.
     */
    public void showLoadingProgressBar() {
        if (mLoadingDialog == null) {
            // Created once and reused by later calls.
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
        }
        // The dialog is not shown over an activity that is going away.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingProgressBar() {
        // Hides the circle as well as the dialog.
        dismissCircleProgress();
    }

    public void toastShow(String msg) {
        CommonUtils.showToast(this, msg);
    }

    public void toastShow(int resId) {
        CommonUtils.showToast(this, resId);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the platform does not report a leaked window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
