/*
 * Shows a column video's detail in a pull-to-refresh list and wires its like and share actions.
 * Detail data either arrives as a parcelable argument and goes straight into a new adapter, or is
 * fetched through XColumnPlayPresenter. The fetch callback rebuilds the adapter, passes title,
 * video URL and logo to the hosting XColumnPlayActivity, and toggles the empty-state view. The
 * view implementation created in createPresenter is the presenter's mvpView, so calls made through
 * mvpPresenter.mvpView reach the same progress-bar and list methods. prepareView must run before
 * any request, since the callbacks use the list, empty view and host activity it sets up.
 */
package com.renledex.dashou.newframe.modules.column;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;

public class XColumnPlayFragment extends MvpFragment<XColumnPlayPresenter> {
    private ComNoRestultView comNoResultsView;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * Null until the first adapter is built; the callbacks test it to choose between showing and
     * hiding the empty or no-network view.
     */
    XColumnPlayAdapter mXColumnPlayAdapter;
    String comment_id, id;
    XColumnPlayActivity mXColumnPlayActivity;
    /**
     * Set only by a successful fetch, and read later by the like and share click handlers.
     */
    XTopicDetailModel mXTopicDetailModel;
    public static final String DATA_KEY = "DATA_KEY";
    boolean isHideGame = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_detail_gift_fragment, container, false);
        // getArguments must be non-null here, so the fragment has to be created through one of the
        // newInstance factories.
        comment_id = getArguments().getString("KEY_COMMENT_ID");
        id = getArguments().getString("KEY_ID");
        isHideGame = getArguments().getBoolean("IS_HIDE_GAME", false);
        XTopicDetailModel xTopicDetailModel = (XTopicDetailModel) getArguments().getParcelable(DATA_KEY);
        prepareView(view);
        // prepareView runs before either branch because both branches use ptrrvRecyclerView and
        // the fetch callbacks use the host activity cast there.
        if (null == xTopicDetailModel) {
            /** 获取专栏视频详情*/
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getTopicDetailData(id, comment_id);
        } else {
            // On this path mXTopicDetailModel stays null and the adapter gets no like or share
            // listener; those are attached only when data comes back from the presenter callback.
            mXColumnPlayAdapter = new XColumnPlayAdapter(mActivity, xTopicDetailModel.getData());
            mXColumnPlayAdapter.setHideGame(isHideGame);
            ptrrvRecyclerView.setAdapter(mXColumnPlayAdapter);
        }
        return view;
    }

    public static XColumnPlayFragment newInstance(XTopicDetailModel data, String id, String comment_id, boolean isHideGame) {
        XColumnPlayFragment xColumnPlayFragment = new XColumnPlayFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY, data);
        args.putString("KEY_COMMENT_ID", comment_id);
        args.putString("KEY_ID", id);
        args.putBoolean("IS_HIDE_GAME", isHideGame);
        xColumnPlayFragment.setArguments(args);
        return xColumnPlayFragment;
    }

    /**
     * This overload stores no IS_HIDE_GAME entry, so initView reads its default of false.
     */
    public static XColumnPlayFragment newInstance(XTopicDetailModel data, String id, String comment_id) {
        XColumnPlayFragment xColumnPlayFragment = new XColumnPlayFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY, data);
        args.putString("KEY_COMMENT_ID", comment_id);
        args.putString("KEY_ID", id);
        xColumnPlayFragment.setArguments(args);
        return xColumnPlayFragment;
    }

    private void prepareView(View view) {
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        /** 刷新*/
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more both request the same id and comment_id detail
                // again; the callback then replaces the adapter rather than appending to it.
                mvpPresenter.getTopicDetailData(id, comment_id);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        /**加载更多*/
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter.getTopicDetailData(id, comment_id);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(false, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or no-network view retries the detail request with the loading
                // indicator shown.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getTopicDetailData(id, comment_id);
            }
        });

        // The cast throws ClassCastException unless the fragment is hosted by XColumnPlayActivity.
        mXColumnPlayActivity = (XColumnPlayActivity) mActivity;
    }

    @Override
    protected XColumnPlayPresenter createPresenter() {
        return new XColumnPlayPresenter(new XColumnPlayView() {
            @Override
            public void getTopicDetailData(XTopicDetailModel model) {
                if (null != model) {
                    // An error code of 0 means success. Any other code shows the server message. A
                    // success without data changes nothing except the empty-view check below.
                    if (0 == model.getError()) {
                        if (null != model.getData()) {
                            mXTopicDetailModel = model;
                            // The host activity receives the whole model plus its title, video URL
                            // and logo, and is called again on every successful fetch, including
                            // refresh and load-more.
                            mXColumnPlayActivity.setVideoUrl(model, model.getData().getTitle(), model.getData().getVideo_url(), model.getData().getLogo());
                            mXColumnPlayAdapter = new XColumnPlayAdapter(mActivity, model.getData());
                            mXColumnPlayAdapter.setHideGame(isHideGame);
                            mXColumnPlayAdapter.setArticlePraiseOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A signed-out tap opens XLoginActivity instead of sending a
                                    // like.
                                    if (null == UserMaker.getCurrentUser()) {//未登录
                                        Intent intent = new Intent(mActivity, XLoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // Only an is_ding of 0 sends a like; any other value makes
                                        // the tap do nothing.
                                        if (mXTopicDetailModel.getData().getIs_ding() == 0) {
                                            mvpPresenter.mvpView.showLoading();
                                            mvpPresenter.praiseTopicData(mXTopicDetailModel.getData().getId());
                                        }
                                    }
                                }
                            });
                            mXColumnPlayAdapter.setShareOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mActivity, ShareNewsActivity.class);
                                    intent.putExtra("KEY_CONTENT", mXTopicDetailModel.getData().getTitle());
                                    intent.putExtra("KEY_COMMENT_ARTICLE_DETAIL", mXTopicDetailModel.getData().getId());
                                    intent.putExtra("KEY_PIC_URL", mXTopicDetailModel.getData().getLogo());
                                    startActivity(intent);
                                }
                            });
                            ptrrvRecyclerView.setAdapter(mXColumnPlayAdapter);
                            ptrrvRecyclerView.onFinishLoading(false, false);
                        }
                    } else {
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        toastShow(model.getMsg());
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                }
                // This check runs for every outcome, so after a failed refresh an adapter from an
                // earlier success keeps the list shown and the empty view hidden.
                if (null == mXColumnPlayAdapter) {
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setHintTextView("暂无信息");
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void praiseTopicData(XBaseModel model) {
                if (null != model) {
                    if (0 == model.getError()) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        // setTopicPraiseData updates the existing adapter, so mXColumnPlayAdapter
                        // must already exist; it does whenever the like listener that starts this
                        // request has been attached.
                        mXColumnPlayAdapter.setTopicPraiseData();
                        // Half a second later onFinishLoading is called with true as its first
                        // argument, unlike the false, false used everywhere else in this class.
                        ptrrvRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrrvRecyclerView.onFinishLoading(true, false);
                            }
                        }, 500);
                    } else {
                        toastShow(model.getMsg());
                    }

                }
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // The no-network view appears only when nothing has been shown yet; with an
                // adapter present, the failure is reported by toast alone.
                if (null == mXColumnPlayAdapter) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int msg) {
                // This overload takes an int message, passes it to toastShow, and ends the refresh
                // without dismissing the progress bar.
                ptrrvRecyclerView.setOnRefreshComplete();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Called from each result callback and again from the presenter's onCompleted, so
                // both steps must stay harmless when repeated.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }
}
