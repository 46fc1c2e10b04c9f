/*
 * Shows the activity list as a paged, pull-to-refresh list, with a header holding the signed-in
 * user, an ad banner and shortcuts to messages and collected activities. initView builds the list
 * first, then the header and adapter, then the presenter, which loads page 1 at once. Later loads
 * come from a pull to refresh or a tap on the retry view, which reset the page to 1, or from a
 * load-more scroll, which advances it. Every page comes back through the anonymous
 * ActivityListView in setPresenter, which appends rows, sets the ad on page 1 and turns the footer
 * on or off. onResume refreshes the header's avatar, name, score and unread-message dot.
 */
package com.renledex.dashou.ui.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.HuodongCollectActivity;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.ui.MainListActivity;
import com.renledex.dashou.ui.MsgActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.BaseFragment;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.umeng.analytics.MobclickAgent;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 大首活动页面
 */
public class ActivityListFragment extends BaseFragment {

    /**
     * Host activity captured in onCreate; used as the context for intents, the layout manager, the
     * adapter and toasts.
     */
    private Activity mActivity;
    private ActivityListAdapter mActivityListAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ActivityListPresenter mActivityListPresenter;
    private ComNoRestultView comNoResultsView;
    /**
     * 1-based page to request next; the refresh, retry and load-more listeners share it, and the
     * data callback reads it to set the ad only while it is 1.
     */
    private int currentPage = 1;
    protected CircleProgressBar circleProgressBar;
    private RoundedImageView user_icon_imageview;
    private TextView user_name;
    private LinearLayout msg_lay;
    private LinearLayout collect_lay;
    private RelativeLayout info_lay;
    /**
     * Assigned in onResume only while a user is logged in; while it stays null, the avatar, name
     * and score updates are skipped.
     */
    private IUser curUser;
    private ImageView messageImageView;
    private TextView score_view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_activity_list, container, false);
        // Order matters: addHeadView uses the list view found by prepareView, and the first
        // response needs the adapter and ad image that addHeadView creates.
        prepareView(view);
        addHeadView();
        setPresenter();
        return view;
    }

    private void setPresenter() {
        // The presenter keeps this callback object as mActivityListView, and the fragment reaches
        // showLoading and hideLoading through that field.
        mActivityListPresenter = new ActivityListPresenter(new ActivityListView() {
            @Override
            public void getData(UserHuodongBean data) {
                // The refresh spinner and progress bar are cleared before any checks, so they stop
                // on every response, including a null or empty one.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mActivityListPresenter.mActivityListView.hideLoading();
                // A null or empty response leaves the current rows as they are; the no-data view
                // is shown only when no adapter exists.
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    // The ad banner is reloaded only for the first page, so later pages do not
                    // replace it.
                    if (currentPage == 1 || mActivityListAdapter == null)
                        setAdImgView(data.getAd_info());
                    mActivityListAdapter.addData(data.getData(), currentPage);
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    // 数据完全加载完毕后，删除FooterView
                    if (data.getTotal() <= mActivityListAdapter.getItemCount()) {
                        // Load-more is switched off once the server's total is no more than the
                        // adapter's item count; for example, a total of 25 keeps loading at a
                        // count of 20 and stops once the count reaches 25.
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    } else {
                        // Load-more stays on, so the next scroll to the bottom asks for
                        // currentPage + 1.
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                } else if (mActivityListAdapter == null) {
                    dealNoDataView();
                }
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(mActivity, msg);
            }

            @Override
            public void getDataFail(int id) {
                CommonUtils.showToast(mActivity, id);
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
        // The first load starts as soon as the view is built, and the progress bar stays up until
        // the callback hides it.
        currentPage = 1;
        mActivityListPresenter.mActivityListView.showLoading();
        mActivityListPresenter.getData(currentPage);
    }

    private void prepareView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.dashou_huodong);
        view.findViewById(R.id.ll_title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mActivity, SearchMainActivity.class);
                it.putExtra("tab", 2);
                startActivity(it);
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the retry view starts again from page 1, without showing the progress
                // bar.
                currentPage = 1;
                mActivityListPresenter.getData(currentPage);
            }
        });
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh starts again from page 1, so the callback treats the response
                // as a first page and reloads the ad.
                currentPage = 1;
                mActivityListPresenter.getData(currentPage);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The counter is advanced before the request, so the callback sees the page that
                // was asked for.
                currentPage++;
                mActivityListPresenter.getData(currentPage);
            }
        });
        // The footer is added and load-more enabled before any data arrives; the first response
        // turns it off again when the total is already reached.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
    }

    /**
     * Shows the ad banner from info.img, or hides it when there is no ad or the image fails to
     * load.
     */
    private void setAdImgView(final UserHuodongBean.AdInfo info) {
        if (info != null) {
            DasBitmap.getInstance().display(adImg, info.img, new BitmapCallBack() {
                @Override
                public void onSuccess(Bitmap bmp) {
                    super.onSuccess(bmp);
                    if (bmp != null) {
                        adImg.setImageBitmap(bmp);
                        // The tag carries the ad to the click handler in addHeadView; it is set
                        // only after a bitmap loads, so until then a tap on the banner does
                        // nothing.
                        adImg.setTag(info);
                        adImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    super.onFailure(e);
                    adImg.setVisibility(View.GONE);
                }
            });
        } else {
            adImg.setVisibility(View.GONE);
        }
    }

    private ImageView adImg;

    private void addHeadView() {
        // Any existing header is removed first, so only one header is attached.
        mPullToRefreshRecyclerView.removeHeader();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.huodong_list_header, null);
        user_icon_imageview = (RoundedImageView) view.findViewById(R.id.user_icon_imageview);
        user_name = (TextView) view.findViewById(R.id.user_name);
        msg_lay = (LinearLayout) view.findViewById(R.id.msg_lay);
        adImg = (ImageView) view.findViewById(R.id.ad_img);
        // The banner stays hidden until setAdImgView gets a bitmap.
        adImg.setVisibility(View.GONE);
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHuodongBean.AdInfo adInfo = (UserHuodongBean.AdInfo) v.getTag();
                if (adInfo != null) {
                    // Logs an analytics event with the ad title, then opens the game detail for
                    // the ad's ft_id.
                    MobclickAgent.onEvent(DashouApplication.context, "TAB_ACTIVITY_TOP_AD", adInfo.title);
                    Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                    intent.putExtra("game_id", adInfo.ft_id);
                    intent.putExtra("title", adInfo.title);
                    startActivity(intent);
                }

            }
        });
        messageImageView = (ImageView) view.findViewById(R.id.circle_imageview);
        // The unread dot starts hidden; onResume shows it when the message check reports messages.
        messageImageView.setVisibility(View.INVISIBLE);
        collect_lay = (LinearLayout) view.findViewById(R.id.collect_lay);
        msg_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Messages and collections need a login; without one, the login screen opens
                // instead.
                if (UserMaker.isLogin()) {
                    Intent it = new Intent(mActivity, MsgActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(mActivity, LoginActivity.class);
                    startActivity(it);
                }
            }
        });
        collect_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.isLogin()) {
                    Intent it = new Intent(mActivity, HuodongCollectActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(mActivity, LoginActivity.class);
                    startActivity(it);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping elsewhere on the header switches the host to the user center tab; the
                // cast needs the fragment to be hosted by MainListActivity.
                if (UserMaker.isLogin()) {
                    ((MainListActivity) getActivity()).showTab("user_center");
                } else {
                    Intent it = new Intent(mActivity, LoginActivity.class);
                    startActivity(it);
                }
            }
        });
        score_view = (TextView) view.findViewById(R.id.score_view);
        // The adapter is created here, before the first request, so it already exists when the
        // first response arrives.
        mActivityListAdapter = new ActivityListAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mActivityListAdapter);
        mPullToRefreshRecyclerView.addHeaderView(view);

    }

    private void dealNoDataView() {
        // Puts a no-data message on the retry view and hides the list.
        comNoResultsView.setTextValue("抱歉,暂时没有数据！");
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserMaker.isLogin()) {
            curUser = UserMaker.getCurrentUser();
        }
        if (curUser != null) {
            DasBitmap.getInstance().display(user_icon_imageview, curUser.getProfileImageUrl());
            // A nickname saved in preferences overrides the account's screen name; an empty value
            // falls back to the screen name.
            String nickName = SPUtils.getStringPreference(getActivity(), "KEY_NICK_NAME", "KEY_NICK_NAME", "");
            if (!TextUtils.isEmpty(nickName)) {
                user_name.setText(nickName);
            } else {
                user_name.setText(curUser.getScreenName());
            }

            UserController.getUserInfo(mActivity, new IController() {
                @Override
                public void onControllerCallback(Object object) {
                    UserInfo info = (UserInfo) object;
                    // The score falls back to 0 when the response is null or carries a non-zero
                    // error.
                    if (info != null && info.getError() == 0) {
                        score_view.setText(info.getData().getU_score() + "");
                    } else {
                        score_view.setText("0");
                    }
                }
            });
        }

        MessageController.fetchMessageCount(new IController() {
            @Override
            public void onControllerCallback(Object object) {
                // The result is unboxed as a Boolean; the dot is only ever made visible here and
                // stays visible until the header is rebuilt.
                boolean hasMessage = (Boolean) object;
                if (hasMessage) {
                    // 是否有消息
                    messageImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
