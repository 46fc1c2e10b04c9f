/*
 * Shows the user's booked games in a pull-to-refresh list that pages as it scrolls. On create, the
 * screen shows a progress circle and requests page 1 of bookings. That callback fills the
 * adapter's un-downloaded list and then always requests the download list for the same page, whose
 * callback sets or appends the adapter data. Pull-to-refresh resets the page to 1 and starts the
 * same chain again, while scrolling to the end requests only the next download page. A long press
 * asks for confirmation, cancels that booking through the presenter, and removes the remembered
 * row when the server reports success.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.AppCode;
import com.renledex.dashou.newframe.modules.category.XDetailCategoryActivity;
import com.renledex.dashou.newframe.modules.models.XMyBookingListModel;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;

public class XMyBookingListActivity extends MvpActivity<XMyBookingListPresenter> {

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * Page sent to the presenter: 1 replaces the adapter data and higher pages append.
     * Pull-to-refresh resets it, load-more increments it, and a failed load-more rolls it back.
     */
    private int mCurrentPage = 1;
    /**
     * True only between a load-more request and its result or failure, so getDataFail knows
     * whether to undo the page increment.
     */
    private boolean mLoadingMore;
    /**
     * Null until initListView runs on the first non-empty result; the callbacks test it for null
     * to decide whether to show the empty or no-network hint.
     */
    XMyBookingListAdapter mXMyBookingListAdapter;
    private ComNoRestultView comNoResultsView;

    /**
     * Adapter index of the row last long-pressed, taken from its view tag; the cancel result
     * removes this index, so it must still match the row when the reply arrives.
     */
    int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        // Views are bound before the first request because every callback touches
        // ptrrvRecyclerView or comNoResultsView.
        prepareView();
        mvpPresenter.mvpView.showLoading();
        // The booking callback then requests the download list, so the first load is two requests
        // made one after the other.
        mvpPresenter.getMyBookingListData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("我的预约");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getMyBookingListData(mCurrentPage);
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
                // The page is incremented before the request; if the request fails, getDataFail
                // steps it back, for example from 3 to 2.
                mCurrentPage++;
                mLoadingMore = true;
                // Load-more goes straight to the download list; bookings are fetched only on the
                // first load and on refresh.
                mvpPresenter.getDownloadListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(true);
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                // A retry keeps the current page instead of resetting it to 1.
                mvpPresenter.getMyBookingListData(mCurrentPage);
            }
        });
    }

    @Override
    protected XMyBookingListPresenter createPresenter() {
        return new XMyBookingListPresenter(new XMyBookingListView() {
            @Override
            public void addGameBookingData(BaseResult result) {
                // Reply to the cancel request sent from the long-press dialog in initListView.
                if (result != null) {
                    if (result.getErrcode() == AppCode.SUCCESS_CODE) {
                        // The row is removed only on a success code; if that empties the list, the
                        // "no bookings" hint replaces it.
                        mXMyBookingListAdapter.removeItemData(position);
                        if (mXMyBookingListAdapter.getItemCount() == 0) {
                            showHintView();
                        }
                    }
                    // The server message is shown for both success and error codes.
                    toastShow(result.getMsg());
                }
            }

            @Override
            public void getDownloadListData(XMyBookingListModel model) {
                // Cleared first so that any reply ends the load-more state, whatever its content.
                mLoadingMore = false;
                if (model != null) {
                    if (model.getError() == AppCode.SUCCESS_CODE) {
                        if (model.getData() != null
                                && !model.getData().isEmpty()) {
                            // Page 1 replaces the data and creates the adapter if the booking step
                            // did not; later pages append to the existing rows.
                            if (mCurrentPage == 1) {
                                if (mXMyBookingListAdapter == null) {
                                    initListView();
                                }
                                mXMyBookingListAdapter.setData(model.getData());
                                comNoResultsView.setVisibility(View.GONE);
                            } else {
                                mXMyBookingListAdapter.addData(model.getData());
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        }else if(mXMyBookingListAdapter==null){
                            showHintView();
                        }
                    } else {
                        toastShow(model.getMsg());
                        ptrrvRecyclerView.onFinishLoading(false, false);
                    }
                }
                hideLoading();
            }

            @Override
            public void getMyBookingListData(XMyBookingListModel model) {
                if (model != null) {
                    if (model.getError() == AppCode.SUCCESS_CODE) {
                        if (model.getData() != null
                                && !model.getData().isEmpty()) {
                            // A new adapter is built each time a non-empty booking list arrives,
                            // so a refresh replaces the old one before the download step fills it.
                            initListView();
                            mXMyBookingListAdapter.setUnDownloadList(model.getData());
                            comNoResultsView.setVisibility(View.GONE);
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
                // the download list is requested after the bookings in any case
                mvpPresenter.getDownloadListData(mCurrentPage);
                // Progress is hidden before the download reply arrives; the download callback
                // hides it again when it finishes.
                hideLoading();
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String message) {
                // The increment is undone only for a failed load-more past page 1: if page 2
                // fails, the page goes back to 1 so the next scroll retries page 2.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                mLoadingMore = false;
                toastShow(message);

                // The no-network view appears only when nothing is listed yet; rows already shown
                // are kept.
                if (mXMyBookingListAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            // Ends the progress circle and both the refresh and load-more indicators, whichever of
            // them was running.
            @Override
            public void hideLoading() {
                dismissCircleProgress();
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
            }
        });
    }

    /**
     * Configures the empty state: its button opens the category screen with a fixed title and id,
     * both passed as string extras.
     */
    private void showHintView() {
        comNoResultsView.setHintTextView("哎呀！还没有预约游戏~");
        comNoResultsView.setPromptIv(R.mipmap.x_hint_collect);
        comNoResultsView.setHintTextbtn("去逛逛");
        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XDetailCategoryActivity.class);
                intent.putExtra("KEY_TITLE", "新游预约");
                intent.putExtra("KEY_ID", "60");
                mActivity.startActivity(intent);
            }
        });
        comNoResultsView.setVisibility(View.VISIBLE);
    }


    private void initListView() {
        mXMyBookingListAdapter = new XMyBookingListAdapter(mActivity);
        mXMyBookingListAdapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The tag must be an Integer holding the row position; any other tag fails at this
                // cast.
                position = (int) v.getTag();
                new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        mvpPresenter.mvpView.showLoading();
                        // Sends the pressed row's game id with 0; the reply lands in
                        // addGameBookingData, which removes the row at position.
                        mvpPresenter.addGameBookingData(mXMyBookingListAdapter.getTypeData(position).getGame_id(), 0);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "取消" + mXMyBookingListAdapter.getTypeData(position).getGame_name()
                        + "的预约?").showDialog();
                // Returning true consumes the long press, so no normal click fires after it.
                return true;
            }
        });
        ptrrvRecyclerView.setAdapter(mXMyBookingListAdapter);
    }

}
