/*
 * Shows the current user's favorite games as a paged pull-to-refresh list and lets a row be
 * removed from favorites. initView builds the views and requests page 1. A refresh or a tap on the
 * empty view resets to page 1, and scrolling to the end requests the next page. Replies arrive in
 * the anonymous XCollectGameView built in createPresenter: page 1, or any page before an adapter
 * exists, gets a fresh adapter, while later pages are appended. Long-press, confirm and server
 * reply are tied together by the shared fields mCurrentPage, mLoadingMore and position.
 */
package com.renledex.dashou.newframe.modules.collect;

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
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.module.category.CategoryActivity;
import com.renledex.dashou.newframe.modules.models.XCollectGameListModel;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;

public class XCollectGameFragment extends MvpFragment<XCollectGamePresenter> {

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * One-based page of the latest list request. Refresh and retry reset it to 1, load-more
     * advances it, and getDataFail steps it back after a failed load-more.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is outstanding, so getDataFail knows whether to undo the
     * page increment. Both result callbacks clear it.
     */
    private boolean mLoadingMore;
    XCollectGameAdapter mXCollectGameAdapter;
    private ComNoRestultView comNoResultsView;
    /**
     * Adapter index of the row last long-pressed. The confirm dialog reads it to pick the game id,
     * and addGameFavData reads it to remove that row.
     */
    int position;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View convertView = inflater.inflate(R.layout.x_collect_game_fragment, container, false);
        prepareView(convertView);
        // The spinner is shown before the first request and is cleared by hideLoading from the
        // result callbacks.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getCollectGameListData(mCurrentPage);
        return convertView;
    }

    private void prepareView(View convertView) {
        mCircleProgressBar = (CircleProgressBar) convertView.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) convertView.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) convertView.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        //线性列表显示
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //添加分割线
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity,R.drawable.line_divider), 1));

        // 刷新监听
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the result handler build a new adapter instead of
                // appending to the old list.
                mCurrentPage = 1;
                mvpPresenter.getCollectGameListData(mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        // 加载监听
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request; a failed request steps it back.
                mCurrentPage ++;
                mLoadingMore = true;
                mvpPresenter.getCollectGameListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty or no-network view doubles as a retry button: it shows the spinner and
                // reloads page 1.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getCollectGameListData(mCurrentPage);

            }
        });
    }


    @Override
    protected XCollectGamePresenter createPresenter() {
        return new XCollectGamePresenter(new XCollectGameView()
        {

            @Override
            public void getCollectGameListData(XCollectGameListModel data)
            {
                // A null reply skips every view update, but mLoadingMore is still cleared and
                // loading is still hidden below.
                if (data != null)
                {
                    if (data.getError() == 0)
                    {
                        if (data.getData() != null && !data.getData().isEmpty())
                        {
                            comNoResultsView.setVisibility(View.GONE);
                            // Append only when this is a later page and an adapter already exists.
                            // For example, page 3 with an adapter calls addData. Page 1 replaces
                            // the whole list with a new adapter, which gets the long-press
                            // listener and is attached to the list view.
                            if (mCurrentPage != 1 && mXCollectGameAdapter != null)
                            {
                                mXCollectGameAdapter.addData(data.getData());
                            }
                            else
                            {
                                mXCollectGameAdapter = new XCollectGameAdapter(mActivity, data.getData());
                                mXCollectGameAdapter.setLongClickListener(new View.OnLongClickListener()
                                {
                                    @Override
                                    public boolean onLongClick(View v)
                                    {
                                        // The row's tag is cast to int, so it must hold the item's
                                        // index in getBeans().
                                        position = (int) v.getTag();
                                        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback()
                                        {
                                            @Override
                                            public void onSureClick()
                                            {
                                                mvpPresenter.mvpView.showLoading();
                                                // The row is not removed here; it is removed only
                                                // when addGameFavData later reports errcode 0.
                                                mvpPresenter.addGameFavData(mXCollectGameAdapter.getBeans().get(position).getGame_id(), 0);
                                            }

                                            @Override
                                            public void cancelClick()
                                            {

                                            }
                                        }, "取消收藏" + mXCollectGameAdapter.getBeans().get(position).getGame_name() + "?").showDialog();
                                        return true;
                                    }
                                });
                                ptrrvRecyclerView.setAdapter(mXCollectGameAdapter);
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        }
                        else
                        {
                            // For an empty page, an existing adapter keeps its rows. The empty
                            // prompt with its button is set up only when nothing has loaded yet.
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            if (mXCollectGameAdapter == null)
                            {
                                comNoResultsView.setHintTextView("哎呀！还没有收藏游戏~");
                                comNoResultsView.setPromptIv(R.mipmap.x_hint_collect);
                                comNoResultsView.setHintTextbtn("去逛逛");
                                comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // The prompt's button opens CategoryActivity.
                                        Intent intent = new Intent(mActivity, CategoryActivity.class);
                                        XCollectGameFragment.this.startActivity(intent);
                                    }
                                });
                                comNoResultsView.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    else
                    {
                        // A non-zero error toasts the server message and leaves the current list
                        // as it is.
                        toastShow(data.getMsg());
                        ptrrvRecyclerView.onFinishLoading(false, false);
                    }
                }
                mLoadingMore = false;
                hideLoading();
            }

            @Override
            public void addGameFavData(BaseResult data)
            {
                if (data != null)
                {
                    if (data.getErrcode() == 0)
                    {
                        // Removes the row saved at long-press time. The server message is toasted
                        // whether or not errcode is 0.
                        mXCollectGameAdapter.removeItemData(position);
                    }
                    toastShow(data.getMsg());
                }
            }

            @Override
            public void getDataFail(int errorCode)
            {

            }

            @Override
            public void getDataFail(String message)
            {
                XCollectGameFragment.this.toastShow(message);
                // Undoes the increment from onLoadMoreItems. For example, if page 3 fails, the
                // page drops back to 2, so the next scroll requests 3 again. The >1 guard keeps
                // the page at least 1. Failures from addGameFavData also land here, usually with
                // mLoadingMore false, so the page is untouched.
                if (mLoadingMore && mCurrentPage > 1)
                {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                // The no-network view appears only if no list has ever loaded; otherwise the
                // existing rows stay visible.
                if (mXCollectGameAdapter == null)
                {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }


            @Override
            public void showLoading()
            {
                XCollectGameFragment.this.showCircleProgressBar();
            }

            @Override
            public void hideLoading()
            {
                XCollectGameFragment.this.dismissCircleProgressBar();
                // Ends the refresh and load-more indicators along with the spinner. The
                // presenter's onCompleted also calls this method.
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
            }
        });
    }
}
