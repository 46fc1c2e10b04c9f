/*
 * Shows a paged two-column grid of strategy books and drives its loading through BookPresenter.
 * initView builds the pull-to-refresh list and wires the search, download, refresh, load-more and
 * retry actions, and each of these resets or advances mCurrentPage before calling getData. The
 * presenter answers through the anonymous BookView from createPresenter, which builds a fresh
 * adapter for page 1 or appends to the existing one, and toggles the spinner, the no-results view
 * and paging. mCurrentPage is the shared state: the callbacks read it to tell a first page from a
 * later one, and a string failure steps it back.
 */
package com.renledex.dashou.ui.fragment.book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.fragment.book.model.BookModel;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

import java.util.List;

public class BookFragment extends MvpFragment<BookPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page number of the latest request, starting at 1. Refresh and retry set it to 1, and
     * load-more increments it.
     */
    private int mCurrentPage = 1;
    /**
     * Null until the first non-empty result arrives. The callbacks treat null as meaning nothing
     * has been shown yet.
     */
    private BookGridAdapter mBookGridAdapter;

    private ComNoRestultView comNoResultsView;

    protected CircleProgressBar circleProgressBar;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        // The views must be bound before showLoading runs, because showLoading uses
        // circleProgressBar, which initView(view) assigns.
        initView(view);
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData(mCurrentPage);
        return view;
    }

    @Override
    protected BookPresenter createPresenter() {
        return new BookPresenter(new BookView() {
            @Override
            public void getData(List<BookModel> mBookModels) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A non-empty result replaces the adapter when it is page 1 (for example after
                // pull-to-refresh) or when there is no adapter yet, and is appended otherwise. An
                // empty or null result shows the no-results view only when nothing is displayed
                // yet. On page 2 or later it switches paging off, so load-more stops firing. An
                // empty page 1 while an adapter exists leaves the old list on screen.
                if (mBookModels != null && !mBookModels.isEmpty()) {
                    if (mBookGridAdapter != null && mCurrentPage != 1) {
                        mBookGridAdapter.addData(mBookModels);
                    } else {
                        mBookGridAdapter = new BookGridAdapter(getActivity(), mBookModels);
                        mPullToRefreshRecyclerView.setAdapter(mBookGridAdapter);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    if (mBookGridAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }else if(mCurrentPage>1){
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(String errMsg) {
                if (mBookGridAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // For example, a failed page 3 request leaves mCurrentPage at 2, so the next
                // load-more asks for page 3 again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }

                // Both indicators are ended because the failure may come from either a refresh or
                // a load-more.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                CommonUtils.showToast(getActivity(), errMsg);
            }

            @Override
            public void getDataFail(int msgResId) {
                // A resource-id failure only shows a toast. The page counter and the refresh
                // indicators are left as they are.
                CommonUtils.showToast(getActivity(), msgResId);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // BookPresenter calls this from onCompleted, so it also ends the pull-to-refresh
                // animation once a request finishes.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void initView(View view) {
        // 搜索
        view.findViewById(R.id.title_relayout).setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The module is set before super.onClick so the recorded click carries the search
                // label. Search then opens on tab 0.
                super.setModule("GAME_SEARCH", "宝典游戏搜索");
                super.onClick(v);
                Intent toMainSearch = new Intent(getActivity(), SearchMainActivity.class);
                toMainSearch.putExtra("tab", 0);
                startActivity(toMainSearch);
            }
        });
        //下载
        view.findViewById(R.id.download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, DownloadListActivity.class));
            }
        });

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view
                .findViewById(R.id.ptrrv);

        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // Two columns, which matches BookGridAdapter's half-screen-width images.
        mPullToRefreshRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));

        // 下拉刷新
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so getData replaces the adapter instead of
                // appending to it.
                mCurrentPage = 1;
                mvpPresenter.getData(mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // 加载更多
        mPullToRefreshRecyclerView
                .setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

                    @Override
                    public void onLoadMoreItems() {
                        // The page is advanced before the request. If the request fails,
                        // getDataFail rolls mCurrentPage back.
                        mCurrentPage++;
                        mvpPresenter.getData(mCurrentPage);
                    }
                });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        /**
         * Setting list items to be loadable pagination working or not..
         */
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the no-results view reloads page 1 and shows the spinner, like the
                // first load.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getData(mCurrentPage);
            }
        });
    }

}
