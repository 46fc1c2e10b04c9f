/*
 * Runs the launch screen: it starts token and installed-app collection, optionally waits on a
 * channel-specific switch, then shows either a first-run guide banner or a cached start picture
 * before moving on to the main list. While the screen is up it also preloads banner, today, hot
 * and selection lists through GameNewPresenter and stores them in fields that gotoMain passes to
 * MainListActivity as extras. Start pictures and their metadata come from files that
 * LoadingPresenter wrote on an earlier launch, and a start_times counter in preferences picks
 * which picture to show. Timed and tapped exits go through gotoMain, which first cancels the
 * pending timers on bgImg.
 */
package com.renledex.dashou.ui.module.loading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.MainListActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.game.GameNewPresenter;
import com.renledex.dashou.ui.fragment.game.GameNewView;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.award.AwardWebActivity;
import com.renledex.dashou.ui.module.category.model.CategoryBtConfig;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;
import com.renledex.dashou.ui.module.loading.model.LoadingModel;
import com.renledex.dashou.ui.module.ppzs.PPActivity;
import com.renledex.dashou.update.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页面
 */
public class LoadingActivity extends MvpActivity<LoadingPresenter> {

    /**
     * bgImg also owns the Handler queue used for the delayed jumps to the main screen.
     */
    ImageView bgImg;
    private TextView jump_btn;
    ConvenientBanner mConvenientBanner;

    /**
     * These are the preloaded lists for MainListActivity; each stays null until its
     * GameNewPresenter callback arrives, and gotoMain sends whatever is present at that moment.
     */
    ArrayList<BannerData> mBannerDatas;
    ArrayList<HotData> mHotDatas;
    ArrayList<HotData> mTodayDatas;
    ArrayList<HotData> mSelectionDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);
        PreparePresenter mPreparePresenter = new PreparePresenter();
        mPreparePresenter.getTokenData();
        mPreparePresenter.collectApplications(LoadingActivity.this);

        // Only the "pp" channel waits for the remote config; PPActivity replaces this screen when
        // show_ppzs is "0", and a null config or any other value falls through to the normal init.
        if (PackageUtils.getMetaDataString(mActivity,"UMENG_CHANNEL").equals("pp")){
            Toast.makeText(mActivity, "稍等片刻", Toast.LENGTH_SHORT).show();
            mPreparePresenter.attachView(new PreparePresenter.PpView() {
                @Override
                public void regularPP(CategoryBtConfig config) {
                    if (config != null &&config.show_ppzs.equals("0")){
                        Intent intent = new Intent(LoadingActivity.this, PPActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        init();
                    }
                }
            });
            mPreparePresenter.regularPP();
        }else{
            init();
        }



    }

    /**
     * prepareView reads the start-picture data saved by a previous launch before getLoadingPicData
     * fetches fresh data, so a new picture list only takes effect on a later start.
     */
    void init(){
        prepareView();
        mvpPresenter.getLoadingPicData(mActivity);
        getGameMainData();
    }

    private void getGameMainData() {
        // Each callback copies the list it receives into a new ArrayList field; the failure,
        // loading and shortcut callbacks do nothing, so a failed request simply leaves its field
        // null.
        GameNewPresenter mGameNewPresenter = new GameNewPresenter(new GameNewView() {
            @Override
            public void getBannerList(List<BannerData> mList) {
                mBannerDatas = new ArrayList<>(mList);
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String error) {

            }

            @Override
            public void getGameGiftList(List<HotData> mList) {

            }

            @Override
            public void getHotList(List<HotData> mList) {
                mHotDatas = new ArrayList<>(mList);
            }

            @Override
            public void getTodayList(List<HotData> mList) {
                mTodayDatas = new ArrayList<>(mList);
            }

            @Override
            public void getSelectionList(List<HotData> mList) {
                mSelectionDatas = new ArrayList<>(mList);
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void addShortCut(Bitmap icon, String titleName, String intentName) {

            }
        });
        mGameNewPresenter.getBannerData(false);
        mGameNewPresenter.getTodayData(false);
        mGameNewPresenter.getHotData(false);
        mGameNewPresenter.getSelectionData(false);
    }

    @Override
    protected LoadingPresenter createPresenter() {
        // The presenter attaches this empty view in its constructor; LoadingView declares no
        // methods.
        return new LoadingPresenter(new LoadingView() {
        });
    }

    private void prepareView() {
        bgImg = (ImageView) findViewById(R.id.bg_img);
        jump_btn = (TextView) findViewById(R.id.loading_jump_btn);
        // The jump button leads straight to gotoMain, which cancels any pending timer so it cannot
        // fire a second gotoMain.
        jump_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMain();
            }
        });
        // welcome_load_first stays false until LoadingFragment's button sets it, so first runs
        // show the guide banner, and no timer is posted on that branch.
        if (!SPUtils.getBooleanPreference(this, "dashou_default", "welcome_load_first", false)) {
            //如果没有加载过引导本就进入引导页
            mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
            List<String> networkImages = new ArrayList<>();
            networkImages.add("1");
            networkImages.add("2");
            networkImages.add("3");
            mConvenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, networkImages)
                    .setPageIndicator(new int[]{R.drawable.d, R.drawable.d_on});

            // Looping is off, so the guide stops at its last page instead of wrapping back to the
            // first.
            mConvenientBanner.setCanLoop(false);
            mConvenientBanner.setcurrentitem(0);
        } else {
            LoadingModel mLoadingModel = (LoadingModel) FileUtil.readFromLocal(AppConf.getLoadingDataDirs(mActivity));
            // Any other case, with no saved model or an empty picture list, falls to the plain
            // 3-second wait in the final else.
            if (mLoadingModel != null && mLoadingModel.getData().getList().size() > 0) {
                // start_times counts the launches that showed a picture; a negative stored value
                // is clamped to 0 before use.
                int index = SPUtils.getIntPreference(mActivity, "dashou_default", "start_times", 0);
                if (index < 0){
                    index = 0;
                }
                // 按启动次数轮换展示的启动图
                int picIndex = index % mLoadingModel.getData().getList().size();
                // For example, start_times 5 with 3 pictures gives picIndex 5 % 3 = 2, so entry 2
                // and file startPic.png2 are used, matching the names LoadingPresenter writes.
                final LoadingModel.DataEntity.ListEntity model = mLoadingModel.getData().getList().get(picIndex);
                Bitmap bitmap = BitmapFactory.decodeFile(DashouApplication.getStartPicSaveDir() + "startPic.png" + picIndex);
                // If that picture was never downloaded, the default welcome_2 background shows for
                // 3 seconds, the jump button is not made visible here and the counter is not
                // advanced, so the same entry is tried on the next launch.
                if (bitmap == null) {
                    bgImg.setBackgroundResource(R.drawable.welcome_2);
                    bgImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoMain();
                        }
                    }, 3 * 1000);
                } else {
                    jump_btn.setVisibility(View.VISIBLE);
                    bgImg.setImageBitmap(bitmap);
                    bgImg.setOnClickListener(new OnClickWithStatist() {
                        @Override
                        public void onClick(View view) {
                            // Sets the BOOT_FRAME module with the picture address before
                            // delegating to the base click handler, then opens the entry's target.
                            super.setModule("BOOT_FRAME",model.getPic());
                            super.onClick(view);
                            gotoDetail(model.getType(), model.getUrl(),
                                    getResources().getString(R.string.app_name), model.getWith_param());
                        }
                    });
                    // The counter advances only after a picture is actually shown, so the next
                    // launch rotates to the following entry.
                    index += 1;
                    SPUtils.setIntPreference(mActivity, "dashou_default", "start_times", index);
                    // Waits the model's second value in seconds (for example, 4 gives 4000 ms)
                    // unless the jump button or a tap leaves earlier.
                    bgImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoMain();
                        }
                    }, mLoadingModel.getData().getSecond() * 1000);
                }
            } else {
                bgImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoMain();
                    }
                }, 3 * 1000);
            }


        }
    }

    private void gotoMain() {
        // Clears every pending runnable and message on the view's handler, so a delayed gotoMain
        // cannot run again after a manual exit.
        bgImg.getHandler().removeCallbacksAndMessages(null);
        Intent intent = new Intent(mActivity, MainListActivity.class);

        // These extras are null for any list whose preload has not finished yet.
        intent.putExtra("KEY_BANNER_DATA",mBannerDatas);
        intent.putExtra("KEY_TODAY_DATA",mTodayDatas);
        intent.putExtra("KEY_HOT_DATA",mHotDatas);
        intent.putExtra("KEY_SELECT_DATA",mSelectionDatas);

        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Opens the main list first and finishes, then starts the target chosen by type on top of it:
     * 1 XGiftDetailActivity by f_id, 2 GameDetailActivity by game_id, 3 ToWebViewActivity, 4
     * HuodongDetailActivity by sn, 5 AwardWebActivity. Any other type only reaches the main list.
     * For every type, url carries either the id or the address.
     */
    private void gotoDetail(int type, String url, String name, int with_param) {
        gotoMain();
        if (type == 1) {
            Intent intent = new Intent(mActivity, XGiftDetailActivity.class);
            intent.putExtra("f_id", url);
            intent.putExtra("title", name);
            mActivity.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(mActivity, GameDetailActivity.class);
            intent.putExtra("game_id", url);
            intent.putExtra("title", name);
            startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(mActivity, ToWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", name);
            startActivity(intent);
        } else if (type == 4) {
            Intent intent = new Intent(mActivity, HuodongDetailActivity.class);
            intent.putExtra("sn", url);
            startActivity(intent);
        } else if (type == 5) {
            // When with_param is 1 and a user is logged in, credentials are appended: url A
            // becomes A?uid=<uid>&key=<key>. With no user, the url is passed unchanged.
            if (with_param == 1) {
                Intent intent = new Intent(mActivity, AwardWebActivity.class);
                intent.putExtra("title", name);
                IUser user = UserMaker.getCurrentUser();
                String uid = "", key = "";
                if (user != null) {
                    uid = user.getOfficeUid();
                    key = UserMaker.getEncryptUserKey();
                    intent.putExtra("url", url + "?uid=" + uid + "&key=" + key);
                } else {
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, AwardWebActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
        finish();
    }
}
