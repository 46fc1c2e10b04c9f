package com.renledex.dashou.newframe.modules.loading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.blankj.utilcode.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DateUtil;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.main.find.XFindPresenter;
import com.renledex.dashou.newframe.modules.main.find.XFindView;
import com.renledex.dashou.newframe.modules.main.home.XHomePresenter;
import com.renledex.dashou.newframe.modules.main.home.XHomeView;
import com.renledex.dashou.newframe.modules.models.XChangeThemeModel;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.models.XHomeTopAdModel;
import com.renledex.dashou.newframe.modules.store.XMainStoreActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;
import com.renledex.dashou.ui.module.category.model.CategoryBtConfig;
import com.renledex.dashou.ui.module.category.model.CategoryData;
import com.renledex.dashou.ui.module.loading.LocalImageHolderView;
import com.renledex.dashou.ui.module.loading.model.LoadingModel;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen: picks a channel path, plays a first-run guide or a cached ad, preloads home data,
 * and hands what it has loaded to XMainActivity.
 */
public class XLoadingActivity extends MvpActivity<XLoadingPresenter> {

    ImageView bgImg;
    private TextView jump_btn;
    ConvenientBanner mConvenientBanner;
    private final static int LOADING_TIME = 2500;
    AwardHintModel mAwardHintModel;
    ArrayList<XHomeListModel.DataBean> homeList;
    ArrayList<BannerData> mTopAdList;

    int themeType = 0;//0普通  1新春

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_loading_activity);
        themeType = SharePreUtils.getIntPreference(mActivity, "pupdashou", "THEME_TYPE", 0);
        PreparePresenter presenter = new PreparePresenter();
        presenter.getTokenData();
        presenter.collectApplications(this);//收集手机安装应用
        String channel = AppUtils.getMetaData(DashouApplication.context, "UMENG_CHANNEL");
        // 这些渠道先请求配置，决定进入商店页还是正常启动
        if (channel.equals("huawei") || channel.equals("oppo") || channel.equals("vivo") || channel.equals("xiaomi") || channel.equals("pp") || channel.equals("meizu")) {
            bgImg = (ImageView) findViewById(R.id.bg_img);
            bgImg.setImageResource(R.drawable.dashou_welcome_bg_2);
            // The config request starts only after 1.5 s, so the welcome image shows first.
            bgImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreparePresenter ppPresenter = new PreparePresenter();
                    ppPresenter.attachView(new PreparePresenter.PpView() {
                        @Override
                        public void regularPP(CategoryBtConfig categoryBtConfig) {
                            if (categoryBtConfig == null) {
                                Intent intent = new Intent(mActivity, XMainStoreActivity.class);
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                if (categoryBtConfig.show_ppzs.equals("0")) {
                                    Intent intent = new Intent(mActivity, XMainStoreActivity.class);
                                    startActivity(intent);
                                    mActivity.finish();
                                } else {
                                    // init() runs only after the config reply arrives, so on these
                                    // channels a request that never replies leaves the splash on
                                    // screen.
                                    init();
                                }
                            }
                        }
                    });
                    ppPresenter.regularPP();
                }
            }, 1500);
        } else {
            init();
        }
    }

    void init() {
        prepareView();
        // Theme and ad requests go out after prepareView has already picked the background, so a
        // new theme type is saved for the next launch but does not change this screen.
        mvpPresenter.changeThemeData();
        mvpPresenter.getLoadingPicData();

        getHomeData();
    }

    /**
     * 启动加载首页数据
     */
    private void getHomeData() {
        XHomePresenter presenter = new XHomePresenter(new XHomeView() {
            @Override
            public void getHomeListData(XHomeListModel entity) {
                // Preloads every non-empty home image so the main page can show them at once;
                // homeList is passed to the main screen only if it arrives before gotoMain.
                if (entity != null && entity.getError() == 0 && entity.getData() != null && !entity.getData().isEmpty()) {
                    for (int i = 0; i < entity.getData().size(); i++) {
                        if (!TextUtils.isEmpty(entity.getData().get(i).getImg_url())) {
                            Glide.with(mActivity).load(entity.getData().get(i).getImg_url()).preload();
                        }
                    }
                    homeList = new ArrayList<>(entity.getData());
                }
            }

            @Override
            public void getHomeRefreshListData(XHomeListModel entity) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(int error_code) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getAwardPupData(AwardHintModel entity) {
                if (entity != null && entity.getData() != null && entity.getErr_code() == 1) {
                    if (!TextUtils.isEmpty(entity.getData().getImg())) {
                        Glide.with(mActivity).load(entity.getData().getImg()).preload();
                    }
                    String id_award = SharePreUtils.getStringPreference(mActivity, "pupdashou", "id_award", "");
                    String remainId = entity.getData().getInto_type() + "_" + entity.getData().getUrl();
                    // Shows the award pop-up only when its type and URL pair differs from the one
                    // saved, or when pup_type is 2, which shows it every time.
                    if (!remainId.equals(id_award) || entity.getData().getPup_type() == 2) {
                        mAwardHintModel = entity;
                    }
                }
            }

            @Override
            public void getTopAdData(XHomeTopAdModel entity) {
                if (entity != null && entity.getData() != null && !entity.getData().isEmpty()) {
                    mTopAdList = new ArrayList<>(entity.getData());
                }
            }

            @Override
            public void getBannerList(List<BannerData> list) {

            }
        });
        presenter.getTopAdData();
        presenter.getBannerData();
        presenter.getHomeListData(1);
        String currentTime = DateUtil.getCurrentTime("yyyyMMdd");
        // The award data is requested at most once per calendar day, compared as yyyyMMdd against
        // the saved date_award.
        if (!currentTime.equals(SharePreUtils.getStringPreference(mActivity, "pupdashou", "date_award", ""))) {
            presenter.getAwardPupData();
        }
        // 预加载发现
        XFindPresenter presenter1 = new XFindPresenter(new XFindView() {
            @Override
            public void getFindListData(XFindListModel entity) {

            }

            @Override
            public void getBannerList(XFindBannerModel entity) {

            }

            @Override
            public void getHotData(SearchHotModel entity) {

            }

            @Override
            public void getCategoryData(List<CategoryData> entitys) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(int error_code) {

            }

            @Override
            public void getDataFail(String msg) {

            }
        });
        presenter1.getFindListData(1, 5);
    }

    private void prepareView() {
        bgImg = (ImageView) findViewById(R.id.bg_img);
        if (themeType == 1) {
            bgImg.setImageResource(R.mipmap.x_bg_loading_new_year);
        } else {
            bgImg.setImageResource(R.drawable.welcome_2);
        }
        jump_btn = (TextView) findViewById(R.id.loading_jump_btn);
        jump_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               gotoMain();
            }
        });
        //是否是第一次运行app
        boolean welcome_load_first = SPUtils.getBooleanPreference(this, "dashou_default", "welcome_load_first", false);
        // First run shows the four-page guide with no loop; it appears 1.5 s in and has no timer
        // of its own to leave this screen.
        if (!welcome_load_first) {
            mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
            List<String> list = new ArrayList<>();
            list.add("1");
            list.add("2");
            list.add("3");
            list.add("4");
            mConvenientBanner.setBottomIndicator(20);
            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mConvenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, list)
                    .setPageIndicator(new int[]{R.mipmap.x_circle_on, R.mipmap.x_circle});
            mConvenientBanner.setCanLoop(false);
            mConvenientBanner.setcurrentitem(0);
            bgImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mConvenientBanner.setVisibility(View.VISIBLE);
                }
            }, LOADING_TIME - 1000);
        } else {
            boolean needToLoad = true;
            LoadingModel entity = (LoadingModel) FileUtil.readFromLocal(AppConf.getLoadingDataDirs(mActivity));
            if (entity != null && !entity.getData().getList().isEmpty()) {
                int startTimes = SPUtils.getIntPreference(mActivity, "dashou_default", "start_times", 0);
                // A negative counter is reset to 0 so the modulo below cannot give a negative
                // index.
                if (startTimes < 0) {
                    startTimes = 0;
                }
                // Rotates through the cached ads across launches, e.g. start_times 7 with 3 ads
                // shows ad 1.
                int current = startTimes % entity.getData().getList().size();
                final LoadingModel.DataEntity.ListEntity tempData = entity.getData().getList().get(current);
                // The file name is "startPic.png" followed by the index, which must match the
                // names written in getLoadingPicData.
                final Bitmap startPic = BitmapFactory.decodeFile(DashouApplication.getStartPicSaveDir() + "startPic.png" + current);
                if (startPic != null) {
                    needToLoad = false;
                    jump_btn.setVisibility(View.VISIBLE);
                    bgImg.setImageBitmap(startPic);
                    bgImg.setOnClickListener(new OnClickWithStatist() {
                        @Override
                        public void onClick(View v) {
                            super.setModule("BOOT_FRAME", tempData.getPic());
                            super.onClick(v);
                            gotoDetail(tempData.getId(), tempData.getType(), tempData.getUrl(), getResources().getString(R.string.app_name), tempData.getWith_param());
                        }
                    });
                    // The counter moves on only when the cached image decoded, so a missing file
                    // keeps showing the same slot.
                    SPUtils.setIntPreference(mActivity, "dashou_default", "start_times", startTimes + 1);
                    bgImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoMain();
                        }
                    }, entity.getData().getSecond() * 1000);
                }
            }
            // With no cached ad, or a failed decode, the default 2.5 s timer is used.
            if (needToLoad) {
                bgImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoMain();
                    }
                }, LOADING_TIME);
            }
        }
    }

    private void gotoMain() {
        // Clears every pending timer on the background image's handler, so a skip tap and a timer
        // cannot both open the main screen.
        bgImg.getHandler().removeCallbacksAndMessages(null);
        Intent intent = new Intent(mActivity, XMainActivity.class);
        if (mAwardHintModel != null) {
            intent.putExtra("KET_PUP", mAwardHintModel);
        }
        if (homeList != null) {
            intent.putExtra("DATA_LIST", homeList);
        }
        if (mTopAdList != null) {
            intent.putExtra("DATA_AD", mTopAdList);
        }
        intent.putExtra("KET_THEME_TYPE", themeType);
        mActivity.startActivity(intent);
        mActivity.finish();
    }


    /**
     * Opens the main screen first so it sits under the detail page; type 6 and unknown types open
     * only the main screen.
     */
    private void gotoDetail(String cId, int type, String data, String title, int shareBtnStatus) {
        gotoMain();
        if (type == 1) {// 礼包
            Intent intent = new Intent(mActivity, XGiftDetailActivity.class);
            intent.putExtra("f_id", data);
            mActivity.startActivity(intent);
        } else if (type == 2) {// 游戏
            Intent intent = new Intent(mActivity, XGameDetailActivity.class);
            intent.putExtra("game_id", data);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (type == 3) {// H5
            Intent intent = new Intent(mActivity, ToWebViewActivity.class);
            intent.putExtra("url", data);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (type == 4) {// 活动
            Intent intent = new Intent(mActivity, XHuodongDetailActivity.class);
            intent.putExtra("sn", data);
            startActivity(intent);
        } else if (type == 5) {
            Intent intent = new Intent(mActivity, XHuodongWebViewActivity.class);
            intent.putExtra("id", cId);
            intent.putExtra("title", title);
            intent.putExtra("url", data);
            intent.putExtra("share_url", data);
            intent.putExtra("share_title", title);
            startActivity(intent);
        } else if (type == 7) {// 主题
            Intent intent = new Intent(mActivity, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", data);
            intent.putExtra("TITLE_KEY", title);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected XLoadingPresenter createPresenter() {
        return new XLoadingPresenter(new XLoadingView() {
            @Override
            public void getLoadingPicData(LoadingModel loadingData) {
                if (loadingData != null) {
                    if (loadingData.getErr_code() == 1) {
                        //把数据缓存到本地
                        FileUtil.serialize2Local(loadingData, AppConf.getLoadingDataDirs(DashouApplication.context));
                        //缓存图片
                        int size = loadingData.getData().getList().size();
                        for (int i = 0; i < size; i++) {
                            LoadingModel.DataEntity.ListEntity tempData = loadingData.getData().getList().get(i);
                            if (tempData.getPic() != null && !tempData.getPic().isEmpty()) {
                                try {
                                    Bitmap bmp = Picasso.with(mActivity).load(tempData.getPic()).get();
                                    if (bmp != null) {
                                        File fileDir = new File(DashouApplication.getStartPicSaveDir());
                                        try {
                                            if (!fileDir.exists()) {
                                                fileDir.mkdirs();
                                            }
                                            String PIC_DIR = DashouApplication.getStartPicSaveDir() + "startPic.png" + i;
                                            File file = new File(PIC_DIR);
                                            file.createNewFile();
                                            FileOutputStream fos = new FileOutputStream(file);
                                            // Saved as JPEG at quality 100 even though the name
                                            // ends in .png; BitmapFactory reads it by content, not
                                            // by name.
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                            fos.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        //删除本地缓存数据
                        SPUtils.setIntPreference(mActivity, "dashou_default", "start_times", 0);
                        // On error or no data, clears the cached ad list and resets the rotation
                        // counter, so the next launch uses the default timer; saved images are
                        // kept.
                        File file = new File(AppConf.getLoadingDataDirs(DashouApplication.context));
                        if (file.exists()) file.delete();
                    }
                } else {
                    //删除本地缓存数据
                    SPUtils.setIntPreference(mActivity, "dashou_default", "start_times", 0);
                    File file = new File(AppConf.getLoadingDataDirs(DashouApplication.context));
                    if (file.exists()) file.delete();
                }
            }

            @Override
            public void changeThemeData(XChangeThemeModel entity) {
                if (entity != null && entity.getData() != null) {
                    themeType = entity.getData().getType();
                    // Saved so the next launch can pick the background before this request
                    // answers.
                    SharePreUtils.setIntPreference(mActivity, "pupdashou", "THEME_TYPE", themeType);
                }
            }
        });
    }
}
