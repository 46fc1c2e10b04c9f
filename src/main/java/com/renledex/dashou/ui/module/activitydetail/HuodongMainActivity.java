/*
 * Shows a paged list of activities under a header with the user's avatar, name, score, message
 * dot, collection link and an optional ad banner. onCreate builds the list and header, then
 * creates a HuodongMainPresenter whose callbacks fill the adapter. Pull-to-refresh and the
 * no-results view request page 1, while scrolling to the end requests the next page. currentPage
 * and loadingMore are shared between the listeners and the callbacks, so a page that fails or
 * comes back empty is requested again. onResume refreshes the header's user details and message
 * indicator each time the screen returns.
 */
package com.renledex.dashou.ui.module.activitydetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnMenuItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.HuodongCollectActivity;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.ui.MsgActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.activity.ActivityListAdapter;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.umeng.analytics.MobclickAgent;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class HuodongMainActivity extends BaseActivity {
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultView comNoResultsView;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ActivityListAdapter mActivityListAdapter;

    private RoundedImageView user_icon_imageview;
    private TextView score_view;
    private TextView user_name;
    private LinearLayout msg_lay;
    private LinearLayout collect_lay;
    private RelativeLayout info_lay;
    private ImageView messageImageView;
    private IUser curUser;

    private HuodongMainPresenter mHuodongMainPresenter;
    /**
     * Page number the next request asks for; it starts at 1 and rises by one for each load-more.
     */
    private int currentPage = 1;
    /** Set while a load-more request is outstanding, so its page can be rolled back if it fails. */
    private boolean loadingMore;

    private ImageView adImg;//活动精选广告图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_main);
        // The order matters: prepareView sets up the list that addHeadView attaches its header and
        // adapter to, and setPresenter comes last because its callbacks and first request use
        // both.
        prepareView();
        addHeadView();
        setPresenter();
    }

    private void setPresenter() {
        // This anonymous view is the presenter's callback target; on each response it reads the
        // shared currentPage and loadingMore to decide how to apply the result.
        mHuodongMainPresenter = new HuodongMainPresenter(new HuodongMainView() {
            @Override
            public void getData(UserHuodongBean bean) {
                // The refresh spinner and the progress bar are both stopped first, so they clear
                // whatever the response holds.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mHuodongMainPresenter.mHuodongMainView.hideLoading();
                if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                    // A non-empty page keeps the advanced page number, so the flag is cleared
                    // without rolling back.
                    loadingMore = false;
                    // The banner is only reset along with the first page, so loading later pages
                    // leaves it as it is.
                    if (currentPage == 1 || mActivityListAdapter == null) {
                        setAdImgView(bean.getAd_info());
                    }
                    mActivityListAdapter.addData(bean.getData(), currentPage);
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    // Paging stops once the adapter's count reaches the server's total; for
                    // example, a total of 25 with 25 items ends paging, while 20 of 25 keeps the
                    // footer offering more.
                    if (bean.getTotal() <= mActivityListAdapter.getItemCount()) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                } else {
                    // An empty or null page undoes a load-more's advance: a load-more to page 3
                    // that returns nothing sets currentPage back to 2, so the next load-more asks
                    // for page 3 again.
                    rollBackPage();
                    if (mActivityListAdapter == null) {
                        dealNoDataView();
                    }
                }
            }

            @Override
            public void getDataFail(String result) {
                // Errors roll back the page the same way before the message is shown.
                rollBackPage();
                CommonUtils.showToast(mActivity, result);
            }

            @Override
            public void getDataFail(int result) {
                rollBackPage();
                CommonUtils.showToast(mActivity, result);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        // Only this first load calls showLoading; refreshes and retries start their requests
        // without it.
        currentPage = 1;
        mHuodongMainPresenter.mHuodongMainView.showLoading();
        mHuodongMainPresenter.getData(currentPage);
    }

    /**
     * Undoes only the increment made by onLoadMoreItems. On a refresh or retry loadingMore is
     * false, so the page stays at 1, and the page is never taken below 1. The flag is cleared in
     * every case.
     */
    private void rollBackPage() {
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        loadingMore = false;
    }

    private void prepareView() {
        initBackToolbar(R.string.dashou_huodong);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-results view retries from the first page.
                currentPage = 1;
                mHuodongMainPresenter.getData(currentPage);
            }
        });

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                                                                @Override
                                                                public void onRefresh() {
                                                                    // Pull-to-refresh restarts from page 1.
                                                                    currentPage = 1;
                                                                    mHuodongMainPresenter.getData(currentPage);
                                                                }

                                                                @Override
                                                                public void onPullDistance(int distance) {

                                                                }

                                                                @Override
                                                                public void onPullEnable(boolean enable) {

                                                                }
                                                            }
        );
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request and rolled back if it fails, so a
                // failed page is requested again on the next load-more.
                loadingMore = true;
                currentPage++;
                mHuodongMainPresenter.getData(currentPage);
            }
        });

        // Paging starts enabled, so the first scroll to the end can request page 2.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
    }

    private void setAdImgView(final UserHuodongBean.AdInfo adInfo) {
        // A missing ad hides the banner; otherwise the image is loaded asynchronously and the
        // banner is shown only once a bitmap arrives.
        if(adInfo!=null){
            DasBitmap.getInstance().display(adImg, adInfo.img, new BitmapCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    super.onSuccess(bitmap);
                    if(bitmap!=null){
                        adImg.setImageBitmap(bitmap);
                        // The ad info becomes the view's tag only after its image has loaded, so a
                        // click before then finds no tag and does nothing.
                        adImg.setTag(adInfo);
                        adImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    super.onFailure(e);
                    // A failed image load hides the banner.
                    adImg.setVisibility(View.GONE);
                }
            });
        }else{
            adImg.setVisibility(View.GONE);
        }
    }

    private void addHeadView() {
        mPullToRefreshRecyclerView.removeHeader();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.huodong_list_header, null);
        user_icon_imageview = (RoundedImageView) view.findViewById(R.id.user_icon_imageview);
        user_name = (TextView) view.findViewById(R.id.user_name);
        msg_lay = (LinearLayout) view.findViewById(R.id.msg_lay);
        adImg = (ImageView) view.findViewById(R.id.ad_img);
        // Hidden until setAdImgView loads an image for it.
        adImg.setVisibility(View.GONE);
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set by setAdImgView carries the game id and title for the detail screen;
                // with no tag the click is ignored.
                UserHuodongBean.AdInfo adInfo = (UserHuodongBean.AdInfo) v.getTag();
                if(adInfo!=null){
                    MobclickAgent.onEvent(DashouApplication.context, "TAB_ACTIVITY_TOP_AD", adInfo.title);
                    Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                    intent.putExtra("game_id", adInfo.ft_id);
                    intent.putExtra("title", adInfo.title);
                    startActivity(intent);
                }
            }
        });
        messageImageView = (ImageView) view.findViewById(R.id.circle_imageview);
        // INVISIBLE keeps the dot's space in the layout; onResume shows it when the message count
        // callback reports true.
        messageImageView.setVisibility(View.INVISIBLE);
        collect_lay = (LinearLayout) view.findViewById(R.id.collect_lay);
        msg_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages and collections need a signed-in user; otherwise the login screen opens
                // instead.
                if (UserMaker.isLogin()) {
                    Intent intent = new Intent(mActivity, MsgActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        collect_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.isLogin()) {
                    Intent intent = new Intent(mActivity, HuodongCollectActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap elsewhere on the header only acts when the user is signed out, sending
                // them to log in.
                if (!UserMaker.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        score_view = (TextView) view.findViewById(R.id.score_view);
        // The adapter is created here, before the presenter exists, so every response callback
        // finds it.
        mActivityListAdapter = new ActivityListAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mActivityListAdapter);
        mPullToRefreshRecyclerView.addHeaderView(view);
    }

    private void dealNoDataView() {
        // Sets the empty message and hides the list; tapping the no-results view then retries page
        // 1.
        comNoResultsView.setTextValue("抱歉,暂时没有数据！");
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no one is signed in, curUser keeps whatever an earlier resume stored, and stays
        // null if none did.
        if (UserMaker.isLogin()) {
            curUser = UserMaker.getCurrentUser();
        }
        if (null != curUser) {
            DasBitmap.getInstance().display(user_icon_imageview, curUser.getProfileImageUrl());
            // A nickname saved in preferences takes priority over the account's screen name.
            String nick_name = SPUtils.getStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", "");
            if (!TextUtils.isEmpty(nick_name))
                user_name.setText(nick_name);
            else
                user_name.setText(curUser.getScreenName());
            UserController.getUserInfo(mActivity, new IController() {
                @Override
                public void onControllerCallback(Object result) {
                    UserInfo userinfo = (UserInfo) result;
                    // A null reply or a non-zero error shows a score of 0.
                    if (null != userinfo && userinfo.getError() == 0) {
                        score_view.setText(userinfo.getData().getU_score() + "");
                    } else
                        score_view.setText("0");
                }
            });

        }

        // Runs whether or not a user is signed in; a true result shows the unread dot, and false
        // leaves it as it was.
        MessageController.fetchMessageCount(new IController() {
            @Override
            public void onControllerCallback(Object result) {
                if ((boolean) result) {
                    messageImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gamelistmenu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setOnMenuItemClickListener(new OnMenuItemClickWithStatist() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //统计
                super.setModule("MAIN_LIST_SEARCH", "活动界面点击搜索按钮");
                super.onMenuItemClick(item);
                Intent intent = new Intent(mActivity, SearchMainActivity.class);
                intent.putExtra("type", 2); //活动类型
                startActivity(intent);
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after the search screen starts.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

}
