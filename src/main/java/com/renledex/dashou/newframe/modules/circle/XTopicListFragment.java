/*
 * Shows the paged topic list inside a host activity, with pull to refresh, load more, and an empty
 * or no-network view that retries when tapped. initView reads the hide-game flag from the
 * arguments, wires the views in prepareView, shows the progress bar and asks the presenter for
 * page 1. The presenter answers through the anonymous XTopicListView built in createPresenter.
 * mCurrentPage is the shared page counter: refresh and a retry tap reset it to 1, load more raises
 * it, and a failure lowers it again. When the host is XMainActivity, scrolling also toggles that
 * activity's bottom bar.
 */
package com.renledex.dashou.newframe.modules.circle;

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
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XTopicListModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

/**
 * 话题列表
 *
 */
public class XTopicListFragment extends
        MvpFragment<XTopicListPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    XTopicListAdapter mXTopicListAdapter;
    private ComNoRestultView comNoResultsView;
    int type;
    int position;

    /**
     * The flag travels in the arguments Bundle, and initView reads it back with false as the
     * default when it is absent.
     */
    public static XTopicListFragment newInstance(boolean isHideGame) {
        XTopicListFragment fragment = new XTopicListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_HIDE_GAME", isHideGame);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    boolean isHideGame = false; // passed on to the adapter
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View main = inflater.inflate(R.layout.x_my_box_fragment, container, false);
        if(getArguments() != null) {
            isHideGame = getArguments().getBoolean("IS_HIDE_GAME", false);
        }
        // prepareView must run before the loading call and the request below, because the
        // presenter callbacks use the view fields it assigns, such as ptrrvRecyclerView.
        prepareView(main);

        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getTopicListData(mCurrentPage);
        return main;
    }

    private void prepareView(View toolbar) {
        mCircleProgressBar = (CircleProgressBar) toolbar.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) toolbar.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) toolbar.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true, true));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes the result callback build a new
                // adapter and drop the old rows.
                mCurrentPage = 1;
                mvpPresenter.getTopicListData(mCurrentPage);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The counter advances before the request returns, and steps back if the
                // request fails.
                mCurrentPage++;
                mvpPresenter.getTopicListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Uses the same arguments the result callback passes after a non-empty page; after an
        // empty page the callback passes false as the first argument instead.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view shows the progress bar, which a pull refresh does
                // not, and starts again from page 1.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getTopicListData(mCurrentPage);
            }
        });

        if(mActivity instanceof XMainActivity) {    // hide/show the main bottom bar while scrolling
            mainActivity = (XMainActivity) mActivity;
            ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // While the first row is fully visible, the bar is left as it is, whatever the
                    // scroll direction.
                    if(ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() == 0)
                        return;

                    // Scrolling down hides the bar, and scrolling up shows it.
                    if(dy > 0) {
                        mainActivity.hideMainBottomView();
                    } else  {
                        mainActivity.showMainBottomView();
                    }
                }

                @Override
                public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });
        }
    }
    /**
     * Set only when the host is an XMainActivity, and the scroll listener that uses it is added
     * only in that case.
     */
    XMainActivity mainActivity;

    @Override
    protected XTopicListPresenter createPresenter() {
        return new XTopicListPresenter(new XTopicListView() {
            @Override
            public void getTopicListData(XTopicListModel model) {
                if (model != null) {
                    if(model.getError() == 0) {
                        if (!model.getData().isEmpty()) {
                            // Page 1 always gets a fresh adapter, so a refresh replaces the rows.
                            // Later pages are appended unless no adapter exists yet, for example
                            // when page 1 came back empty or failed.
                            if (mCurrentPage == 1 || mXTopicListAdapter == null) {
                                mXTopicListAdapter = new XTopicListAdapter(mActivity, model.getData());
                                // Each new adapter needs the flag again, because the previous
                                // adapter is discarded on every page-1 result.
                                mXTopicListAdapter.setHideGame(isHideGame);
                                ptrrvRecyclerView.setAdapter(mXTopicListAdapter);
                            } else {
                                mXTopicListAdapter.addData(model.getData());
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {    //没有更多数据
                            // mCurrentPage keeps the number of the empty page, since only a
                            // failure steps it back.
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // A non-zero error code only shows the server message, and the rows and
                        // page counter are left unchanged.
                        toastShow(model.getMsg());
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false,false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // Checked after every branch. If no page has ever produced an adapter, the empty
                // hint is shown; once rows exist, an empty or failed later page leaves them
                // visible.
                if (mXTopicListAdapter == null) {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setHintTextView("暂无话题");
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int code) {
            }

            @Override
            public void getDataFail(String message) {
                // The no-network view appears only when nothing has been loaded yet. Otherwise the
                // existing rows stay and only the toast reports the failure.
                if (mXTopicListAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // For example, if page 3 fails, the counter returns to 2 and the next load more
                // asks for page 3 again. Page 1 is never lowered to 0.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(message);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-refresh indicator. The presenter calls this method again on
                // completion, after the success or failure callback has already called it.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }

        });
    }

}
