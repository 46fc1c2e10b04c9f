/*
 * Shows the paged gift list inside the game detail screen. The list comes either from a model
 * passed in through newInstance or from a request for page 1 for the game_id in the host
 * activity's intent. Pull-to-refresh resets the page counter to 1 and load-more advances it, and
 * each reply lands in the anonymous view built in createPresenter. That view builds a new adapter
 * for page 1 or when none exists yet, appends later pages and stops paging on an empty page. It
 * shows an empty or no-network hint only while no adapter exists.
 */
package com.renledex.dashou.newframe.modules.game;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.models.XDetailGiftListModel;

/**
 * Describe: 游戏详情-礼包列表
 */

public class XDetailGiftFragment extends MvpFragment<XDetailGiftPresenter> {

    XGameDetailActivity mXGameDetailActivity;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    XDetailGiftAdapter mGiftLuxuryAdapter;

    public static final String DATA_KEY = "DATA_KEY";

    private ComNoRestultView comNoResultsView;
    private int mCurrentPage = 1;
    private String gameId = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an XGameDetailActivity; any other activity makes this cast throw.
        mXGameDetailActivity = (XGameDetailActivity) activity;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_detail_gift_fragment, container, false);

        // gameId comes from the host activity's intent, not from the fragment arguments, and every
        // later request reuses it.
        gameId = mActivity.getIntent().getStringExtra("game_id");
        // Preloaded data skips the first request; the page counter stays at 1 so the next
        // load-more, which advances it first, fetches page 2.
        XDetailGiftListModel giftListModel = getArguments().getParcelable(DATA_KEY);
        // The views must be bound before either branch, since both branches use ptrrvRecyclerView
        // or the loading indicator.
        prepareView(view);
        if (giftListModel==null){
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getGameGiftListData(gameId,mCurrentPage);
        }else {
            mGiftLuxuryAdapter = new XDetailGiftAdapter(mActivity, giftListModel.getData());
            mGiftLuxuryAdapter.setModule("PACKAGE_HOME_PAGE_NEW");
            ptrrvRecyclerView.setAdapter(mGiftLuxuryAdapter);
            mCurrentPage = 1;
        }

        return view;
    }


    /**
     * Use this factory. initView reads DATA_KEY from the arguments set here, and a null model
     * makes the fragment load page 1 itself.
     */
    public static XDetailGiftFragment newInstance(XDetailGiftListModel giftListModel) {
        XDetailGiftFragment fragment = new XDetailGiftFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY,giftListModel);
        fragment.setArguments(args);
        return fragment;
    }


    private void prepareView(View view) {
        // Fills the inherited mCircleProgressBar field from this layout.
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView()
                .addItemDecoration(new DividerItemDecoration(
                        mActivity,
                        ContextCompat.getDrawable(mActivity, R.drawable.line_divider),
                        1
                ));

        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which the reply handler treats as replacing
                // the adapter rather than appending to it.
                mCurrentPage = 1;
                mvpPresenter.getGameGiftListData(gameId,mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The counter is advanced before the request and getDataFail steps it back. A
                // failed page 3 leaves it at 2, so the next load-more asks for page 3 again.
                mCurrentPage++;
                mvpPresenter.getGameGiftListData(gameId,mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        // The first argument is true after every non-empty page and false after an empty or failed
        // reply, so it tracks whether more pages are expected.
        ptrrvRecyclerView.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty or no-network view requests the current page again, with
                // the indicator shown.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameGiftListData(gameId,mCurrentPage);
            }
        });
    }
    @Override
    protected XDetailGiftPresenter createPresenter() {
        return new XDetailGiftPresenter(new XDetailGiftView() {
            @Override
            public void getGameGiftListData(XDetailGiftListModel model) {
                if (null != model) {
                    if (model.getError() == 0) {
                        // An empty page ends paging but keeps whatever rows the adapter already
                        // shows.
                        if (null == model.getData() || model.getData().isEmpty()) {
                            ptrrvRecyclerView.onFinishLoading(false, false);
                        } else {
                            // Page 1 or a missing adapter builds a fresh adapter, which replaces
                            // the old rows after a refresh; page 2 onward appends to the existing
                            // list.
                            if (mCurrentPage != 1 && null != mGiftLuxuryAdapter) {
                                mGiftLuxuryAdapter.addData(model.getData());
                            } else {
                                mGiftLuxuryAdapter = new XDetailGiftAdapter(mActivity, model.getData());
                                mGiftLuxuryAdapter.setModule("PACKAGE_HOME_PAGE_NEW");
                                ptrrvRecyclerView.setAdapter(mGiftLuxuryAdapter);
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        }
                    } else {
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        toastShow(model.getMsg());
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                }

                // The hint depends only on whether any adapter exists, so once rows are shown,
                // later empty or failed pages never bring it back.
                if (null == mGiftLuxuryAdapter) {
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setHintTextView("暂无相关礼包");
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // Rolling the counter back keeps the page number in step with what was actually
                // loaded; the counter never drops below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if (null == mGiftLuxuryAdapter) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int msg) {
                ptrrvRecyclerView.setOnRefreshComplete();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends the pull-refresh spinner as well as the circle indicator, covering
                // whichever one started the load.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }
}
