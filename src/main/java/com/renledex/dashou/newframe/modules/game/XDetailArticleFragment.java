/*
 * Lists articles related to one game inside the game detail screen and loads more pages as the
 * user scrolls. The data either comes ready in the fragment arguments or is fetched page by page
 * through a StrategyPresenter. Its view callbacks, built in createPresenter, add to or replace the
 * adapter, show an empty or offline hint, and undo a failed page step. mCurrentPage, mLoadingMore
 * and isSearchNewsData are shared by the scroll listener and those callbacks. The host must be an
 * XGameDetailActivity, and its isHideGame flag is passed to every adapter.
 */
package com.renledex.dashou.newframe.modules.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.module.information.ArticleMoreActivity;
import com.renledex.dashou.ui.module.information.ArticleRelateAdapter;
import com.renledex.dashou.ui.module.information.StrategyPresenter;
import com.renledex.dashou.ui.module.information.StrategyView;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public class XDetailArticleFragment extends MvpFragment<StrategyPresenter> {

    protected CircleProgressBar circleProgressBar;
    private ComNoRestultView comNoResultsView;

    /**
     * Host activity set in onAttach; the cast there fails for any other activity type.
     */
    XGameDetailActivity mXGameDetailActivity;
    String gameId = null;
    String title = null;
    StrategyModel mStrategyModel;
    public static final String GAME_ID_KEY = "GAME_ID_KEY";
    public static final String DATA_KEY = "DATA_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ArticleRelateAdapter mArticleRelateAdapter;
    /**
     * Page number of the latest request, starting at 1; paging increases it before each request.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a request started by scrolling is pending, so a failure only undoes paging
     * steps.
     */
    private boolean mLoadingMore;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mXGameDetailActivity = (XGameDetailActivity)activity;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.x_detail_gift_fragment, container, false);
        // Arguments come from newInstance. The title may be null; that case is handled later by
        // reading the toolbar.
        gameId = getArguments().getString(GAME_ID_KEY);
        title = getArguments().getString("title");
        mStrategyModel = getArguments().getParcelable(DATA_KEY);
        prepareView(rootView);

        // A model passed in is shown directly and no request is made; scrolling then continues
        // with page 2.
        if (mStrategyModel != null) {
            //显示传入的数据
            mArticleRelateAdapter = new ArticleRelateAdapter(mActivity, mStrategyModel.getData());
            mArticleRelateAdapter.setPP(!mXGameDetailActivity.isHideGame);
            mPullToRefreshRecyclerView.setAdapter(mArticleRelateAdapter);
        } else {
            //否则加载数据
            mCurrentPage = 1;
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getRelateMoreData(gameId, mCurrentPage);
        }
        return rootView;
    }

    /**
     * Puts the id, the title and the optional preloaded model into arguments so they are still
     * there when the fragment is recreated.
     */
    public static XDetailArticleFragment newInstance(String gameId, String title, StrategyModel strategyModel) {
        XDetailArticleFragment xDetailAboutFragment = new XDetailArticleFragment();

        Bundle args = new Bundle();
        args.putString(XDetailArticleFragment.GAME_ID_KEY, gameId);
        args.putString("title", title);
        args.putParcelable(XDetailArticleFragment.DATA_KEY, strategyModel);

        xDetailAboutFragment.setArguments(args);
        return xDetailAboutFragment;
    }

    @Override
    protected StrategyPresenter createPresenter() {
        return new StrategyPresenter(new StrategyView() {
            @Override
            public void getDataSuccess(StrategyModel strategyModel) {
                mLoadingMore = false;
                // A response counts as data only if it is non-null, err_code is 1 and the list is
                // not empty; anything else goes to the no-data branch.
                if (strategyModel != null && strategyModel.getErr_code() == 1 && strategyModel.getData() != null && !strategyModel.getData().isEmpty()) {
                    // Pages after the first are added to the existing adapter. Page 1, or any page
                    // when no adapter exists yet, replaces the list with a new adapter.
                    if (mCurrentPage != 1 && mArticleRelateAdapter != null) {
                        mArticleRelateAdapter.addData(strategyModel.getData());
                    } else {
                        mArticleRelateAdapter = new ArticleRelateAdapter(mActivity, strategyModel.getData());
                        mArticleRelateAdapter.setPP(!mXGameDetailActivity.isHideGame);
                        mPullToRefreshRecyclerView.setAdapter(mArticleRelateAdapter);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // When no title argument was given, the text currently in the host toolbar
                    // becomes the search keyword.
                    if(TextUtils.isEmpty(title)){
                        Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
                        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
                        title = toolbarTitle.getText().toString();
                    }

                    //获取不到相关内容时 调用search接口获取
                    if(!isSearchNewsData && !TextUtils.isEmpty(title)){
                        title = title.replace("手游攻略助手","").replace("攻略助手", "").replace("宝典", "").replace("攻略", "");
                        mvpPresenter.searchNewsData(title, mCurrentPage);
                        isSearchNewsData = true;
                    }
                    //获取不到数据展示
                    if (mArticleRelateAdapter == null) {
                        //第一次无数据 显示提示
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        // Only the first empty result, when no list is shown yet, shows this hint;
                        // the button that opens ArticleMoreActivity is set up but kept hidden.
                        comNoResultsView.setHintTextView("暂无资讯");
                        comNoResultsView.setVisibility(View.VISIBLE);
                        comNoResultsView.setHintTextbtn("看看其他最新资讯");

                        //设置查看更多点击事件
                        comNoResultsView.getHintbtn().setVisibility(View.GONE);
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, ArticleMoreActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        //数据已到结尾
                        if (mCurrentPage > 1) {
                            // An empty later page means the list has ended, so loading more is
                            // switched off by passing false as the first argument.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String eorMsg) {
                // The offline view appears only when nothing is shown yet; a failed later page
                // keeps the visible list.
                if (mArticleRelateAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // Example: scrolling moves the page from 2 to 3 and the request fails. The page
                // goes back to 2, so the next scroll asks for page 3 again.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                CommonUtils.showToast(getActivity(), eorMsg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            // Runs after a request ends; it stops the refresh indicator and hides the progress
            // bar.
            @Override
            public void hideLoading() {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void prepareView(View rootView) {
        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv_recycler_view);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLoadMoreCount(9);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider),
                LinearLayoutManager.VERTICAL));
        // A pull refresh starts again from page 1 and leaves mLoadingMore false, so a failed
        // refresh undoes nothing.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getRelateMoreData(gameId, mCurrentPage);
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
                // The page is advanced before the request and rolled back in getDataFail.
                mCurrentPage++;
                // Marks this as a paging request so getDataFail knows to undo the increase.
                mLoadingMore = true;
                mvpPresenter.getRelateMoreData(gameId, mCurrentPage);
            }
        });

        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_view);
        // Tapping the empty or offline hint tries page 1 again, with the progress bar shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRelateMoreData(gameId, mCurrentPage);
            }
        });
    }

    /**
     * Set once the fallback keyword search has been sent. It is never reset here, so that search
     * runs at most once per fragment instance.
     */
    boolean isSearchNewsData = false;
}
