/*
 * Shows a paged list of topics driven by XTopicListPresenter. initView reads the IS_HIDE_GAME
 * argument, builds the views, shows loading and asks for page 1. Pull-to-refresh and the
 * no-results view reset mCurrentPage to 1, and load-more increments it. The XTopicListView
 * callback from createPresenter rebuilds the adapter on page 1 and appends afterwards. It steps a
 * later page back when a request fails or returns a non-zero error code, and it shows the empty or
 * no-network state while no adapter exists. When the host is XMainActivity, scrolling also hides
 * or shows that activity's bottom view.
 */
package com.renledex.dashou.newframe.modules.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.circle.XTopicListAdapter;
import com.renledex.dashou.newframe.modules.circle.XTopicListPresenter;
import com.renledex.dashou.newframe.modules.circle.XTopicListView;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XTopicListModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

/**
 * 话题列表
 */

public class XTopicListFragment2 extends MvpFragment<XTopicListPresenter> {

    /**
     * Holds the page of the request in flight; the callback uses it to choose between replacing
     * and appending, and decrements it after a failed later page so the next load-more asks for
     * that page again.
     */
    private int mCurrentPage = 1; //当前页码
    XTopicListAdapter mXTopicListAdapter;
    XMainActivity mainActivity;
    private ComNoRestultView comNoResultsView;

    public static final String TYPE_KEY = "TYPE_KEY";

    private PullToRefreshRecyclerView ptrrvRecyclerView; //可拉动刷新

    int type;
    int position;

    /**
     * Stores the flag under IS_HIDE_GAME; initView reads it back, and the callback passes it to
     * each adapter it creates.
     */
    public static XTopicListFragment2 newInstance(boolean isHideGame) {
        XTopicListFragment2 fragment = new XTopicListFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_HIDE_GAME", isHideGame);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment contributes options-menu items.
        setHasOptionsMenu(true);
    }

    /**
     * Stays false when there are no arguments or the key is absent.
     */
    boolean isHideGame = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_theme_list_fragment, container, false);
        // The argument is read before the first request, so the first adapter gets the right flag.
        if (getArguments() != null) {
            isHideGame = getArguments().getBoolean("IS_HIDE_GAME", false);
        }
        prepareView(view);
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getTopicListData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        initToolBar(view, "话题");
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true, true));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the callback builds a fresh adapter instead of
                // appending.
                mCurrentPage = 1;
                mvpPresenter.getTopicListData(mCurrentPage);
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
                // For example, with page 2 shown this requests page 3; a failure or a non-zero
                // error code brings mCurrentPage back to 2.
                mCurrentPage++;
                mvpPresenter.getTopicListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView(); //加载更多

        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                // The retry starts over from page 1, so a successful response rebuilds the
                // adapter.
                mCurrentPage = 1;
                mvpPresenter.getTopicListData(mCurrentPage);
            }
        });
        // Bottom-view toggling is set up only inside XMainActivity; otherwise mainActivity stays
        // null and no scroll listener is added.
        if (mActivity instanceof XMainActivity) {
            mainActivity = (XMainActivity) mActivity;
            ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {

                    // Toggling is skipped while item 0 is fully visible, so the bar is left as it
                    // is at the top of the list.
                    if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != 0) {
                        // Scrolling down hides the bar; scrolling up shows it again.
                        if (dy > 0) {
                            mainActivity.hideMainBottomView();
                        } else {
                            mainActivity.showMainBottomView();
                        }
                    }

                }

                @Override
                public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {

                }
            });
        }


    }

    @Override
    protected XTopicListPresenter createPresenter() {
        return new XTopicListPresenter(new XTopicListView() {
            @Override
            public void getTopicListData(final XTopicListModel model) {
                // A null model ends load-more without changing the list.
                if (model != null) {
                    // A non-zero error code shows the server message and steps a load-more page
                    // back; the list stays unchanged.
                    if (model.getError() == 0) {
                        // An empty page ends load-more and keeps the current items.
                        if (!model.getData().isEmpty()) {
                            // A fresh adapter is built for page 1, or when none exists yet, so a
                            // refresh replaces the whole list rather than clearing it item by
                            // item.
                            if (mCurrentPage == 1 || mXTopicListAdapter == null) {
                                mXTopicListAdapter = new XTopicListAdapter(mActivity, model.getData());
                                mXTopicListAdapter.setHideGame(isHideGame);
                                ptrrvRecyclerView.setAdapter(mXTopicListAdapter);
                            } else {
                                // Later pages are appended through addData.
                                mXTopicListAdapter.addData(model.getData());
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        toastShow(model.getMsg());
                    }


                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // When there is still no adapter after this response (an empty first page, an
                // error code or a null model), the empty-topics hint and its image are shown.
                if (mXTopicListAdapter == null) {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setHintTextView("暂无话题");
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String message) {
                // Steps back only above page 1; for example, a failed page 3 request leaves
                // mCurrentPage at 2, and page 1 never drops to 0.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if (mXTopicListAdapter == null) {
                    // With nothing loaded, the no-results view switches to its no-network look.
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(message);
            }

            @Override
            public void getDataFail(int error) {
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Stops both the pull-to-refresh animation and the circular indicator.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }
}
