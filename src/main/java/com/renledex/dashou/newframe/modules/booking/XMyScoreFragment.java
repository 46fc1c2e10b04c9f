/*
 * Shows one paged, pull-to-refresh list of score records for the type passed through newInstance
 * arguments. initView shows the spinner and loads page 1; pull-to-refresh and a tap on the
 * placeholder reset to page 1, and reaching the end requests the next page. The view callbacks in
 * createPresenter either build a new adapter (page 1, or no adapter yet) or append to the existing
 * one. mCurrentPage is shared between the listeners and these callbacks, so each response is
 * handled according to the page current when it arrives.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.renledex.dashou.newframe.modules.models.XMyScoreModel;

public class XMyScoreFragment extends MvpFragment<XMyScorePresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    /**
     * 1-based page index sent with every request.
     */
    private int mCurrentPage = 1;
    int type;
    XMyScoreAdapter mXMyScoreAdapter;

    int position;

    public static XMyScoreFragment newInstance(int type) {
        XMyScoreFragment fragment = new XMyScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_my_box_fragment, container, false);
        // Defaults to 1 when absent; it must be set before the first request because it selects
        // both the records fetched and the adapter's score color.
        type = getArguments().getInt(TYPE_KEY, 1);
        prepareView(view);

        // Called through the presenter's view so the progress bar shows before the first page
        // arrives.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyScoreListData(mCurrentPage, type);
        return view;
    }

    private void prepareView(View view) {
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next response replace the adapter instead of appending
                // to it.
                mCurrentPage = 1;
                mvpPresenter.getMyScoreListData(mCurrentPage, type);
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
                // The page is advanced before the request; a failed load rolls it back, so
                // that page is requested again on the next try.
                mCurrentPage++;
                mvpPresenter.getMyScoreListData(mCurrentPage, type);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Starts the list in the same state set after a non-empty page, so paging can trigger from
        // the first load.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the placeholder: shows the spinner and reloads page 1.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getMyScoreListData(mCurrentPage, type);
            }

        });
    }

    @Override
    protected XMyScorePresenter createPresenter() {
        return new XMyScorePresenter(new XMyScoreView() {
            @Override
            public void getMyScoreListData(XMyScoreModel list) {
                if (list != null) {
                    if (list.getData() != null && !list.getData().isEmpty()) {
                        // Example: page 1 with 20 records creates a fresh adapter; page 2 with 20
                        // more appends them, giving 40 rows.
                        if (mCurrentPage == 1 || mXMyScoreAdapter == null) {
                            mXMyScoreAdapter = new XMyScoreAdapter(mActivity, list.getData(), type);
                            ptrrvRecyclerView.setAdapter(mXMyScoreAdapter);
                        } else {
                            mXMyScoreAdapter.addList(list.getData());
                            mXMyScoreAdapter.notifyDataSetChanged();
                        }
                        ptrrvRecyclerView.onFinishLoading(true, false);
                        // 有数据则隐藏暂无信息的图片
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // A null or empty page sets the finished state with false instead of true
                        // and ends the load-more footer, while existing rows stay.
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // The adapter stays null only while no non-empty page has arrived, so the
                // placeholder never covers rows already shown.
                if (mXMyScoreAdapter == null) {
                    //当第一次进来时数据为空时
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setHintTextView("太低调了~\n一次支出都没有");
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String error) {
                // Only load-more failures step the page back; a failed page-1 load stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // The no-network placeholder appears only when nothing has been shown yet;
                // otherwise the old rows stay and only the toast reports the error.
                if (mXMyScoreAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(error);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-to-refresh animation, so one call clears both the spinner and
                // the swipe state.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }

            @Override
            public void getDataFail(int code) {

            }
        });
    }
}
