/*
 * Hosts the app's bottom tab bar. Each of five clickable views maps, through a tag, to a TabInfo
 * in mTabs, and showTab swaps the matching fragment into R.id.realtabcontent by detaching the old
 * one and attaching, or lazily creating, the new one. onCreate sets window flags, runs getToken to
 * build the live-stream presenter and fetch the unread-message flag, and then initTab registers
 * the tabs and shows either the tab saved in the instance state or the game tab. The back key
 * needs two presses within two seconds to exit, and destroying the activity ends the whole
 * process. Static fields hold the double-press flag and a window-focus listener that other code
 * registers through setListenr.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DateUtil;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.util.StringUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.entity.ResultSignin;
import com.renledex.dashou.ui.entity.ScreenPicInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.UserCenterFragment;
import com.renledex.dashou.ui.fragment.activity.ActivityListFragment;
import com.renledex.dashou.ui.fragment.game.GameNewFragment;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.game.GameMainFragment;
import com.renledex.dashou.ui.module.gift.GiftNewFragment;
import com.renledex.dashou.ui.module.information.InformationFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 主列表
 */
public class MainListActivity extends BaseActivity {
    /**
     * Bundle key under which onSaveInstanceState stores the current tab's tag and initTab reads it
     * back after recreation.
     */
    private static final String TAB_TAG = "tab";
    private static final String TAB_TAG_BOOK = "book";// 攻略
    private static final String TAB_TAG_GIFT = "gift";// 礼包
    private static final String TAB_TAG_GAME = "olgame";// 网络游戏
    private static final String TAB_TAG_ONLINE = "online";// 在线
    private static final String TAB_TAG_HUODONG = "huodong";// 活动
    public static final String TAB_TAG_USER_CENTER = "user_center";// 我的

    /**
     * Request code that onActivityResult matches to react to a RESULT_OK return from the
     * earn-points screen.
     */
    public static final int REQUEST_EARN_POINTS = 0x01;

    private FragmentManager mFragmentManager;

    private MainListActivity mContext;
    private TabInfo mCurrentTab;

    /**
     * Red-dot view for unread messages; initTab looks it up and the getToken callback toggles it
     * between VISIBLE and GONE.
     */
    public ImageView mMyMessageCountIv;

    /*
     * 以TabInfo包装所有子Activity信息 ，一Tag为key,存入HashMap便于检索
     */
    private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // On API 21 and up the layout is drawn behind a transparent status bar; the stable and
        // fullscreen layout flags keep the content laid out as if the bar were there.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
        // getToken creates mPreparePresenter here, before initTab installs the online tab listener
        // that calls it.
        getToken();
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
        // initTab needs mContext and mFragmentManager, so both are assigned first.
        initTab(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a non-null current tab is saved; if nothing is stored, initTab falls back to the
        // game tab.
        super.onSaveInstanceState(outState);
        if (mCurrentTab != null) {
            outState.putString(TAB_TAG, mCurrentTab.tag);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // DasHttp.httpQuit is called whenever the activity leaves the screen.
        DasHttp.httpQuit();
    }

    @Override
    protected void onDestroy() {
        // Killing the process after super.onDestroy also ends every other activity, service and
        // thread in the app, not just this screen.
        super.onDestroy();
        // 直接杀死app进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to exitBy2Click, and the method returns false for every key,
        // reporting the event as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private static Boolean isExit = false;

    /**
     * First press arms the static isExit flag for 2000 ms. For example, a press at 0 s followed by
     * one at 1.5 s finishes and exits, while a second press at 2.5 s finds the flag already reset
     * and starts the cycle over.
     */
    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true; // 准备退出
            CommonUtils.showToast(this, "再按一次退出程序");
            // The TimerTask runs on the Timer's own background thread and only clears the flag, so
            // no UI work happens there.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
            // System.exit after finish stops the process at once instead of letting the activity
            // stack unwind.
            System.exit(0);
        }
    }

    /**
     * 用户签到
     */
    private void signin() {
        // Skipped entirely for logged-out users; the request carries the current user's office uid
        // as "uid".
        if (UserMaker.isLogin()) {
            HttpParams params = new HttpParams();
            params.put("uid", UserMaker.getCurrentUser().getOfficeUid());
            DasHttp.get(AppConf.USER_SIGNIN, params, false,
                    new DasHttpCallBack<ResultSignin>(ResultSignin.class) {
                        @Override
                        public void doFinish(boolean isSuccess, boolean fromCache,
                                             ResultSignin signin) {
                            // The dialog appears only when a response arrived with error code 0. A
                            // null result or any other code shows nothing.
                            if (signin != null && signin.getError() == 0) {
                                SigninDialog dialog = new SigninDialog(
                                        MainListActivity.this, signin.getData());
                                dialog.showDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 检查启动图
     */
    private void checkStartPic() {
        // Results are parsed through a TypeToken for ScreenPicInfo; a failed request only shows
        // the network-error toast.
        DasHttp.get(AppConf.START_SCREEN_PIC, null, false,
                new DasHttpCallBack<ScreenPicInfo>(new TypeToken<ScreenPicInfo>() {
                }.getType()) {
                    @Override
                    public void doFinish(boolean isSuccess, boolean fromCache,
                                         ScreenPicInfo info) {
                        if (!isSuccess) {
                            CommonUtils.showToast(MainListActivity.this, getResources()
                                    .getString(R.string.network_error));
                        } else {
                            Gson gson = new Gson();
                            // A non-zero error code or null data exits without touching the cache.
                            if (info != null && info.getError() == 0) {
                                if (info.getData() == null) {
                                    return;
                                }
                                String cache = gson.toJson(info);
                                // The whole response is kept as JSON in the "dashou_default"
                                // preferences under "start_screen_pic" before any image is
                                // downloaded.
                                SPUtils.setStringPreference(MainListActivity.this, "dashou_default", "start_screen_pic", cache);
                                for (int i = 0; i < info.getData().getItems().length; i++) {
                                    // Items with a null or empty pic URL are skipped. Their index
                                    // is never written, so the file numbering can have gaps.
                                    if (info.getData().getItems()[i].getPic() == null || info.getData().getItems()[i].getPic().isEmpty()) {
                                        continue;
                                    }
                                    // The loop index is copied into a final local so the anonymous
                                    // Target can name its file by position.
                                    final int index = i;
                                    Picasso.with(mContext)
                                            .load(info.getData().getItems()[i].getPic())
                                            .into(new Target() {
                                                @Override
                                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                                    // The file path is the save-dir string with the item
                                                    // index appended, so item 2 writes to that string
                                                    // followed by "2", replacing any earlier image at
                                                    // that path.
                                                    File file = new File(DashouApplication.getStartPicSaveDir() + index);
                                                    try {
                                                        // This call makes the parent directory when it
                                                        // does not yet exist, so createNewFile and the
                                                        // stream below can write the file; any error is
                                                        // caught below.
                                                        file.getParentFile().mkdirs();
                                                        file.createNewFile();
                                                        FileOutputStream ostream = new FileOutputStream(file);
                                                        // JPEG at quality 100 keeps the highest quality that
                                                        // JPEG allows.
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                                        ostream.close();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onBitmapFailed(Drawable drawable) {
                                                }

                                                @Override
                                                public void onPrepareLoad(Drawable drawable) {
                                                }
                                            });
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EARN_POINTS:// 赚积分返回
                    // Coming back from the earn-points screen with RESULT_OK moves to the huodong
                    // tab (the activity list, registered under TAB_TAG_ONLINE); any other result
                    // leaves the current tab as it is.
                    showTab(TAB_TAG_ONLINE);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化Tab
     */
    private void initTab(Bundle savedInstanceState) {
        // The tab views are looked up before addTab, because each TabInfo stores its view so
        // showTab can toggle its selected state.
        mMyMessageCountIv = (ImageView) findViewById(R.id.mian_my_message_count);

        View giftTab = findViewById(R.id.rb_gift);
        giftTab.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "礼包TAB", module = "TAB_GIFT")
            public void onClick(View v) {
                super.onClick(v);
                showTab(TAB_TAG_GIFT);
            }
        });

        View gameTab = findViewById(R.id.rb_game);
        gameTab.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "游戏TAB", module = "TAB_GAME")
            public void onClick(View v) {
                super.onClick(v);
                showTab(TAB_TAG_GAME);
            }
        });

        View onlineTab = findViewById(R.id.rb_online);
        onlineTab.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "直播TAB", module = "TAB_VIDEO")
            public void onClick(View v) {
                super.onClick(v);
                // The live tab does not call showTab. When logged in it only asks the presenter
                // for online token data, and when logged out a tap does nothing.
                if (UserMaker.isLogin()) {
                    mPreparePresenter.getOnlineTokenData();
                }
            }
        });
        View bookTab = findViewById(R.id.rb_book);
        bookTab.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "攻略TAB", module = "TAB_RAIDERS")
            public void onClick(View v) {
                super.onClick(v);
                // Selects the book tab and also opens XMainActivity on top of this screen.
                showTab(TAB_TAG_BOOK);
                startActivity(new Intent(mContext,XMainActivity.class));
            }
        });

        View userCenterTab = findViewById(R.id.rb_user_center);
        userCenterTab.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "个人中心TAB", module = "TAB_USER_CENTER")
            public void onClick(View v) {
                super.onClick(v);
                showTab(TAB_TAG_USER_CENTER);
            }
        });

        // All five tabs must be in mTabs before showTab runs, because showTab finds tabs only
        // through that map.
        addTab(TAB_TAG_GAME, GameMainFragment.class, null, gameTab);
        addTab(TAB_TAG_ONLINE, ActivityListFragment.class, null, onlineTab);

        addTab(TAB_TAG_GIFT, GiftNewFragment.class, null, giftTab);
        addTab(TAB_TAG_BOOK, InformationFragment.class, null, bookTab);
        addTab(TAB_TAG_USER_CENTER, UserCenterFragment.class, null, userCenterTab);
        // After recreation the saved tag is shown again. A missing or empty tag falls back to the
        // game tab.
        if (savedInstanceState != null) {
            String string = savedInstanceState.getString(TAB_TAG);
            if (!StringUtils.isEmpty(string))
                showTab(string);
            else
                showTab(TAB_TAG_GAME);
        } else {
            showTab(TAB_TAG_GAME);
        }

    }

    /**
     * After recreation the FragmentManager may already hold a fragment under this tag. Reusing it
     * avoids a duplicate, and detaching it leaves showTab as the only place that attaches a tab's
     * fragment.
     */
    private void addTab(String tag, Class<?> clss, Bundle args, View view) {
        TabInfo info = new TabInfo(tag, clss, args, view);
        info.fragment = mFragmentManager.findFragmentByTag(tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.detach(info.fragment);
            ft.commit();
        }
        mTabs.put(tag, info);
    }

    /**
     * 切换显示Tab
     */
    public void showTab(String tag) {
        // An unknown tag gives null. The current tab is then detached and deselected, and
        // mCurrentTab becomes null.
        TabInfo mInfo = mTabs.get(tag);
        // Showing the tab that is already current does nothing, so repeated taps don't rebuild the
        // fragment.
        if (mCurrentTab != mInfo) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (mCurrentTab != null) {
                if (mCurrentTab.fragment != null) {
                    ft.detach(mCurrentTab.fragment);
                }
                mCurrentTab.view.setSelected(false);
            }
            if (mInfo != null) {
                // Fragments are created lazily on first show and added with the tab tag so addTab
                // can find them after recreation. Later switches only attach or detach the same
                // instance, keeping its state.
                if (mInfo.fragment == null) {
                    mInfo.fragment = Fragment.instantiate(mContext,
                            mInfo.clss.getName(), mInfo.args);
                    ft.add(R.id.realtabcontent, mInfo.fragment, mInfo.tag);
                } else {
                    ft.attach(mInfo.fragment);
                }
                mInfo.view.setSelected(true);
            }
            mCurrentTab = mInfo;
            // commitAllowingStateLoss lets a switch run even after the state has been saved, for
            // example from onActivityResult.
            ft.commitAllowingStateLoss();
            // Runs the transaction now, so the new fragment is attached before showTab returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * Static, so a listener set through setListenr stays in place across activity instances until
     * it is replaced.
     */
    private static GameNewFragment.OnWindowsChange onWindowsChanges;

    /**
     * Ties a tab tag to its fragment class, creation arguments and selectable view. fragment
     * starts null, unless addTab finds a restored one, and showTab fills it on first show.
     */
    static final class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private final View view;
        private Fragment fragment;

        TabInfo(String _tag, Class<?> _class, Bundle _args, View view) {
            tag = _tag;
            clss = _class;
            args = _args;
            this.view = view;
        }
    }

    /**
     * Replaces any previous listener; passing null stops focus forwarding.
     */
    public static void setListenr(GameNewFragment.OnWindowsChange onWindowsChanges) {
        MainListActivity.onWindowsChanges = onWindowsChanges;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are forwarded before the base class handles them, and only when a listener
        // is registered.
        if (onWindowsChanges != null) {
            onWindowsChanges.onWindowsChange(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /*  以下为直播用到的代码  */
    PreparePresenter mPreparePresenter;

    /**
     * 获取口令
     */
    public void getToken() {
        mPreparePresenter = new PreparePresenter();
        // The presenter is initialised with the base class's mActivity before any online tab tap
        // can use it.
        mPreparePresenter.init(mActivity);
        MessageController.fetchMessageCount(new IController() {
            @Override
            public void onControllerCallback(Object data) {
                // The callback data is cast straight to boolean: true shows the unread-message dot
                // and false hides it.
                boolean isNoRead = (boolean) data;
                mMyMessageCountIv.setVisibility(isNoRead ? View.VISIBLE : View.GONE);
            }
        });
        // Today's date as yyyy-MM-dd is compared with the "date_award" preference value.
        String currentDate = DateUtil.getCurrentTime("yyyy-MM-dd");
        String lastDate = SharePreUtils.getStringPreference(mActivity, "date_award");
        currentDate.equals(lastDate);
    }
}
