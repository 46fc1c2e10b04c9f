/*
 * Shows the user's collected activities as a paged, pull-to-refresh list and lets a long press
 * remove one. initView sets up the list through prepareView and then asks the presenter for page
 * 1. The presenter answers through the anonymous view built in createPresenter. That view either
 * builds a new adapter or appends to the current one. mCurrentPage is written by the refresh,
 * load-more and retry handlers and read by the result callback to choose between replacing and
 * appending, while position carries the long-pressed row from the click handler to the cancel
 * result.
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
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.huodong.XHuodongListActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongCollectBean;

/**
 * 收藏的活动列表fragment
 */
public class XCollectHuodongFragment extends MvpFragment<XCollectHuodongPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * loadding
     */
    protected CircleProgressBar circleProgressBar;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultView comNoResultsView;
    /**
     * Page of the latest list request: set to 1 on first load, refresh and retry, and incremented
     * before each load-more request.
     */
    private int mCurrentPage = 1;
    /**
     * Null until a non-empty page arrives, and reset to null when page 1 comes back empty; both
     * callbacks treat null as nothing loaded.
     */
    private XCollectHuodongAdapter mXCollectHuodongAdapter;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        // Must run before the request, because the callbacks use the progress bar, list and empty
        // view that it looks up.
        prepareView(view);
        mCurrentPage=1;
        // Goes through the same view object the presenter reports to, so the spinner shown here is
        // cleared by that object's hideLoading.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getFavHuodongListData(mCurrentPage);
        return view;
    }

    @Override
    protected XCollectHuodongPresenter createPresenter() {
        return new XCollectHuodongPresenter(new XCollectHuodongView() {
            @Override
            public void getDataFail(int errorCode) {

            }

            @Override
            public void getDataFail(String msg) {
                // The no-network view appears only when nothing has been loaded yet; with rows on
                // screen, a failure keeps them and just shows the toast.
                if (mXCollectHuodongAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    comNoResultsView.noNetView();
                }
                // Ends both the load-more and refresh states, so the list is not left showing a
                // loading indicator after a failed request.
                mPullToRefreshRecyclerView.onFinishLoading(false, false);
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void hideLoading() {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancelFavHuodongData(BaseResult result) {
                if(result!=null){
                    if(result.error==0){
                        // position was stored by the long-press handler before the confirm button
                        // sent this request.
                        mXCollectHuodongAdapter.removeItemView(position);
                        if(mXCollectHuodongAdapter.getItemCount()==0){
                            comNoResultsView.setVisibility(View.VISIBLE);
                            comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                            comNoResultsView.setHintTextView("哎呀，还没有收藏活动~~");
                            comNoResultsView.setHintTextbtn("去逛逛");
                            comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //查看更多
                                    Intent intent=new Intent(mActivity,XHuodongListActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    toastShow(result.getMsg());
                }
                // Runs even when result is null, so the spinner shown on confirm is always hidden.
                hideLoading();
            }

            @Override
            public void getFavHuodongListData(HuodongCollectBean result) {
                if (result!=null&&result.getData()!=null&&!result.getData().isEmpty()) {
                    // Non-empty data on a page after 1, with an adapter present, is appended. Any
                    // other non-empty result builds a fresh adapter. For example, a refresh sets
                    // the page to 1, so its rows replace the list instead of duplicating it.
                    if (mCurrentPage != 1 && mXCollectHuodongAdapter != null) {
                        // 加载更多
                        mXCollectHuodongAdapter.addList(result.getData());
                        mXCollectHuodongAdapter.notifyDataSetChanged();
                    } else {
                        mXCollectHuodongAdapter = new XCollectHuodongAdapter(mActivity, result.getData());
                        mXCollectHuodongAdapter.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                // The row index comes from the clicked view's tag. It is kept in
                                // the field because the confirm callback and the later cancel
                                // result both need it.
                                position= (int) view.getTag();
                                ConfirmationDialog dialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                                    @Override
                                    public void onSureClick() {
                                        mvpPresenter.mvpView.showLoading();
                                        // The item is looked up by index at confirm time to get
                                        // the favid the cancel request needs.
                                        HuodongCollectBean.DataEntity dataEntity = mXCollectHuodongAdapter.getList().get(position);
                                        mvpPresenter.cancelFavHuodongData(dataEntity.getFavid());
                                    }
                                    @Override
                                    public void cancelClick() {
                                    }
                                }, "取消该活动收藏?");
                                dialog.showDialog();
                                // Returning true consumes the long press.
                                return true;
                            }
                        });
                        mPullToRefreshRecyclerView.setAdapter(mXCollectHuodongAdapter);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (mCurrentPage == 1 && mXCollectHuodongAdapter != null) {
                    mXCollectHuodongAdapter.getList().clear();
                    mXCollectHuodongAdapter.notifyDataSetChanged();
                    mXCollectHuodongAdapter = null;
                }
                // A null adapter means there are no items to show, so the empty prompt is shown.
                if(mXCollectHuodongAdapter == null){
                    comNoResultsView.setVisibility(View.VISIBLE);
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setHintTextView("无收藏活动~~");
                    comNoResultsView.setHintTextbtn("去看看其他活动");
                    comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //查看更多
                            Intent intent=new Intent(mActivity,XHuodongListActivity.class);
                            startActivity(intent);
                        }
                    });
                }else if(mCurrentPage > 1 && (result==null||result.getData()==null||result.getData().isEmpty())) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                // The spinner is hidden on every path through this callback.
                hideLoading();
            }
        });
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // Set the Layout Manager
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Divider setting
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity,
                ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        // A pull-down reloads from page 1 without showing the centre spinner; the refresh
        // animation ends when hideLoading calls setOnRefreshComplete.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getFavHuodongListData(mCurrentPage);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request, so the result callback sees
                // mCurrentPage > 1 and appends.
                mCurrentPage++;
                mvpPresenter.getFavHuodongListData( mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the empty or no-network view retries from page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {//点击界面重新加载
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage=1;
                mvpPresenter.getFavHuodongListData(mCurrentPage);
            }
        });
    }
    /**
     * Index of the long-pressed row, shared by onLongClick, the confirm callback and
     * cancelFavHuodongData.
     */
    int position;
}
