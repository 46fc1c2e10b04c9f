/*
 * Shows the gifts of one game in a pull-to-refresh list that loads more pages on demand.
 * mCurrentPage is the page last asked for. Refresh and the retry view reset it to 1, loading more
 * raises it, and a failure lowers it again, so the next attempt repeats that page. A reply for
 * page 1, or any reply before an adapter exists, builds a new adapter with the game header; later
 * pages are appended. The empty view is shown only while no adapter exists.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.GiftDetailInfo;

/**
 * All gifts of the game in the "game_id" extra, paged; the first page brings the game header.
 */
public class XGiftGameActivity extends MvpActivity<XGiftGamePresenter> implements XGiftGameView {

    private String gameId;
    /**
     * Pages start at 1, and the value decides whether a reply replaces the list or extends it.
     */
    private int mCurrentPage = 1;
    private XGiftGameAdapter mXGiftGameAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        gameId = getIntent().getStringExtra("game_id");
        prepareView();
        showLoading();
        mvpPresenter.getGiftGameData(gameId, mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("礼包");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1, so its reply builds a fresh adapter.
                mCurrentPage = 1;
                mvpPresenter.getGiftGameData(gameId, mCurrentPage);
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
                // Raised before the request so the reply is treated as a later page; getDataFail
                // takes it back if the load fails.
                mCurrentPage++;
                mvpPresenter.getGiftGameData(gameId, mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Retrying from the empty view always asks for page 1.
                mCurrentPage = 1;
                mvpPresenter.getGiftGameData(gameId, mCurrentPage);
            }
        });
    }

    @Override
    protected XGiftGamePresenter createPresenter() {
        return new XGiftGamePresenter(this);
    }

    @Override
    public void getGiftGameData(GiftDetailInfo giftDetailInfo) {
        if (giftDetailInfo != null && giftDetailInfo.getList() != null && !giftDetailInfo.getList().isEmpty()) {
            // Page 1 builds the adapter with the game header; later pages are appended.
            if (mCurrentPage == 1 || mXGiftGameAdapter == null) {
                mXGiftGameAdapter = new XGiftGameAdapter(mActivity, giftDetailInfo.getList());
                if (giftDetailInfo.getHeader() != null) {
                    mXGiftGameAdapter.setHeaderData(giftDetailInfo.getHeader());
                    mXGiftGameAdapter.setGameName(giftDetailInfo.getHeader().getGame_name());
                    mXGiftGameAdapter.setDownloadUrl(giftDetailInfo.getHeader().getReal_down_url());
                    // The toolbar title is replaced by the game name from the header.
                    initBackToolbar(giftDetailInfo.getHeader().getGame_name());
                }
                // The game id is set on every new adapter, with or without a header.
                mXGiftGameAdapter.setGameid(gameId);
                ptrrvRecyclerView.setAdapter(mXGiftGameAdapter);
            } else {
                mXGiftGameAdapter.addData(giftDetailInfo.getList());
            }
            ptrrvRecyclerView.onFinishLoading(true, false);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            // An empty page ends loading with the first flag false, where a non-empty page passes
            // true. Rows already shown stay, and the empty view appears only if nothing was ever
            // loaded.
            ptrrvRecyclerView.onFinishLoading(false, false);
            ptrrvRecyclerView.setOnLoadMoreComplete();
            if (mXGiftGameAdapter == null) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Neither is requested by this screen: the gift list header carries the game, and its
     * subscribe button is hidden.
     */
    @Override
    public void getGameInfoData(XGameInfoModel xGameInfoModel) {
    }

    @Override
    public void addGameFavData(BaseResult baseResult) {
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        // Ends both the pull refresh and the circle progress, whichever one started the request.
        ptrrvRecyclerView.setOnRefreshComplete();
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
        // Undoes the increment of a failed load-more, so a failed page 3 sets the counter back to
        // 2. Page 1 is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        if (mXGiftGameAdapter == null) {
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
        ptrrvRecyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void getDataFail(int msg) {
        // Integer messages only show a toast, without touching paging or the empty view.
        toastShow(msg);
    }
}
