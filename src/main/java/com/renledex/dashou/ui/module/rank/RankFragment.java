/*
 * Shows one ranking list as a pull-to-refresh, pageable list and drives its loading through a
 * RankFragmentPresenter. The list type comes from the arguments set by newInstance. initView loads
 * page 1, pull-to-refresh and the no-results view reload page 1, and paging at the bottom loads
 * the next page. Results arrive through the anonymous RankFragmentView built in createPresenter.
 * That view reads the shared mCurrentPage field to choose between replacing the adapter and
 * appending to it, so the page field must be set before each request.
 */
package com.renledex.dashou.ui.module.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.entity.GameRecommendBean;

import java.util.List;

public class RankFragment extends MvpFragment<RankFragmentPresenter>{
  public static final String TYPE_KEY = "TYPE_KEY";
  private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
  private RankAdapter mRankAdapter;
  private ComNoRestultView comNoResultsView;
  private int mCurrentPage = 1;
  protected CircleProgressBar circleProgressBar;
  int type = 1;
  /**
   * Arguments are kept by the framework when the fragment is recreated, so initView can always
   * read the type back from them.
   */
  public static RankFragment newInstance(int type) {
    RankFragment fragment = new RankFragment();
    Bundle args = new Bundle();
    args.putInt(TYPE_KEY, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.initView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.rank_fragment, container, false);
    prepareView(rootView);
    mCurrentPage = 1;
    type = getArguments().getInt(TYPE_KEY);
    // The progress bar is shown through the presenter's attached view before the first request.
    mvpPresenter.mvpView.showLoading();
    mvpPresenter.loadData(type, mCurrentPage);
    return rootView;
  }

  private void prepareView(View rootView) {
    circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
    mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv);
    mPullToRefreshRecyclerView.setSwipeEnable(true);
    mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
          @Override
          public void onRefresh() {
            // Each refresh builds a new presenter; createPresenter first calls setNewApiStores on
            // the old one.
            mvpPresenter = createPresenter();
            mPullToRefreshRecyclerView.postDelayed(new Runnable() {
              @Override
              public void run() {
                // After the 200 ms delay the page is reset to 1, so getDataSuccess replaces the
                // adapter instead of appending.
                mCurrentPage = 1;
                mvpPresenter.loadData(type, mCurrentPage);
              }
            }, 200);
          }

      @Override
      public void onPullDistance(int i) {

      }

      @Override
      public void onPullEnable(boolean b) {

      }
    });
    //加载更多的监听
    mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
      @Override
      public void onLoadMoreItems() {
        mvpPresenter = createPresenter();
        mPullToRefreshRecyclerView.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The page is raised before the request and lowered again in getDataFail, so a failed
            // page is requested again on the next load-more.
            mCurrentPage++;
            mvpPresenter.loadData(type, mCurrentPage);
          }
        }, 200);
      }
    });
    mPullToRefreshRecyclerView.addDefaultFootDownView();
    // The same call follows every non-empty page; the false form is used once a later page comes
    // back empty.
    mPullToRefreshRecyclerView.onFinishLoading(true, false);
    comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_gamehot);

    comNoResultsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        mvpPresenter = createPresenter();
        comNoResultsView.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Retrying from the no-results view restarts at page 1 and shows the progress bar
            // again.
            mCurrentPage = 1;
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.loadData(type, mCurrentPage);
          }
        }, 200);
      }
    });
  }

  @Override
  protected RankFragmentPresenter createPresenter() {
    if (mvpPresenter != null) {
      mvpPresenter.setNewApiStores();
    }
    return new RankFragmentPresenter(new RankFragmentView() {

      @Override
      public void getDataSuccess(List<GameRecommendBean> gameRecommendBeans) {

        if (gameRecommendBeans != null && !gameRecommendBeans.isEmpty()) {
          // Page 1, or a missing adapter, builds a new adapter from this batch and drops earlier
          // rows. For example, a refresh that returns page 1 replaces pages 1 to 3 already shown,
          // while page 2 arriving after page 1 is appended.
          if (mCurrentPage == 1 || mRankAdapter == null) {
            mRankAdapter = new RankAdapter(mActivity, gameRecommendBeans);
            mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
            // The tab's type is passed on so row labels and click keys match this list.
            mRankAdapter.setType(type);
          } else {
            mRankAdapter.addData(gameRecommendBeans);
          }
          mPullToRefreshRecyclerView.onFinishLoading(true,false);
          comNoResultsView.setVisibility(View.GONE);
        } else {
          if (mRankAdapter == null) {//刷新时无数据
            comNoResultsView.setVisibility(View.VISIBLE);
          } else {//加载更多数据时为空
            if (mCurrentPage > 1) {//第一页不设置
              mPullToRefreshRecyclerView.onFinishLoading(false,false);
              mPullToRefreshRecyclerView.setOnLoadMoreComplete();
            }
          }
        }
      }

      @Override
      public void getDataFail(String msg) {
        // A failure on page 1 leaves the page at 1 and only shows the message.
        if (mCurrentPage > 1) {
          mCurrentPage--;
          mPullToRefreshRecyclerView.setOnLoadMoreComplete();
        }
        CommonUtils.showToast(getActivity(), msg);
      }

      @Override
      public void showLoading() {
        circleProgressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void hideLoading() {
        // Called from the presenter's completion callback; it ends the pull-to-refresh animation
        // as well as hiding the first-load progress bar.
        mPullToRefreshRecyclerView.setOnRefreshComplete();
        circleProgressBar.setVisibility(View.GONE);
      }
    });
  }
}
