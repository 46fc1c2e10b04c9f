/*
 * Video tab of the search screen: it keeps the current keyword and page number, asks
 * XSearchVideoPresenter for one page at a time, and shows the answer in a pull-to-refresh list
 * with paging. A new keyword, a pull-down or a tap on the empty view restarts at page 1, while
 * scrolling to the end raises the page before requesting it. Answers come back through the
 * XSearchVideoView built in createPresenter: page 1 replaces the adapter, later pages append to
 * it, empty answers either show the no-results view or stop paging, and failures roll the page
 * number back.
 */
package com.renledex.dashou.newframe.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XSearchVideoModel;

public class XSearchVideoFragment extends MvpFragment<XSearchVideoPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Page number of the latest request, starting at 1; load-more raises it before requesting so
     * the callbacks can tell a first page from a later one.
     */
    private int mCurrentPage = 1;

    private XSearchVideoAdapter mXSearchVideoAdapter;
    private ComNoRestultView comNoResultsView;
    protected CircleProgressBar circleProgressBar;
    /**
     * Keyword of the current search; stays empty until searchData accepts a non-empty word, and
     * refresh, load-more and retry all reuse it.
     */
    String mKeyWord = "";
    String newKeyWord = "";

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);

        prepareView(view);
        return view;
    }

    public static XSearchVideoFragment newInstance() {
        XSearchVideoFragment fragment = new XSearchVideoFragment();
        return fragment;
    }

    /**
     * Searches only for a non-empty word that differs from the current keyword, so passing the
     * same word again neither reloads nor resets the list.
     */
    public void setKeyWord(String keyWord){
        if(!TextUtils.isEmpty(keyWord) && !keyWord.equals(mKeyWord)){
            searchData(keyWord);
        }
    }

    /**
     * An empty word is ignored and leaves the previous search in place; otherwise paging restarts
     * at 1 and the spinner shows before the request.
     */
    public void searchData(String keyWord){
        if(!TextUtils.isEmpty(keyWord)){
            mCurrentPage = 1;
            mKeyWord = keyWord;
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.searchVideoData(mKeyWord,mCurrentPage);
        }
    }


    private void prepareView(View view){
        circleProgressBar = (CircleProgressBar)view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);

        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads page 1 without calling showLoading; setOnRefreshComplete in
                // the callbacks ends the pull state.
                mCurrentPage = 1;
                mvpPresenter.searchVideoData(mKeyWord,mCurrentPage);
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
                // Raised before the request; getDataFail lowers it again, so after a failed page
                // the next load-more asks for the same page number.
                mCurrentPage++;
                mvpPresenter.searchVideoData(mKeyWord,mCurrentPage);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with the same first argument as after a non-empty page; only an empty later page
        // passes false.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView)view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or no-network view retries page 1 with the spinner shown.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.searchVideoData(mKeyWord,mCurrentPage);
            }
        });

    }

    @Override
    protected XSearchVideoPresenter createPresenter() {
        return  new XSearchVideoPresenter(new XSearchVideoView() {
            @Override
            public void getDataSuccess(XSearchVideoModel result) {
                // Ends any pull-down state for every answer, empty or not.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if(result!=null && result.getData()!=null && !result.getData().isEmpty()){
                    // A later page appends only when an adapter already exists; otherwise,
                    // including every page 1, a new adapter over the returned list replaces the
                    // old one, so a new keyword discards the previous rows.
                    if(mCurrentPage != 1  && mXSearchVideoAdapter != null){
                        mXSearchVideoAdapter.addList(result.getData());
                        mXSearchVideoAdapter.notifyDataSetChanged();
                    }else{
                        mXSearchVideoAdapter = new XSearchVideoAdapter(mActivity,result.getData());
                        mPullToRefreshRecyclerView.setAdapter(mXSearchVideoAdapter);
                    }

                    // Paging stays open after any non-empty page, even one shorter than the 10
                    // items requested.
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }else{
                    // An empty first page (or nothing loaded yet) drops earlier rows and shows the
                    // no-results view; an empty later page means paging stops.
                    if(mXSearchVideoAdapter == null || mCurrentPage == 1){
                        mXSearchVideoAdapter = null;
                        mPullToRefreshRecyclerView.setAdapter(null);
                        comNoResultsView.setHintTextView("无搜索结果");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("看看其他最新视频");
                        // The hint button opens XMainActivity with INDEX set to 3.
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity,XMainActivity.class);
                                intent.putExtra("INDEX",3);
                                mActivity.startActivity(intent);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String msg) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Only a later page is rolled back: a failed page 3 sets the number to 2, so the
                // next load-more asks for page 3 again; a failed page 1 stays 1.
                if(mCurrentPage > 1){
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                // The no-network view appears only when no rows are shown yet; with rows on screen
                // the list stays and only the toast shows msg.
                if(mXSearchVideoAdapter == null){
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's completion callback; clears both the pull state and
                // the spinner shown by searchData or the empty-view retry.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
