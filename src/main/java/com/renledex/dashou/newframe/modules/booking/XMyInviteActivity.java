/*
 * Shows the invite screen as a paged list filled by XMyInvitePresenter. Page 1, or the first
 * result to arrive, builds a new adapter and sets the list background from the server's color;
 * later pages append user_info to that adapter. mCurrentPage is shared by resume, pull refresh,
 * load more, the retry view and the result callback, which uses it to choose between replacing and
 * appending. While the first row is on screen, scrolling past a threshold switches the app bar
 * from transparent with no title to the action bar color with the title.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XMyInviteModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

/**
* @desc  类描述： 我的邀请界面
*/
public class XMyInviteActivity extends MvpActivity<XMyInvitePresenter> {

	public enum CollapsingToolbarLayoutState {
		EXPANDED,
		COLLAPSED,
		INTERNEDIATE
	}

	XMyInviteAdapter mXMyInviteAdapter;
	public static final String TITLE_KEY = "TITLE_KEY";
	public static final String ID_KEY = "ID_KEY";

	String id , title ;

	private PullToRefreshRecyclerView ptrrvRecyclerView;
	/**
	 * The result callback compares this to 1, so any path that reloads from scratch must reset it
	 * before calling the presenter.
	 */
	private int mCurrentPage = 1;

	public XGameDetailActivity.CollapsingToolbarLayoutState state ;

	Toolbar toolbar;
	TextView toolbarTitle;
	private ComNoRestultView comNoResultsView;

	AppBarLayout mAppBarLayout;

	View backImgView ;

	/**
	 * Set in onScroll and read by onScrolled and getScollYDistance, which rely on it to pick the
	 * row whose offset they measure.
	 */
	int firstVisibleItem = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x_my_invite_activity);
		id = getIntent().getStringExtra(ID_KEY);
		title = getIntent().getStringExtra(TITLE_KEY);
		prepareView();
		// This only shows the progress indicator; the first request is sent by onResume.
		mvpPresenter.mvpView.showLoading();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, and reloads the list
		// from the first page.
		mCurrentPage = 1;
		mvpPresenter.getMyInviteData(mCurrentPage);
	}
	private void prepareView() {
		toolbar = initBackToolbar("邀请好友");
		toolbarTitle=(TextView)toolbar.findViewById(R.id.toolbar_title_text);
		mCircleProgressBar=(CircleProgressBar)findViewById(R.id.progressBar);
		ptrrvRecyclerView = (PullToRefreshRecyclerView)this.findViewById(R.id.ptrrv_recycler_view);
		ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Example: with a screen width of 1080 and an app bar height of 168, the threshold
				// is 720 - 168 = 552, so scrolling down at offset 600 shows the title. Scrolling
				// up (dy <= 0) while the first row is still on screen always hides it again.
				if(firstVisibleItem == 0){
					if(dy > 0 && getScollYDistance() > ResourceUtils.getWidth(mActivity)*2/3-mAppBarLayout.getHeight()){
						toolbarTitle.setVisibility(View.VISIBLE);
						mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.action_bar_background));
					}else{
						toolbarTitle.setVisibility(View.GONE);
						mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
					}
				}else{
					toolbarTitle.setVisibility(View.VISIBLE);
					mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.action_bar_background));
				}
			}

			@Override
			public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				XMyInviteActivity.this.firstVisibleItem = firstVisibleItem;
			}
		});
		comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
		backImgView = findViewById(R.id.back_img_view);
		backImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ptrrvRecyclerView.setSwipeEnable(true);
		ptrrvRecyclerView.setLoadMoreCount(10);
		ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true));
		ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				mCurrentPage = 1;
				mvpPresenter.getMyInviteData(mCurrentPage);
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
				// The page is advanced before the request. A failure does not undo this, so the
				// retry view asks for the advanced page.
				mCurrentPage++;
				mvpPresenter.getMyInviteData(mCurrentPage);
			}
		});
		ptrrvRecyclerView.addDefaultFootDownView();
		ptrrvRecyclerView.setRefreshEnadble(false);
		ptrrvRecyclerView.onFinishLoading(true, false);
		comNoResultsView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mvpPresenter.mvpView.showLoading();
			// A retry reloads mCurrentPage as it stands, which is page 1 only if no later page was
			// requested.
			mvpPresenter.getMyInviteData(mCurrentPage);
		}
		});
		// The app bar is looked up last, but the scroll listener reads it only after layout, by
		// which time it is set. It starts transparent with the title hidden, which matches the
		// state at the top of the list.
		mAppBarLayout=(AppBarLayout)mActivity.findViewById(R.id.app_bar);
		toolbarTitle.setVisibility(View.GONE);
		mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
	}


	@Override
	protected XMyInvitePresenter createPresenter() {
		return new XMyInvitePresenter(new XMyInviteView() {
			@Override
			public void getMyInviteData(XMyInviteModel model) {
				// A null model or a nonzero error leaves the list as it is and falls through to
				// the empty-view check below.
				if(model != null){
					if(model.getError() == 0){
						if(mCurrentPage == 1 || mXMyInviteAdapter == null){
							// background_color must be a string that Color.parseColor accepts,
							// such as "#RRGGBB", or this call throws.
							ptrrvRecyclerView.setBackgroundColor(Color.parseColor(model.getData().getBackground_color()));
							mXMyInviteAdapter = new XMyInviteAdapter(mActivity,model.getData());
							ptrrvRecyclerView.setAdapter(mXMyInviteAdapter);
							ptrrvRecyclerView.onFinishLoading(true, false);
							comNoResultsView.setVisibility(View.GONE);
							backImgView.setVisibility(View.GONE);
							ptrrvRecyclerView.onFinishLoading(true, false);
							comNoResultsView.setVisibility(View.GONE);
							backImgView.setVisibility(View.GONE);
						}else{
							mXMyInviteAdapter.addData(model.getData().getUser_info());
						}
						// A null user_info means no more pages, so load-more is switched off.
						if(model.getData().getUser_info() == null){
							ptrrvRecyclerView.onFinishLoading(false, false);
							ptrrvRecyclerView.setOnLoadMoreComplete();
						}
					}
				}
				// The empty/retry view appears only when nothing has ever loaded. A failed later
				// page keeps the existing list.
				if (mXMyInviteAdapter == null) {
					comNoResultsView.setVisibility(View.VISIBLE);
					backImgView.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void getDataFail(String msg) {
				// On failure, all three list indicators are stopped before the toast, so the
				// footer and refresh spinner do not keep spinning.
				if (mXMyInviteAdapter == null) {
					comNoResultsView.setVisibility(View.VISIBLE);
					backImgView.setVisibility(View.VISIBLE);
				}
				ptrrvRecyclerView.onFinishLoading(false, false);
				ptrrvRecyclerView.setOnLoadMoreComplete();
				ptrrvRecyclerView.setOnRefreshComplete();
				hideLoading();
				toastShow(msg);
			}
			@Override
			public void showLoading() {
				showCircleProgress();
			}

			@Override
			public void hideLoading() {
				// Hiding also ends any pull-to-refresh, so the refresh spinner stops at the same
				// point as the progress circle.
				ptrrvRecyclerView.setOnRefreshComplete();
				dismissCircleProgress();
			}

			@Override
			public void getDataFail(int currentPage) {
			}
		});
	}

	/**
	 * Estimates the scroll offset by assuming every row has the first visible row's height.
	 * Example: position 2, height 400, top -50 gives 850; position 0, top -300 gives 300.
	 */
	public  int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)ptrrvRecyclerView.getLayoutManager();
        int position = firstVisibleItem;
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
		// With no view found, it returns exactly two thirds of the width. That is above the
		// onScrolled threshold whenever the app bar has height, so the title is shown.
		if(firstVisiableChildView == null) return ResourceUtils.getWidth(mActivity)*2/3;
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

}
