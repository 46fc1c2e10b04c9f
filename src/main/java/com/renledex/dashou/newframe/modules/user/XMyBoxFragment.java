/*
 * Shows a paged list of the user's gift box, with the kind of list chosen by the type argument: 0
 * loads through getMyBoxData and any other value through getMyBoxTaoData. Pull-to-refresh and the
 * empty-state view reload page 1, and scrolling to the end requests the next page. The view
 * callbacks built in createPresenter rebuild the adapter for page 1 or append later pages. A long
 * press on a row asks for confirmation and sends a delete request, and the shared position field
 * carries the pressed row to the delete result so the row can be removed. Failed loads show a
 * toast, show a no-network view when nothing is listed yet, and roll the page counter back.
 */
package com.renledex.dashou.newframe.modules.user;

import android.content.Intent;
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
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.gift.XGiftNewActivity;
import com.renledex.dashou.newframe.modules.models.MyboxModel;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;

import java.util.List;

public class XMyBoxFragment extends MvpFragment<XMyBoxPresenter> {
    /**
     * Argument key for the list type read in initView.
     */
    public static final String TYPE_KEY="TYPE_KEY";


    /**
     * Passes the type through the fragment arguments, which the system keeps when it recreates the
     * fragment.
     */
    public static XMyBoxFragment newInstance(int type) {
        XMyBoxFragment fragment = new XMyBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    XMyBoxAdapter mXMyBoxAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;

    private ComNoRestultView comNoResultsView;
    /**
     * 1-based number of the last page requested.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is outstanding; each load response resets it.
     */
    private boolean mLoadingMore;
    int type;
    /**
     * Row index of the latest long press, used later by the delete result.
     */
    int position;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_my_box_fragment, container, false);
        // Without a stored type the list defaults to 0.
        type=getArguments().getInt(TYPE_KEY,0);
        // Views are found before the first request, so the callbacks can use them when results
        // arrive.
        prepareView(view);
        mvpPresenter.mvpView.showLoading();
        if(type==0) {
            mvpPresenter.getMyBoxData(mCurrentPage);
        }else{
            mvpPresenter.getMyBoxTaoData(mCurrentPage);
        }

        return view;
    }

    @Override
    protected XMyBoxPresenter createPresenter() {
        return new XMyBoxPresenter(new XMyBoxView() {
            @Override
            public void getMyBoxData(List<MyboxModel> myBoxModels) {
                mLoadingMore = false;
                // An empty page shows the empty-state view only when nothing is listed yet; either
                // way the list stops offering more pages through onFinishLoading(false, false).
                if (myBoxModels == null || myBoxModels.isEmpty()) {
                    if (mXMyBoxAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_cardbox);
                        comNoResultsView.setHintTextView("空空如也~\n没有礼包好心塞");
                        comNoResultsView.setHintTextbtn("去逛逛");
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, XGiftNewActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                    ptrrvRecyclerView.onFinishLoading(false, false);
                } else {
                    // Page 1, from the first load or a refresh, builds a new adapter that replaces
                    // the old rows; later pages are appended to the existing adapter.
                    if (mCurrentPage == 1 || mXMyBoxAdapter == null) {
                        mXMyBoxAdapter = new XMyBoxAdapter(mActivity, myBoxModels);
                        mXMyBoxAdapter.setType(type);
                        mXMyBoxAdapter.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                // Reads the position the adapter stored under this key when it
                                // bound the row.
                                position=(int)view.getTag(R.string.app_name);
                                new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                                    @Override
                                    public void onSureClick() {
                                        mvpPresenter.mvpView.showLoading();
                                        if(type==0){
                                            // The delete call sends both the entry's id and its
                                            // ft_id, using the presenter method that matches the
                                            // list type.
                                            mvpPresenter.deleteGiftQiangData(mXMyBoxAdapter.getPositionItemData(position).getId(),mXMyBoxAdapter.getPositionItemData(position).getFt_id());
                                        }else{
                                            mvpPresenter.deleteGiftTaoData(mXMyBoxAdapter.getPositionItemData(position).getId(),mXMyBoxAdapter.getPositionItemData(position).getFt_id());
                                        }
                                    }

                                    @Override
                                    public void cancelClick() {

                                    }
                                }, "确认要删除"+mXMyBoxAdapter.getPositionItemData(position).getTitle()+"?").showDialog();
                                return true;
                            }
                        });
                        ptrrvRecyclerView.setAdapter(mXMyBoxAdapter);
                    } else {
                        mXMyBoxAdapter.addData(myBoxModels);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    // A non-empty page keeps loading more enabled and hides any empty-state view.
                    ptrrvRecyclerView.onFinishLoading(true, false);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int resId) {

            }

            @Override
            public void getDataFail(String msg) {
                if(mXMyBoxAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    comNoResultsView.noNetView();
                }
                // Only a failed load-more moves the page back, e.g. a failed request for page 3
                // leaves the counter at 2, so the next scroll asks for page 3 again.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                CommonUtils.showToast(mActivity, msg);
                hideLoading();
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends the pull-to-refresh animation as well as the progress bar; both the success
                // and failure paths call it.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }

            @Override
            public void deleteGiftQiangData(BaseResult data) {
                if(data!=null){
                    CommonUtils.showToast(mActivity,data.getMsg());
                    // The row is removed only when the error code is 0, and the index used is the
                    // one saved at the long press.
                    if(data.getErrcode()==0){
                        mXMyBoxAdapter.removedItem(position);
                    }
                }
            }
        });
    }


    private void prepareView(View view) {
        // The progress bar field is assigned here, not among this class's own field declarations.
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response build a fresh adapter.
                mCurrentPage = 1;
                if(type==0) {
                    mvpPresenter.getMyBoxData(mCurrentPage);
                }else{
                    mvpPresenter.getMyBoxTaoData(mCurrentPage);
                }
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
                // The page counter goes up before the request and is rolled back if that
                // request fails.
                mCurrentPage++;
                mLoadingMore = true;
                if(type==0) {
                    mvpPresenter.getMyBoxData(mCurrentPage);
                }else{
                    mvpPresenter.getMyBoxTaoData(mCurrentPage);
                }
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty-state view also starts at page 1 and shows the progress
                // bar first.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                if(type==0) {
                    mvpPresenter.getMyBoxData(mCurrentPage);
                }else{
                    mvpPresenter.getMyBoxTaoData(mCurrentPage);
                }
            }
        });
    }



}
