/*
 * Hosts five bottom tabs, swapping one fragment at a time into the sub_content container,
 * highlighting the chosen tab's icon and label, and recording the visible tab in `type` (1 home, 2
 * find, 3 circle, 4 gift, 5 user). onCreate runs a fixed order: theme, layout, token preparation,
 * view binding, default fragment, then the permission request. The presenter's view callbacks form
 * a chain that compares the newest server ids with values stored in preferences to decide whether
 * the message badge shows. A back press either restores a hidden bottom bar or, on a second press
 * within two seconds, trims a saved history file, switches the enabled launcher activity and
 * finishes.
 */
package com.renledex.dashou.newframe.modules.store;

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
import com.renledex.dashou.newframe.modules.huodong.XHuodongCommentActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.main.XMainPresenter;
import com.renledex.dashou.newframe.modules.main.XMainView;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.newframe.widget.utils.PermissionUtils;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tab switches go through the goto methods, which keep the selected-state views, the cached
 * fragments and `type` in step with each other.
 */
public class XMainStoreActivity extends MvpActivity<XMainPresenter> {

    private BottomNavigationView mBottomNavigationView;

    /**
     * Intent extra read in onNewIntent; values 1 to 4 pick a tab, and a missing extra falls back
     * to 1, the home tab.
     */
    public static final String INDEX = "INDEX";
    /**
     * Intent extra read by initTheme; only the value 1 switches to the red theme, any other value
     * or a missing extra keeps the default.
     */
    public static final String KET_THEME_TYPE = "KET_THEME_TYPE";

    private ImageView homeImg;
    private ImageView findImg;
    private ImageView giftImg;
    private ImageView circleImg;
    private ImageView userImg;
    private TextView homeText;
    private TextView findText;
    private TextView giftText;
    private TextView circleText;
    private TextView userText;
    private View homeView;
    private View findView;
    private View giftView;
    private View circleView;
    private View userView;
    /**
     * Visibility is driven by the XMainView callbacks in createPresenter, each of which may show
     * or hide it.
     */
    public ImageView mMyMessageCountIv;
    /**
     * Shown when the newest circle item id differs from the stored CIRCLE_ID preference, hidden
     * when they match.
     */
    public ImageView circleCountRedImg;

    /**
     * Each fragment is created on the first visit to its tab and reused afterwards, so returning
     * to a tab replaces the container with the same instance.
     */
    XHomeFragment2 mXHomeFragment;
    XTopicListFragment2 mXFindFragment;
    XThemeListFragment mXGiftFragment;
    XCircleMainFragment2 mXCircleMainTagFragment;
    XUserCenterFragment2 mUserCenterFragment;
    PreparePresenter mPreparePresenter;
    View bottomView;

    /**
     * Notified through circleTap only when the user leaves the circle tab.
     */
    XMainActivity.OnCircleFragmentListener mOnCircleFragmentListener;
    /**
     * Starts at 1 to match the home fragment that setDefaultFragment shows first.
     */
    int type = 1;

    /**
     * Maps each menu item id to its cached fragment, creating it on demand and replacing the
     * container with it. It returns true for known ids so the item is marked selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // A fresh transaction is begun per selection because a committed transaction cannot be
            // committed again.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (item.getItemId()) {
                case R.id.navigation_find:
                    if (mXFindFragment == null) {
                        mXFindFragment = XTopicListFragment2.newInstance(true);
                    }
                    transaction.replace(R.id.sub_content, mXFindFragment);
                    transaction.commit();
                    // Logs an analytics event under the TAB_GAME id with the tab's label as its
                    // value; every tab switch path does the same.
                    MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "发现");
                    return true;
                case R.id.navigation_gift:
                    if (mXGiftFragment == null) {
                        mXGiftFragment = new XThemeListFragment();
                    }
                    transaction.replace(R.id.sub_content, mXGiftFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "礼包");
                    return true;
                case R.id.navigation_guide:
                    if (mXCircleMainTagFragment == null) {
                        mXCircleMainTagFragment = XCircleMainFragment2.newInstance(true);
                    }
                    transaction.replace(R.id.sub_content, mXCircleMainTagFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "动态");
                    return true;
                case R.id.navigation_home:
                    if (mXHomeFragment == null) {
                        mXHomeFragment = new XHomeFragment2();
                    }
                    transaction.replace(R.id.sub_content, mXHomeFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "首页");
                    return true;
                case R.id.navigation_user:
                    if (mUserCenterFragment == null) {
                        mUserCenterFragment = new XUserCenterFragment2();
                    }
                    transaction.replace(R.id.sub_content, mUserCenterFragment);
                    transaction.commit();
                    MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "个人中心");
                    return true;
                // Unknown ids return false so the navigation view does not mark them selected.
                default:
                    return false;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a theme set after inflation is not applied to
        // views already created.
        initTheme();
        setContentView(R.layout.x_main_store_activity);
        // Runs before the views exist; it only creates and initialises the PreparePresenter.
        getToken();
        // Has to come before setDefaultFragment, which calls setSelected on the views that
        // prepareView assigns; with the order reversed those fields would still be null.
        prepareView();
        setDefaultFragment();
        requestPermission();
    }

    /**
     * 初始化皮肤主题
     */
    protected void initTheme() {
        // With no extra the default is 0, so the activity keeps its manifest theme.
        int themeType = getIntent().getIntExtra(KET_THEME_TYPE, 0);
        if (themeType == 1) {
            setTheme(R.style.AppThemeRed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置第一个显示的fragment
     */
    private void setDefaultFragment() {
        // On a first launch the field is null, so the home fragment is built here and later reused
        // by goHomeView.
        if (mXHomeFragment == null) {
            mXHomeFragment = new XHomeFragment2();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.sub_content, mXHomeFragment)
                .commit();
        // Selects home and clears the other four tabs; every goto method repeats this pattern so
        // that exactly one tab is highlighted.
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

    /**
     * Paired with hideMainBottomView; onKeyDown also restores the bar when a back press finds it
     * hidden.
     */
    public void showMainBottomView(){
        bottomView.setVisibility(View.VISIBLE);
    }

    public void hideMainBottomView(){
        bottomView.setVisibility(View.GONE);
    }

    private void prepareView() {
        // Binds every tab view by id and routes each clickable container to its goto method; the
        // image, text and badge fields used elsewhere are assigned only here.
        bottomView = findViewById(R.id.bottom_view);
        homeView = findViewById(R.id.home_view);
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHomeView();
            }
        });
        homeImg = findViewById(R.id.home_img);
        homeText = findViewById(R.id.home_text);
        findView = findViewById(R.id.find_view);
        findView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFindView();
            }
        });
        findImg = findViewById(R.id.find_img);
        findText = findViewById(R.id.find_text);
        giftView = findViewById(R.id.gift_view);
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoGiftView();
            }
        });
        giftImg = findViewById(R.id.gift_img);
        giftText = findViewById(R.id.gift_text);
        circleView = findViewById(R.id.circle_view);
        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCircleView();
            }
        });
        circleImg = findViewById(R.id.circle_img);
        circleText = findViewById(R.id.circle_text);
        circleCountRedImg = findViewById(R.id.circle_count_red_img);
        userView = findViewById(R.id.user_view);
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUserView();
            }
        });
        userImg = findViewById(R.id.user_img);
        userText = findViewById(R.id.user_text);
        mMyMessageCountIv = findViewById(R.id.main_my_message_count);
    }

    /**
     * circleTap runs first so it still sees the previous `type`; leaving the circle tab (type 3)
     * fires onTap before type becomes 5.
     */
    private void gotoUserView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mUserCenterFragment == null) {
            mUserCenterFragment = new XUserCenterFragment2();
        }
        transaction.replace(R.id.sub_content, mUserCenterFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "个人中心");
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
        // Assigned last, after circleTap has read the old value.
        type = 5;
    }

    /**
     * Sets type to 3, so the next switch to another tab reports onTap through circleTap.
     */
    private void gotoCircleView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXCircleMainTagFragment == null) {
            mXCircleMainTagFragment = XCircleMainFragment2.newInstance(true);
        }
        transaction.replace(R.id.sub_content, mXCircleMainTagFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "动态");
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
     * Fires only when a listener is registered and the current tab is the circle tab. For example,
     * with type 3, tapping gift calls onTap once, while tapping gift from home (type 1) does
     * nothing.
     */
    private void circleTap() {
        if (mOnCircleFragmentListener != null && type == 3) {
            mOnCircleFragmentListener.onTap();
        }
    }

    /**
     * Same steps as the other goto methods: notify a circle exit, show the cached gift fragment,
     * log the event, highlight gift, set type 4.
     */
    private void gotoGiftView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXGiftFragment == null) {
            mXGiftFragment = new XThemeListFragment();
        }
        transaction.replace(R.id.sub_content, mXGiftFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "礼包");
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

    /**
     * Shows the find fragment, which is created with the flag true on first use, then highlights
     * find and sets type 2.
     */
    private void gotoFindView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXFindFragment == null) {
            mXFindFragment = XTopicListFragment2.newInstance(true);
        }
        transaction.replace(R.id.sub_content, mXFindFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "发现");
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

    /**
     * Also reachable from onNewIntent with index 1 or a missing extra, so returning to the
     * activity this way resets it to home.
     */
    private void goHomeView() {
        circleTap();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mXHomeFragment == null) {
            mXHomeFragment = new XHomeFragment2();
        }
        transaction.replace(R.id.sub_content, mXHomeFragment);
        transaction.commit();
        MobclickAgent.onEvent(DashouApplication.context, "TAB_GAME", "首页");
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
        // Only indexes 1 to 4 switch tabs; any other value, including 5, leaves the current tab
        // unchanged, so the user tab cannot be opened through this extra.
        if (intent != null) {
            int index = intent.getIntExtra(INDEX, 1);
            if (index == 1) {
                goHomeView();
            } else if (index == 2) {
                gotoFindView();
            } else if (index == 3) {
                gotoCircleView();
            } else if (index == 4) {
                gotoGiftView();
            }
        }
    }

    /**
     * Creates a new PreparePresenter on every call and initialises it with mActivity; onCreate
     * calls it once before the views are bound.
     */
    public void getToken() {
        mPreparePresenter = new PreparePresenter();
        mPreparePresenter.init(mActivity);
    }

    /**
     * Keeps a single listener, replacing any earlier one; passing null stops circleTap from
     * notifying anyone.
     */
    public void setOnCircleFragmentListener(XMainActivity.OnCircleFragmentListener mOnCircleFragmentListener) {
        this.mOnCircleFragmentListener = mOnCircleFragmentListener;
    }

    public interface OnCircleFragmentListener {
        void onTap();
    }


    /**
     * The callbacks chain: an unchanged notice requests reply page 1, an unchanged reply requests
     * activity page 1, and an unchanged activity id fetches the message count. Any stage that
     * finds a new id shows the badge and stops the chain there.
     */
    @Override
    protected XMainPresenter createPresenter() {
        return new XMainPresenter(new XMainView() {
            @Override
            public void getHuodongListData(UserHuodongBean userHuodongBean) {
                // Needs more than one entry (size > 1), so a single-entry list leaves the badge as
                // it was. The first entry's sn is compared with the stored HUODONG_ID, which
                // defaults to an empty value.
                if (userHuodongBean != null && userHuodongBean.getData() != null && userHuodongBean.getData().size() > 1) {
                    String oldHuodongId = SharePreUtils.getStringPreference(mActivity, "pupdashou", "HUODONG_ID", "");
                    if (oldHuodongId.equals(userHuodongBean.getData().get(0).getSn())) {
                        // Reached only when the activity id is unchanged; the callback result is
                        // cast to Boolean, and true shows the badge while false hides it.
                        MessageController.fetchMessageCount(new IController() {
                            @Override
                            public void onControllerCallback(Object result) {
                                boolean hasMsg = (Boolean) result;
                                mMyMessageCountIv.setVisibility(hasMsg ? View.VISIBLE : View.GONE);
                            }
                        });
                    } else {
                        mMyMessageCountIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getCicleMainData(XCircleMainModel xCircleMainModel) {
                // Error 0 marks success; as with the activity list, more than one entry is
                // required before the first id is compared.
                if (xCircleMainModel != null && xCircleMainModel.getError() == 0) {
                    if (xCircleMainModel.getData() != null && xCircleMainModel.getData().size() > 1) {
                        String nowId = xCircleMainModel.getData().get(0).getId();
                        String oldId = SharePreUtils.getStringPreference(mActivity, "pupdashou", "CIRCLE_ID", "");
                        if (!nowId.equals(oldId)) {
                            circleCountRedImg.setVisibility(View.VISIBLE);
                        } else {
                            circleCountRedImg.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void getUserScoreInfoData(UserInfo userInfo) {
                if (userInfo != null && userInfo.getError() == 0) {
                    // Stores the score in the dashou_default preference file under user_score; a
                    // non-zero error leaves the stored value unchanged.
                    SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", userInfo.getData().getU_score());
                }
            }

            @Override
            public void getMyMsgNoticeData(XMyMsgNoticeModel xMyMsgNoticeModel) {
                if (xMyMsgNoticeModel != null) {
                    // An error code of -99 logs the user out through UserController and skips the
                    // badge checks entirely.
                    if (xMyMsgNoticeModel.getError() == -99) {
                        UserController.logout(mActivity);
                    } else if (xMyMsgNoticeModel.getData() != null && !xMyMsgNoticeModel.getData().isEmpty()) {

                        XMyMsgNoticeModel.DataBean dataBean = xMyMsgNoticeModel.getData().get(0);
                        String pushValue = dataBean.getPush_value();
                        String oldPushValue = SharePreUtils.getStringPreference(mActivity, "NOTICE_MSG");
                        // A match hides the badge for now, but the reply check that follows can
                        // show it again if it finds a newer reply.
                        if (pushValue.equals(oldPushValue)) {
                            mMyMessageCountIv.setVisibility(View.GONE);

                            mvpPresenter.getMyReplyListData(1);
                        } else {
                            mMyMessageCountIv.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            @Override
            public void getMyReplyListData(XMyCommentModel xMyCommentModel) {
                // A null or empty reply list ends the chain without touching the badge.
                if (xMyCommentModel != null && xMyCommentModel.getData() != null && !xMyCommentModel.getData().isEmpty()) {
                    XMyCommentModel.DataBean dataBean = xMyCommentModel.getData().get(0);

                    String oldId = SharePreUtils.getStringPreference(mActivity, "MY_COMMENT_MSG");
                    String newId = dataBean.getId();
                    if (newId.equals(oldId)) {
                        mvpPresenter.getHuodongListData(1);
                    } else {
                        mMyMessageCountIv.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Static, so it is shared by every instance of this activity; set by the first back press and
     * cleared by the timer 2000 ms later.
     */
    private static Boolean isExit = false;
    public static final int HANDLER_CLOSE_CODE = 101;

    /**
     * Only the HANDLER_CLOSE_CODE message dismisses the circle progress and finishes the activity;
     * other message codes only reach the base handler.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_CLOSE_CODE) {
                dismissCircleProgress();
                finish();
            }
        }
    };

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            CommonUtils.showToast(this, "再按一次退出程序");
            // The reset runs on the Timer's own background thread, not the main thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {

            // On a second press within the window, the saved history list is read back with an
            // unchecked cast. If it has more than 10 entries, only the first 10 are written back;
            // for example, 15 stored entries become entries 0 to 9.
            List<UserHuodongBean.Data> historyList = (List<UserHuodongBean.Data>) FileUtil.readFromLocal(XHuodongCommentActivity.getTempFilePath());
            if (historyList != null && !historyList.isEmpty()) {
                if (historyList.size() > 10) {
                    FileUtil.serialize2Local(historyList.subList(0, 10), XHuodongCommentActivity.getTempFilePath());
                }
            }

            // Resets download and gift helper state, then switches the launcher before finish so
            // both happen while the activity still exists.
            DownloadManagerHelper.setIsGNetWork(true);
            GiftController.delGiftController();
            changeLuncher();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the bottom bar is hidden, the first back press only restores it and consumes
            // the event by returning true.
            if (bottomView.getVisibility() == View.GONE) {
                bottomView.setVisibility(View.VISIBLE);
                return true;
            } else {
                exitBy2Click();
            }
        }
        return false;
    }

    /**
     * Acts only when the NewLuncherActivity component is explicitly enabled: it is disabled and
     * XLoadingActivity enabled. DONT_KILL_APP keeps the running process alive during the change.
     */
    private void changeLuncher() {

        SharePreUtils.getIntPreference(mActivity, "pupdashou", "THEME_TYPE", 0);
        /**
         * 管理已安装应用的类
         */
        PackageManager packageManager = getPackageManager();
        ComponentName defaultComponentName = new ComponentName(mActivity, "com.renledex.dashou.newframe.modules.loading.XLoadingActivity");
        ComponentName currentLuncherName = new ComponentName(mActivity, "com.renledex.dashou.newframe.modules.loading.NewLuncherActivity");


        /**
         * 获取某个组件的可用状态
         */
        int currentLuncher = packageManager.getComponentEnabledSetting(currentLuncherName);
        // getComponentEnabledSetting reports DEFAULT for a component whose state was never set
        // explicitly, so only an explicit ENABLED state triggers the swap.
        if (currentLuncher == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            /**
             * 禁用某个组件
             */
            packageManager.setComponentEnabledSetting(currentLuncherName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            /**
             * 启用某个组件
             */
            packageManager.setComponentEnabledSetting(defaultComponentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            // Runs only after the swap, so the installed home apps pick up the changed launcher
            // entry.
            startupLaunch(mActivity, packageManager);
        }

    }

    /**
     * 切换DownLauncher
     *
     * @param context
     * @param packageManager
     */
    public void startupLaunch(Context context, PackageManager packageManager) {
        // Builds a MAIN intent with the HOME and DEFAULT categories, which matches installed
        // home-screen apps.
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        homeIntent.addCategory("android.intent.category.DEFAULT");

        /**
         * 返回  符合给定的意图的所有组件
         */
        List homeActivities = packageManager.queryIntentActivities(homeIntent, 0);
        // Walks every matching activity and returns once the iterator is exhausted; an empty
        // result returns at once.
        Iterator iterator = homeActivities.iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects
            // only processes that are in the background.
            if (resolveInfo.activityInfo != null) {
                ((ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(resolveInfo.activityInfo.packageName);
            }
        }
    }

    /**
     * Last step of onCreate, so the permission prompt appears after the first fragment is
     * committed; the request itself is delegated to PermissionUtils with mActivity.
     */
    private void requestPermission() {
        PermissionUtils.requestAllPermission(mActivity);
    }
}
