/*
 * Builds the games tab as one pull-to-refresh scroll page with four parts: an auto-cycling banner,
 * a recommended list (hot type "1"), a popular grid (hot type "2") and a paged first-benefit list.
 * initView finds the views, attaches adapters and click handlers, then calls fetchGiftPrograms.
 * fetchGiftPrograms sends the banner and both hot-list requests and then calls onload for one page
 * of the first-benefit list. Pull-to-refresh resets page to 1 and runs the same fetch again, and
 * TouchListenerImpl calls onload when the user drags at the bottom. The fields page, isLoading and
 * refreshViewAble are shared by the refresh listener, onload and its callback, and they keep page
 * requests in order and stop them from overlapping. onScroll fades the search bar background and
 * moves the search views between their inline and floating containers.
 */
package com.renledex.dashou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.AilianScrollView;
import com.renledex.dashou.base.view.AutoScrollViewPager;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.DasCardView;
import com.renledex.dashou.base.view.GridViewInList;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.download.DownloadActivity;
import com.renledex.dashou.ui.GameChannelActivity;
import com.renledex.dashou.ui.GameListActivity;
import com.renledex.dashou.ui.MainListActivity;
import com.renledex.dashou.ui.MoreFirstBenefitActivity;
import com.renledex.dashou.ui.OnlineGameActivity;
import com.renledex.dashou.ui.SearchAllActivity;
import com.renledex.dashou.ui.adapter.FineRecommendationGridAdapter;
import com.renledex.dashou.ui.adapter.FirstBenefitListAdapter;
import com.renledex.dashou.ui.adapter.ListGiftAutoGameAdapter;
import com.renledex.dashou.ui.adapter.RecommendationAdapter;
import com.renledex.dashou.ui.entity.GameAllBean;
import com.renledex.dashou.ui.entity.GameBannerBean;
import com.renledex.dashou.ui.entity.GameGiftListBean;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.fragment.game.GameNewFragment;
import com.renledex.dashou.ui.widget.KindLinearlayout;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * Implements the scroll view's listener so that onScroll receives the scroll value from
 * dascrollView and updates the search bar.
 */
public class GameFragment extends BaseFragment implements AilianScrollView.OnScrollListener {

    private RecommendationAdapter recommendationAdapter;
    private FineRecommendationGridAdapter gridViewApdater;
    private FirstBenefitListAdapter firstBenefitListAdapter;
    /**
     * Despite its name, this holds the banner adapter. The AutoScrollViewPager itself is only a
     * local in initAutoPageView. Banner data reaches it through setData in the banner callback.
     */
    private ListGiftAutoGameAdapter pager;
    /**
     * A ListViewInList holding the recommended (type "1") games, not a RecyclerView.
     */
    private ListViewInList mRecyclerView;
    private Activity mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Pixel threshold for onScroll. It is set only from relayout.getBottom() when the
     * window-change callback fires, and it stays 0 until then.
     */
    private int searchLayoutTop;
    private ListViewInList listView;
    private LinearLayout search_ll;
    private LinearLayout search_float_ll;
    private LinearLayout game_name;
    private LinearLayout game_vouchers;
    private AilianScrollView dascrollView;
    private DasCardView dasCardView;
    /**
     * Title layout inflated with no parent. It stays detached until onScroll places it into
     * search_float_ll.
     */
    private View views;
    // 为 true 时加载首发特权会显示进度圈
    private boolean refreshViewAble = true;

    protected CircleProgressBar circleProgressBar;
    /**
     * Page number sent as "p" by onload. A refresh resets it to 1, and it advances only after a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * True while a first-benefit page request is in flight. The callback clears it on both success
     * and failure.
     */
    private boolean isLoading = false;

    private List<GameGiftListBean> mBeans;
    private ImageView search_img;
    private EditText usernameEditText;
    private KindLinearlayout relayout;
    private TextView first_benefit_more;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Registered on MainListActivity through a static setter. relayout is assigned later by
        // initView(view), so its bottom is read when the callback fires, not at registration.
        MainListActivity.setListenr(new GameNewFragment.OnWindowsChange() {

            @Override
            public void onWindowsChange(boolean isdemisssPopupWindow) {
                searchLayoutTop = relayout.getBottom();
            }
        });
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        // A null parent means the root gets no layout params from a container here. onScroll adds
        // it to search_float_ll later.
        views = inflater.inflate(R.layout.title_relativelayout_2, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        // Both spinners start visible: the circle here and the swipe indicator just below.
        // onload's callback hides both.
        showCircleProgress();
        search_img = (ImageView) view.findViewById(R.id.search_img);
        usernameEditText = (EditText) view.findViewById(R.id.usernameEditText);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));// 设置加载动画进度条颜色
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The swipe indicator is already showing, so onload is told to skip the circle
                // progress for this one call. onload sets the flag back to true afterwards.
                refreshViewAble = false;
                page = 1;
                // Passing true makes the banner request receive false as its third argument. The
                // initial load passes the opposite value.
                fetchGiftPrograms(true);

            }
        });
        relayout = (KindLinearlayout) view.findViewById(R.id.relayout);
        search_ll = (LinearLayout) view.findViewById(R.id.search_ll);
        search_float_ll = (LinearLayout) view.findViewById(R.id.search_float_ll);
        dascrollView = (AilianScrollView) view.findViewById(R.id.dascrollView);
        dascrollView.setOnScrollListener(this);
        // The touch listener only watches gestures. It returns false, so the scroll view still
        // scrolls normally.
        dascrollView.setOnTouchListener(new TouchListenerImpl());
        dasCardView = (DasCardView) view.findViewById(R.id.dasCardView);


        dasCardView.setContentPadding(0, 0, 0, 0);
        // Click handler for the floating copy of the search bar. It mirrors the relayout handler,
        // so search opens on tab 0 whichever copy is on screen.
        views.findViewById(R.id.title_relayout).setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("GAME_SEARCH", "游戏搜索");
                super.onClick(v);
                Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
            }
        });
        views.findViewById(R.id.download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, DownloadActivity.class));
            }
        });
        // Download button inside the main layout. It starts the same activity as the one in the
        // floating title.
        view.findViewById(R.id.download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, DownloadActivity.class));
            }
        });
        relayout.setOnClickListener(new OnClickWithStatist() {

            @Override
            public void onClick(View v) {
                super.setModule("GAME_SEARCH", "游戏搜索");
                super.onClick(v);
                Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);

            }
        });
        game_name = (LinearLayout) view.findViewById(R.id.game_name);
        game_vouchers = (LinearLayout) view.findViewById(R.id.game_vouchers);
        game_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OnlineGameActivity.class);
                startActivity(intent);
            }
        });
        game_vouchers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameListActivity.class);
                startActivity(intent);
            }
        });
        // The adapters must exist before fetchGiftPrograms runs, because every request callback
        // calls setData on them.
        initAutoPageView(view);

        initJinPinTuiJ(view);
        initGridView(view);
        initFirstBenfit(view);
        fetchGiftPrograms(false);

    }

    private void initFirstBenfit(View view) {
        firstBenefitListAdapter = new FirstBenefitListAdapter(mContext);
        listView = (ListViewInList) view.findViewById(R.id.scroll);
        first_benefit_more = (TextView) view.findViewById(R.id.first_benefit_more);
        listView.setAdapter(firstBenefitListAdapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setModule runs before super.onItemClick, so the module name is already in place
                // when the base handler runs.
                super.setModule("FIRST_BENEFIT", firstBenefitListAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);
                Intent intent = new Intent(DashouApplication.context, GameChannelActivity.class);
                intent.putExtra("game_id", firstBenefitListAdapter.getItem(position).getGame_id());
                intent.putExtra("title", firstBenefitListAdapter.getItem(position).getGame_name());
                startActivity(intent);
            }
        });
        first_benefit_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MoreFirstBenefitActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initGridView(View view) {
        GridViewInList grid_view = (GridViewInList) view.findViewById(R.id.grid_view);
        TextView das_title_more = (TextView) view.findViewById(R.id.das_title_more);
        das_title_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GameListActivity.class);
                startActivity(intent);

            }
        });
        // The selector colour has alpha 0, so pressed grid cells show no highlight.
        grid_view.setSelector(new ColorDrawable(Color.argb(0, 244, 244, 244)));

        gridViewApdater = new FineRecommendationGridAdapter(mContext);
        grid_view.setAdapter(gridViewApdater);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameAllBean gameAllBean = gridViewApdater.getItem(position);
                // Game type "10" opens the channel page with id and name. Any other type is
                // converted to a QqesPlayBean and launched through StartGameActivityUtils.
                if ("10".equals(gameAllBean.getGame_type())) {
                    Intent intent = new Intent(DashouApplication.context, GameChannelActivity.class);
                    intent.putExtra("game_id", gameAllBean.getGame_id());
                    intent.putExtra("title", gameAllBean.getGame_name());
                    mContext.startActivity(intent);
                } else {
                    QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(gameAllBean);
                    StartGameActivityUtils.jump2GamePlay(mContext, qqesPlayBean);
                }

            }

        });
    }

    private void initJinPinTuiJ(View view) {
        mRecyclerView = (ListViewInList) view.findViewById(R.id.recyclerlist);

        recommendationAdapter = new RecommendationAdapter(mContext);
        mRecyclerView.setAdapter(recommendationAdapter);

        mRecyclerView.setOnItemClickListener(new OnItemClickWithStatist() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recommended-list clicks are recorded under the same module name as the
                // first-benefit list.
                super.setModule("FIRST_BENEFIT", recommendationAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);
                if ("10".equals(recommendationAdapter.getItem(position).getGame_type())) {
                    Intent intent = new Intent(DashouApplication.context, GameChannelActivity.class);
                    intent.putExtra("game_id", recommendationAdapter.getItem(position).getGame_id());
                    intent.putExtra("title", recommendationAdapter.getItem(position).getGame_name());
                    startActivity(intent);
                } else {
                    // QQES 快速游戏
                    QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(recommendationAdapter.getItem(position));
                    StartGameActivityUtils.jump2GamePlay(mContext, qqesPlayBean);
                }
            }
        });

    }

    private void initAutoPageView(final View view) {

        final TextView autoGalleryTextview = (TextView) view.findViewById(R.id.autoGalleryTextview);
        AutoScrollViewPager pager2 = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager_gallery);

        pager = new ListGiftAutoGameAdapter(getActivity());
        pager2.setAdapter(pager);
        // Moves to the next page every 2500 ms. With cycling on, the last page wraps back to the
        // first.
        pager2.setInterval(2500);
        pager2.setCycle(true);
        pager2.startAutoScroll();

        pager2.setFocusable(true);
        pager2.setFocusableInTouchMode(true);
        pager2.requestFocus();
        pager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                clearPagesIndicators();
                // getData can return null for a position. In that case the caption keeps the
                // previous title.
                if (pager.getData(position) != null) {
                    autoGalleryTextview.setText(pager.getData(position).getTitle());

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is disabled while the banner is being dragged or settling, so a
                // horizontal swipe is not taken as a refresh. It is re-enabled once the pager is
                // idle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {//空闲状态
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

            }
        });
        pager.setOnPageChangedListener(new ListGiftAutoGameAdapter.OnPageListener() {
            @Override
            public void onPageCallback(View view, Object item) {
                // The adapter passes its item as Object, and it is cast to GameBannerBean. The
                // channel page receives the banner title, not a game name.
                if (item != null) {
                    GameBannerBean bean = (GameBannerBean) item;
                    Intent intent = new Intent(getActivity(), GameChannelActivity.class);
                    intent.putExtra("game_id", bean.getGame_id());
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                }
            }
        });

    }

    private void intiPages(List<GameBannerBean> data) {
        if (data == null) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margin and padding values are raw pixels, not dp.
        layoutParams.setMargins(15, 0, 15, 0);
        for (int i = 0; i < data.size(); i++) {

            ImageView page = new ImageView(getActivity());
            page.setPadding(5, 5, 5, 5);
            // 第0个点为选中状态
            if (i == 0) {
                page.setBackgroundResource(R.drawable.page_selector);
            } else {
                page.setBackgroundResource(R.drawable.page_nomorl);
            }
        }
    }

    @Override
    protected void showCircleProgress() {
        // The null check lets this be called before initView has found the progress bar.
        if (circleProgressBar != null)
            circleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dismissCircleProgress() {
        if (circleProgressBar != null)
            circleProgressBar.setVisibility(View.GONE);
    }

    /**
     * Synchronized on the fragment. The three requests below are sent without waiting for one
     * another, so their callbacks may arrive in any order, and each one updates only its own
     * adapter.
     */
    private synchronized void fetchGiftPrograms(boolean loadFromNet) {

        /**
         * 游戏头图
         */
        DasHttp.get(AppConf.URL_GAME_BANNER, null, !loadFromNet, new DasHttpCallBack<List<GameBannerBean>>(new TypeToken<List<GameBannerBean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean result, boolean fromCache, List<GameBannerBean> data) {
                // A failure only shows a toast, and the banners already shown stay in place.
                if (result == false) {
                    CommonUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_error));
                }

                // This check does not depend on result, so any non-empty list that arrives is
                // applied. An empty list leaves the current banners unchanged.
                if (data != null && data.size() > 0) {
                    intiPages(data);
                    pager.setData(data);
                }

            }
        });

        /**
         * 精品推荐
         *
         */
        HttpParams params = new HttpParams();
        // Type "1" fills the recommended list, and type "2" below fills the grid. Both use the
        // same URL.
        params.put("type", "1");
        DasHttp.get(AppConf.GET_HOT, params, false, new DasHttpCallBack<List<GameAllBean>>(new TypeToken<List<GameAllBean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean result, boolean fromCache, List<GameAllBean> data) {
                // On success, a null or empty list returns early and keeps the old rows.
                if (result) {
                    if (data == null || data.size() == 0) {
                        return;
                    } else if (data != null && data.size() == 0) {
								CommonUtils.showToast(getActivity(), "没有更多数据了!");
							}

                    recommendationAdapter.setData(data);
                } else {
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }
        });
        /**
         * 人气爆款
         *
         */
        HttpParams params_type = new HttpParams();
        params_type.put("type", "2");
        DasHttp.get(AppConf.GET_HOT, params_type, false, new DasHttpCallBack<List<GameAllBean>>(new TypeToken<List<GameAllBean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean result, boolean fromCache, List<GameAllBean> data) {
                if (result) {
                    if (data == null || data.size() == 0) {
                        return;
                    } else if (data != null && data.size() == 0) {
								CommonUtils.showToast(getActivity(), "没有更多数据了!");
							}

                    gridViewApdater.setData(data);
                } else {
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }
        });
        //获取首发特权
        onload();
    }

    //获取首发特权
    private void onload() {
        // Only one page request runs at a time. Calls that arrive while loading, such as repeated
        // MOVE events at the bottom, are dropped, not queued.
        if (isLoading) {
            // 避免重复加载
            return;
        } else {
            isLoading = true;
        }
        // 首次进入显示加载进度
        if (refreshViewAble) {
            showCircleProgress();
        }
        // Resetting here means only the single refresh-triggered call skips the circle progress.
        // Later bottom-drag loads show it again.
        refreshViewAble = true;

        // Captured before the request because page may change before the callback runs. After a
        // refresh, page is 1, so firstPage is true.
        final boolean firstPage = page == 1;
        HttpParams params = new HttpParams();
        // Page number; a second request field fixes the list type to "firstpay".
        params.put("p", page);
        params.put("type", "firstpay");
        DasHttp.get(AppConf.GAME_GIFT_LIST, params, false, new DasHttpCallBack<List<GameGiftListBean>>(new TypeToken<List<GameGiftListBean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean result, boolean fromCache, List<GameGiftListBean> data) {
                isLoading = false;
                // Both spinners are cleared and the scroll view is shown whatever the result, so a
                // failed first load still reveals the page.
                dismissCircleProgress();
                dascrollView.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (result) {
                    // A null list returns before setData and leaves page unchanged.
                    if (data == null) {
                        return;
                    } else if (data != null && data.size() == 0 && page > 0) {
						CommonUtils.showToast(getActivity(), "没有更多数据了!");
					} else {
                        // Example: page 1 returns ten items, page becomes 2, and the next onload
                        // requests "p"=2.
                        page++;
                    }
                    // Clears the list only when this request was for the first page.
                    firstBenefitListAdapter.setData(firstPage, data);// 第一页清空
                } else {
                    // On failure page is not advanced, so a retry fetches the same page.
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }
        });
    }


    @Override
    public void onScroll(int top) {
        // Alpha is set directly on the container's background drawable, on the 0 to 255 scale.
        Drawable background = relayout.getBackground();
        if (top != 0) {
            // Integer division throughout: with searchLayoutTop = 510 and top = 100, 510/100 = 5
            // so the test passes, and 510/255 = 2 gives alpha |255 - 50| = 205. The fade is skipped
            // while searchLayoutTop is below 255, where the inner divisor would be 0.
            if (searchLayoutTop >= 255 && top >= (searchLayoutTop / top)) {
                background.setAlpha(Math.abs((255 - (top / (searchLayoutTop / 255)))));
            }
        } else {
            // At the very top the background is fully opaque again.
            background.setAlpha(255);
        }
        // This runs on every scroll callback. At or past the threshold, search_ll leaves relayout
        // and the title layout moves into search_float_ll; otherwise the swap is reversed. While
        // searchLayoutTop is still 0, the floating branch is always taken.
        if (top >= searchLayoutTop) {
            relayout.removeView(search_ll);
            search_float_ll.removeAllViews();
            search_float_ll.addView(views);
        } else {
            // removeView does nothing when views is not currently a child, so the first call is
            // harmless.
            search_float_ll.removeView(views);
            relayout.removeAllViews();
            relayout.addView(search_ll);
        }

    }


    /**
     * Loads the next first-benefit page when the user keeps dragging downward at the bottom of the
     * scroll content.
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        /**
         * Scroll position at the last ACTION_UP, compared during the next drag.
         */
        private int tempY = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    int scrollViewMeasuredHeight = dascrollView.getChildAt(0).getMeasuredHeight();
                    // The bottom is reached when the visible bottom edge meets the content height.
                    // For example, content of 3000, height of 1800 and scrollY of 1200 counts as
                    // the bottom.
                    if ((scrollY + height) == scrollViewMeasuredHeight) {
                        // A load starts only if the content has scrolled further than where the
                        // last gesture ended. Repeated calls during the same drag are dropped by
                        // onload's isLoading guard.
                        if (scrollY > tempY) { //判断是否向上滑动
                            onload();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    tempY = view.getScrollY();
                    break;
            }
            return false;
        }

    }


    private void clearPagesIndicators() {
    }

    public interface OnWindowsChange {
        /**
         * The single flag says whether a popup window was dismissed. The registration in initView
         * uses the GameNewFragment version of this interface.
         */
        void onWindowsChange(boolean isdemisssPopupWindow);
    }


}
