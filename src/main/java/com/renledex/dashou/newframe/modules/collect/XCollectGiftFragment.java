/*
 * Shows a paged list of the user's subscribed gift orders and lets the user cancel a subscription
 * with a long press. initView builds the views, sets up pull-to-refresh and load-more, and asks
 * the presenter for page 1. Results come back through the anonymous view in createPresenter, which
 * either builds a new adapter or appends rows and switches between the list and the empty-state
 * view. mCurrentPage is shared by the refresh, load-more and reload listeners and the result
 * callbacks. Removing rows also happens in onActivityResult, using the position the adapter
 * recorded when it opened a gift.
 */
package com.renledex.dashou.newframe.modules.collect;

import android.app.Activity;
import android.content.Intent;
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
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.MyOrdersBean;

import java.util.List;

public class XCollectGiftFragment extends MvpFragment<XCollectGiftPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private XCollectGiftAdapter mXCollectGiftAdapter;
    /**
     * One-based page number. Refresh, the empty-view reload and initView set it to 1, load-more
     * increments it, and the callbacks read it to decide between replacing and appending rows.
     */
    private int mCurrentPage = 1;
    /**
     * Index of the row being acted on. The cancel callbacks read this field again when they run,
     * not a copy taken at long-press time.
     */
    private int position = 1;
    private ComNoRestultView comNoResultsView;
    /**
     * Request code checked in onActivityResult, so rows are removed only for results returned
     * under this code.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Created on first use by getGiftController and reused after that.
     */
    GiftController giftController;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        // prepareView must run before showLoading, because it assigns circleProgressBar and the
        // list that the callbacks use.
        prepareView(view);
        mCurrentPage = 1;
        // Goes through the presenter's attached view, which is the anonymous view from
        // createPresenter, so the progress bar shows before the first request.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftSubscribeData(mCurrentPage);
        return view;
    }

    @Override
    protected XCollectGiftPresenter createPresenter() {
        return new XCollectGiftPresenter(new XCollectGiftView() {
            @Override
            public void getGiftSubscribeData(List<MyOrdersBean> data) {
                if (data != null && !data.isEmpty()) {
                    // Page 1, or no adapter yet, builds a fresh adapter so a refresh replaces the
                    // rows rather than appending them. For example, page 1 with 10 rows gives a
                    // new adapter, then page 2 with 10 rows goes to addList and leaves 20 rows.
                    if (mCurrentPage == 1 || mXCollectGiftAdapter == null) {
                        mXCollectGiftAdapter = new XCollectGiftAdapter(mActivity, data);
                        //设置OnLongClickListener
                        mXCollectGiftAdapter.setmOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The row index is read from the view tag stored under the
                                // R.string.app_name key and cast to int.
                                position = (int) v.getTag(R.string.app_name);
                                new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                                    @Override
                                    public void onSureClick() {
                                        mvpPresenter.mvpView.showLoading();
                                        // The game id is looked up at the current position in the
                                        // adapter's list and passed to the controller's
                                        // cancelOrderGame.
                                        getGiftController().cancelOrderGame(mActivity, mXCollectGiftAdapter.getList().get(position).getGame_id(), new GiftControllerListener() {
                                            @Override
                                            public void onControllerBack(boolean success, String msg) {
                                                // The row is removed only on success; the toast and
                                                // hideLoading below run on success and failure
                                                // alike.
                                                if (success) {
                                                    mXCollectGiftAdapter.removedItem(position);
                                                    // Removing the last row shows the subscribe prompt,
                                                    // whose button opens XMainActivity with INDEX 4.
                                                    if (mXCollectGiftAdapter.getItemCount() == 0) {
                                                        comNoResultsView.setVisibility(View.VISIBLE);
                                                        comNoResultsView.setPromptIv(R.mipmap.x_hint_subscribe);
                                                        comNoResultsView.setHintTextView("哎呀！还没有订阅礼包~~");
                                                        comNoResultsView.setHintTextbtn("去逛逛");
                                                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                Intent intent = new Intent(mActivity, XMainActivity.class);
                                                                intent.putExtra("INDEX", 4);
                                                                startActivity(intent);
                                                            }
                                                        });
                                                    }
                                                }
                                                CommonUtils.showToast(mActivity, msg);
                                                hideLoading();
                                            }

                                            @Override
                                            public void onShowProgress() {
                                            }
                                        });
                                    }

                                    @Override
                                    public void cancelClick() {

                                    }
                                }, "取消" + mXCollectGiftAdapter.getList().get(position).getGame_name() + "的礼包订阅?").showDialog();
                                // Returning true marks the long press as consumed.
                                return true;
                            }
                        });
                        mPullToRefreshRecyclerView.setAdapter(mXCollectGiftAdapter);
                    } else {
                        mXCollectGiftAdapter.addList(data);
                        mXCollectGiftAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    // Once a page with rows arrives, the empty-state view is hidden.
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // An empty first page drops the adapter so the block below shows the empty
                    // hint. An empty later page keeps the rows already loaded.
                    if (mCurrentPage == 1) {
                        mPullToRefreshRecyclerView.setAdapter(null);
                        mXCollectGiftAdapter = null;
                    }
                }

                // The adapter is null here only when nothing has loaded or page 1 came back empty,
                // so for example an empty refresh shows the "无订阅礼包" view.
                if (mXCollectGiftAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setHintTextView("无订阅礼包~~");
                    comNoResultsView.setHintTextbtn("去看看其他礼包");
                    comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mActivity, XMainActivity.class);
                            intent.putExtra("INDEX", 4);
                            startActivity(intent);
                        }
                    });
                } else if (mCurrentPage > 1) {
                    // The first argument is true only if this later page had rows, so an empty
                    // page 3 passes false.
                    mPullToRefreshRecyclerView.onFinishLoading(data != null && !data.isEmpty(), false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }

            }

            @Override
            public void getDataFail(int flag) {
                // The no-network view appears only when no list is shown; rows already loaded stay
                // visible.
                if (null == mXCollectGiftAdapter) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    comNoResultsView.noNetView();
                }
                mPullToRefreshRecyclerView.onFinishLoading(false, false);
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
            }

            @Override
            public void getDataFail(String msg) {
                // Failures reported with a message stop the pull animation, step a later page back
                // and show a toast; the empty view is not updated.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends the pull-to-refresh animation as well as hiding the spinner, so one call
                // closes both kinds of loading.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });

    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Adds a divider from R.drawable.line_divider between rows.
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1, which makes the data callback build
                // a new adapter.
                mCurrentPage = 1;
                mvpPresenter.getGiftSubscribeData(mCurrentPage);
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
                // The page is advanced before the request; a failed request rolls it back,
                // so the next load-more requests that page again.
                mCurrentPage++;
                mvpPresenter.getGiftSubscribeData(mCurrentPage);
            }
        });
        // Adds the default footer view and calls onFinishLoading(true, false) before any data
        // arrives.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);


        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the empty-state view reloads page 1 with the progress bar shown, for example
        // after a network failure.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重新加载
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getGiftSubscribeData(mCurrentPage);
            }
        });
    }

    public GiftController getGiftController() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }

    /**
     * 当查看完礼包返回之后，若结果为成功则移除当前列表中对应的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE removes a row, at the index the adapter's
        // getIntentPosition returns; removing the last row shows the "无订阅礼包" hint.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (null != mXCollectGiftAdapter) {
                        position = mXCollectGiftAdapter.getIntentPosition();
                        mXCollectGiftAdapter.removedItem(position);
                        if (mXCollectGiftAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                            comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                            comNoResultsView.setHintTextView("无订阅礼包~~");
                            comNoResultsView.setHintTextbtn("去看看其他礼包");
                            comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mActivity, XMainActivity.class);
                                    intent.putExtra("INDEX", 4);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }
}
