package com.renledex.dashou.newframe.modules.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.circle.XCircleMainTagFragment;
import com.renledex.dashou.newframe.modules.huodong.XHuodongCommentActivity;
import com.renledex.dashou.newframe.modules.main.find.XFindFragment;
import com.renledex.dashou.newframe.modules.main.gift.XGiftMainFragment;
import com.renledex.dashou.newframe.modules.main.home.XHomeFragment;
import com.renledex.dashou.newframe.modules.main.user.XUserCenterFragment;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.newframe.widget.OnDoubleClickListener;
import com.renledex.dashou.newframe.widget.utils.PermissionUtils;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 大首首页
 */

public class XMainActivity extends MvpActivity<XMainPresenter> {

    public static final String INDEX = "INDEX";
    View bottomView;


    private ImageView homeImg;
    private TextView homeText;
    private View homeView;

    private ImageView findImg;
    private TextView findText;
    private View findView;

    private ImageView circleImg;
    private TextView circleText;
    private View circleView ;
    public static final int HANDLER_CLOSE_CODE = 101;
    private ImageView giftImg;
    private TextView giftText;
    private View giftView ;

    private ImageView userImg;
    private TextView userText;
    private View userView;

    private BottomNavigationView mBottomNavigationView;
    XHomeFragment mXHomeFragment;
    public static final String KET_THEME_TYPE = "KET_THEME_TYPE";
    XFindFragment mXFindFragment;
    XCircleMainTagFragment mXCircleMainTagFragment;
    XUserCenterFragment mUserCenterFragment;

    XGiftMainFragment mXGiftFragment;

    /**
     * Holds the tab last opened through a goto method; onResume and circleTap read it.
     */
    int type = 1 ;//1 首页 2 发现 3 圈子 4 礼包 5个人中心
    PreparePresenter mPreparePresenter;

    public ImageView mMyMessageCountIv;

    /**
     * Each item replaces sub_content with its cached fragment, creating it on first use. Unlike
     * the goto methods, it never updates tab selection, type or the circle callback.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (item.getItemId()) {
                case R.id.navigation_find:
                    if (mXFindFragment == null) {
                        mXFindFragment = new XFindFragment();
                    }
                    transaction.replace(R.id.sub_content, mXFindFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","发现");
                    return true;
                case R.id.navigation_gift:
                    if (mXGiftFragment == null) {
                        mXGiftFragment = new XGiftMainFragment();
                    }
                    transaction.replace(R.id.sub_content, mXGiftFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","礼包");
                    return true;
                case R.id.navigation_guide:
                    if (mXCircleMainTagFragment == null) {
                        mXCircleMainTagFragment = new XCircleMainTagFragment();
                    }
                    transaction.replace(R.id.sub_content, mXCircleMainTagFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","动态");
                    return true;
                case R.id.navigation_home:
                    if (mXHomeFragment == null) {
                        mXHomeFragment = new XHomeFragment();
                    }
                    transaction.replace(R.id.sub_content, mXHomeFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","首页");
                    return true;
                case R.id.navigation_user:
                    if (mUserCenterFragment == null) {
                        mUserCenterFragment = new XUserCenterFragment();
                    }
                    transaction.replace(R.id.sub_content, mUserCenterFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","个人中心");
                    return true;
                default:
                    return false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since setTheme affects only views inflated afterwards.
        // KET_THEME_TYPE equal to 1 selects the red theme; any other value, or a missing extra,
        // keeps the default.
        initTheme();
        // prepareView and setDefaultFragment both depend on this layout being inflated first.
        setContentView(R.layout.x_main_activity);
        getToken();
        prepareView();
        setDefaultFragment();
        requestPermission();
    }

    protected void initTheme() {
        if (getIntent().getIntExtra(KET_THEME_TYPE, 0) == 1) {
            setTheme(R.style.AppThemeRed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.getMyMsgNoticeData();
        mvpPresenter.getUserScoreInfoData();
        // When the circle tab is current (type 3), the circle fetch that drives circleCountRedImg
        // is skipped on resume.
        if (type != 3) {
            mvpPresenter.getCicleMainData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs once from onCreate after prepareView, because the tab views it selects must already be
     * looked up. The initial tab is home, matching type's default of 1.
     */
    private void setDefaultFragment() {
        if (mXHomeFragment == null) {
            mXHomeFragment = new XHomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_content, mXHomeFragment).commit();
        homeImg.setSelected(true);
        homeText.setSelected(true);
        findImg.setSelected(false);
        findText.setSelected(false);
        giftImg.setSelected(false);
        giftText.setSelected(false);
        circleImg.setSelected(false);
        circleText.setSelected(false);
        userImg.setSelected(false);
        userText.setSelected(false);
    }

    public interface OnTapDoubleClickListener{
        void onDoubleClick();
    }

    OnCircleFragmentListener mOnCircleFragmentListener;
    /**
     * 从圈子页切换到其他页时回调
     */
    public interface OnCircleFragmentListener{
        void onTap();
    }



    public void showMainBottomView(){
        bottomView.setVisibility(View.VISIBLE);
    }

    public void hideMainBottomView(){
        bottomView.setVisibility(View.GONE);
    }

    OnTapDoubleClickListener mOnTapDoubleClickListener;

    /**
     * Replaces the plain click listener set in prepareView with a touch listener on the chosen
     * tab. A single tap still switches tabs, and a double tap calls the listener, which may be
     * null. A tabtype outside 1 to 5 does nothing.
     */
    public void setMainTabOnLongClickListener(int tabtype, final OnTapDoubleClickListener listener){
        if(tabtype == 1){
            homeView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {
                    if(listener != null){
                        listener.onDoubleClick();
                    }

                }

                @Override
                public void onClick() {
                    goHomeView();
                }
            }));
        }else if(tabtype == 2){
            findView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {

                    if(listener != null){
                        listener.onDoubleClick();
                    }

                }

                @Override
                public void onClick() {
                    gotoFindView();
                }
            }));
        }else if(tabtype == 3){
            circleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {
                    if(listener != null){
                        listener.onDoubleClick();
                    }
                }

                @Override
                public void onClick() {
                    gotoCircleView();
                }
            }));
        }else if(tabtype == 4){
            giftView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {

                    if(listener != null){
                        listener.onDoubleClick();
                    }

                }

                @Override
                public void onClick() {
                    gotoGiftView();
                }
            }));
        }else if(tabtype == 5){
            userView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
                @Override
                public void onDoubleClick() {
                    if(listener != null){
                        listener.onDoubleClick();
                    }
                }

                @Override
                public void onClick() {
                    gotoUserView();
                }
            }));
        }
    }

    private void prepareView() {

        bottomView = findViewById(R.id.bottom_view);
        homeView = findViewById(R.id.home_view);
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHomeView();
            }
        });
        homeImg = (ImageView) findViewById(R.id.home_img);
        homeText = (TextView) findViewById(R.id.home_text);

        findView = findViewById(R.id.find_view);
        findView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoFindView();
            }
        });
        findImg = (ImageView) findViewById(R.id.find_img);
        findText = (TextView) findViewById(R.id.find_text);


        giftView = findViewById(R.id.gift_view);
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoGiftView();
            }
        });
        giftImg = (ImageView) findViewById(R.id.gift_img);
        giftText = (TextView) findViewById(R.id.gift_text);


        circleView = findViewById(R.id.circle_view);
        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCircleView();
            }
        });
        circleImg = (ImageView) findViewById(R.id.circle_img);
        circleText = (TextView) findViewById(R.id.circle_text);
        circleCountRedImg = (ImageView) findViewById(R.id.circle_count_red_img);

        userView = findViewById(R.id.user_view);
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoUserView();
            }
        });
        userImg = (ImageView) findViewById(R.id.user_img);
        userText = (TextView) findViewById(R.id.user_text);

        mMyMessageCountIv = (ImageView) findViewById(R.id.main_my_message_count);
    }

    private void gotoUserView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mUserCenterFragment == null) {
            mUserCenterFragment = new XUserCenterFragment();
        }
        transaction.replace(R.id.sub_content, mUserCenterFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","个人中心");
        homeImg.setSelected(false);
        homeText.setSelected(false);
        findImg.setSelected(false);
        findText.setSelected(false);
        giftImg.setSelected(false);
        giftText.setSelected(false);
        circleImg.setSelected(false);
        circleText.setSelected(false);
        userImg.setSelected(true);
        userText.setSelected(true);
        type = 5;
    }

    private void gotoCircleView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXCircleMainTagFragment == null) {
            mXCircleMainTagFragment = new XCircleMainTagFragment();
        }
        transaction.replace(R.id.sub_content, mXCircleMainTagFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","动态");
        homeImg.setSelected(false);
        homeText.setSelected(false);
        findImg.setSelected(false);
        findText.setSelected(false);
        giftImg.setSelected(false);
        giftText.setSelected(false);
        circleImg.setSelected(true);
        circleText.setSelected(true);
        userImg.setSelected(false);
        userText.setSelected(false);
        type = 3;
    }

    /**
     * Only fires when leaving the circle tab (type == 3). gotoCircleView does not call it, so
     * reselecting circle never triggers onTap.
     */
    private void circleTap() {
        if(mOnCircleFragmentListener != null && type == 3){
            mOnCircleFragmentListener.onTap();
        }
    }

    private void gotoGiftView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXGiftFragment == null) {
            mXGiftFragment = new XGiftMainFragment();
        }
        transaction.replace(R.id.sub_content, mXGiftFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","礼包");
        homeImg.setSelected(false);
        homeText.setSelected(false);
        findImg.setSelected(false);
        findText.setSelected(false);
        giftImg.setSelected(true);
        giftText.setSelected(true);
        circleImg.setSelected(false);
        circleText.setSelected(false);
        userImg.setSelected(false);
        userText.setSelected(false);
        type = 4;
    }

    private void gotoFindView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXFindFragment == null) {
            mXFindFragment = new XFindFragment();
        }
        transaction.replace(R.id.sub_content, mXFindFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","发现");
        homeImg.setSelected(false);
        homeText.setSelected(false);
        findImg.setSelected(true);
        findText.setSelected(true);
        giftImg.setSelected(false);
        giftText.setSelected(false);
        circleImg.setSelected(false);
        circleText.setSelected(false);
        userImg.setSelected(false);
        userText.setSelected(false);
        type = 2;
    }

    private void goHomeView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXHomeFragment == null) {
            mXHomeFragment = new XHomeFragment();
        }
        transaction.replace(R.id.sub_content, mXHomeFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context,"TAB_GAME","首页");
        homeImg.setSelected(true);
        homeText.setSelected(true);
        findImg.setSelected(false);
        findText.setSelected(false);
        giftImg.setSelected(false);
        giftText.setSelected(false);
        circleImg.setSelected(false);
        circleText.setSelected(false);
        userImg.setSelected(false);
        userText.setSelected(false);
        type = 1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing INDEX extra defaults to 1, the home tab. Index 5 and any other value leave
            // the current tab unchanged, so the user tab cannot be opened this way.
            int index = intent.getIntExtra(INDEX,1);
            if(index == 1){
                goHomeView();
            }else if(index == 2){
                gotoFindView();
            }else if(index == 3){
                gotoCircleView();
            }else if(index == 4){
                gotoGiftView();
            }
        }
    }



    public void getToken() {

        mPreparePresenter = new PreparePresenter();
        mPreparePresenter.init(mActivity);

    }

    /**
     * HANDLER_CLOSE_CODE dismisses the progress indicator and then finishes the activity; other
     * message codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_CLOSE_CODE) {
                dismissCircleProgress();
                finish();
            }
        }
    };

    @Override
    protected XMainPresenter createPresenter() {
        return new XMainPresenter(new XMainView() {
            @Override
            public void getHuodongListData(UserHuodongBean data) {
                // Requires more than one entry, so a list with exactly one entry leaves the badge
                // unchanged. The badge shows when the first entry's sn differs from the stored
                // HUODONG_ID.
                if (data != null && data.getData() != null && data.getData().size() > 1) {
                    if (SharePreUtils.getStringPreference(XMainActivity.this.mActivity, "pupdashou", "HUODONG_ID", "")
                            .equals((data.getData().get(0)).getSn())) {
                        MessageController.fetchMessageCount(new IController() {
                            @Override
                            public void onControllerCallback(Object data) {
                                // Assumes the controller callback delivers a Boolean; any other
                                // type makes this cast throw.
                                boolean visible = (boolean)data;
                                mMyMessageCountIv.setVisibility(visible?View.VISIBLE: View.GONE);
                            }
                        });
                    } else {
                        mMyMessageCountIv.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void getCicleMainData(XCircleMainModel circleMainModel) {
                // An error, null data, or one entry or fewer leaves the circle badge as it is.
                // Otherwise the badge is hidden only when the first id matches the stored
                // CIRCLE_ID.
                if (circleMainModel == null || circleMainModel.getError() != 0 || circleMainModel.getData() == null || circleMainModel.getData().size() <= 1) {
                } else if ((circleMainModel.getData().get(0)).getId()
                        .equals(SharePreUtils.getStringPreference(XMainActivity.this.mActivity, "pupdashou", "CIRCLE_ID", ""))) {
                    circleCountRedImg.setVisibility(View.GONE);
                } else {
                    circleCountRedImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getUserScoreInfoData(UserInfo userInfo) {
                if (userInfo != null && userInfo.getError() == 0) {
                    // The score is cached only on error 0; getData() is assumed non-null in that
                    // case.
                    SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", userInfo.getData().getU_score());
                }
            }

            @Override
            public void getMyMsgNoticeData(XMyMsgNoticeModel models) {
                if (models != null) {
                    // Error -99 logs the user out, and no badge update follows.
                    if(models.getError() == -99){
                        UserController.logout(XMainActivity.this.mActivity);
                    }else if(models.getData() != null && !models.getData().isEmpty()){
                        XMyMsgNoticeModel.DataBean bean = models.getData().get(0);
                        String value = SharePreUtils.getStringPreference(XMainActivity.this.mActivity, "NOTICE_MSG");
                        // The badge checks run in a chain: notices, then replies, then activities.
                        // A match at one step hides the badge and moves to the next; a mismatch
                        // shows the badge and stops the chain.
                        if (bean.getPush_value().equals(value)) {
                            mMyMessageCountIv.setVisibility(View.GONE);
                            mvpPresenter.getMyReplyListData(1);
                        } else {
                            mMyMessageCountIv.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void getMyReplyListData(XMyCommentModel models) {
                if (models != null && models.getData() != null && !models.getData().isEmpty()) {
                    XMyCommentModel.DataBean bean = models.getData().get(0);
                    String value = SharePreUtils.getStringPreference(XMainActivity.this.mActivity, "MY_COMMENT_MSG");
                    // A matching newest reply id passes the check on to the activity list; a new
                    // reply shows the badge.
                    if (bean.getId().equals(value)) {
                        mvpPresenter.getHuodongListData(1);
                    } else {
                        mMyMessageCountIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        );
    }

    private static Boolean isExit = false;

    /***
     * 连续按两次返回键就退出
     */
    private void exitBy2Click() {
        // isExit is static, so the pending-exit state is shared across instances and survives
        // recreation of this activity; the Timer thread clears it after 2000 ms.
        if (!isExit) {
            isExit = true; // 准备退出
            CommonUtils.showToast(this, "再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            List<UserHuodongBean.Data> datas = (List<UserHuodongBean.Data>) FileUtil.readFromLocal(XHuodongCommentActivity.getTempFilePath());
            // The isEmpty check is redundant with size() > 10. Lists of 10 or fewer entries are
            // left untouched, while a list of 15 is rewritten with entries 0 to 9.
            if(datas != null && !datas.isEmpty() && datas.size() > 10){
                FileUtil.serialize2Local(datas.subList(0,10),XHuodongCommentActivity.getTempFilePath());
            }
            DownloadManagerHelper.setIsGNetWork(true);
            GiftController.delGiftController();
            changeLuncher();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bottom bar is hidden, back only restores it and consumes the key; the
        // two-press exit applies only when the bar is visible.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(bottomView.getVisibility() == View.GONE){
                bottomView.setVisibility(View.VISIBLE);
                return true;
            }
            exitBy2Click(); //调用双击退出函数
        }

        // Returning false for every key, including back after exitBy2Click, lets the framework's
        // default handling run as well.
        return false;
    }


    /**
     * Assigned in prepareView and toggled by getCicleMainData.
     */
    public ImageView circleCountRedImg;


    public void setOnCircleFragmentListener(OnCircleFragmentListener listener){
        this.mOnCircleFragmentListener = listener;
    }

    /**
     * Only acts when NewLuncherActivity is explicitly enabled (state 1 is
     * COMPONENT_ENABLED_STATE_ENABLED). It then disables that alias and re-enables
     * XLoadingActivity, and DONT_KILL_APP keeps this process alive so finish() can still run.
     */
    private void changeLuncher() {
        // The returned theme value is not stored or used here.
        SharePreUtils.getIntPreference(mActivity, "pupdashou", "THEME_TYPE", 0);
        PackageManager pm = getPackageManager();
        ComponentName globalLauncher = new ComponentName(mActivity, "com.renledex.dashou.newframe.modules.loading.XLoadingActivity");
        ComponentName newLauncher = new ComponentName(mActivity, "com.renledex.dashou.newframe.modules.loading.NewLuncherActivity");

        if (pm.getComponentEnabledSetting(newLauncher) == 1) {
            pm.setComponentEnabledSetting(newLauncher,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(globalLauncher,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Called only after the launcher alias switch, so home apps get restarted only when
            // the entry point actually changed.
            startupLaunch(mActivity, pm);
        }
    }

    /**
     * Finds every activity that answers the home intent and asks the system to kill the background
     * processes of each one's package.
     */
    public void startupLaunch(Context context, PackageManager packageManager) {

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addCategory(Intent.CATEGORY_DEFAULT);

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(homeIntent, 0);
        for (ResolveInfo homelaunch : resolveInfoList) {
            // Entries without activityInfo have no package name to pass, so they are skipped.
            if (homelaunch.activityInfo != null) {
                ActivityManager am = (ActivityManager) mActivity.getSystemService(
                        Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(homelaunch.activityInfo.packageName);
            }
        }
    }

    private void requestPermission(){
        PermissionUtils.requestAllPermission(mActivity);
    }

}
