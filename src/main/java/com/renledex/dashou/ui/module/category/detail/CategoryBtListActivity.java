/*
 * Shows a paged, pull-to-refresh list of BT game entries under a header holding a grid of type
 * filters and two ordering toggles, and gives each row a download control. onCreate builds the
 * views, creates the presenter, then asks it for the type list and the first page of games. Each
 * request reads the shared fields type_id, order_type, mCurrentPage and keyword, and the
 * presenter's view callbacks write results back into the header grid adapter and the wrapped list
 * adapter. Download state for each row comes from a cursor held by DownHelper, whose loader
 * callbacks refresh the list whenever the download database changes.
 */
package com.renledex.dashou.ui.module.category.detail;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnMenuItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.base.BaseAbsListAdapter;
import com.renledex.dashou.ui.adapter.base.BaseHeaderAndFooter;
import com.renledex.dashou.ui.adapter.base.BaseRecyclerAdapter;
import com.renledex.dashou.ui.entity.CategoryBtListBean;
import com.renledex.dashou.ui.entity.CategoryBtTypeBean;
import com.renledex.dashou.ui.module.DownHelper;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.renledex.dashou.ui.widget.CustomLinearLayoutManager;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;
import com.renledex.dashou.ui.widget.round.RoundTextView;
import com.renledex.providers.DownloadUtils;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the "default" and "hot" ordering toggles in the list header;
 * onClick ignores every other view.
 */
public class CategoryBtListActivity extends BaseActivity implements View.OnClickListener {
    protected CircleProgressBar circleProgressBar;

    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    BaseAbsListAdapter<CategoryBtTypeBean> typeAdapter;
    BaseHeaderAndFooter<CategoryBtListBean> andFooterWrapper;
    /**
     * Type filter sent with every list request; it stays null until a tile in the header grid is
     * tapped.
     */
    String type_id;
    String keyword;// 搜索匹配字符串
    /**
     * Holds either "hot" or null, and is only changed through setOrder_type, which also repaints
     * the two toggles.
     */
    String order_type;// 排序方式
    /**
     * One-based page sent with each request; it is reset to 1 on refresh, retry, type change or
     * order change, raised by load-more, and lowered again when a load-more fails.
     */
    int mCurrentPage = 1;
    /**
     * True while a load-more request is in flight; onFailure reads it to decide whether the page
     * number must be rolled back.
     */
    private boolean mLoadingMore;
    /**
     * Looks up a download-database cursor by game id; each list row reads it while binding and
     * when its download button is clicked.
     */
    DownHelper mDownHelper;

    private CategoryBtListPresenter mPresenter;
    /**
     * Holds the two ordering toggles and is shown only when the server config equals "1".
     */
    View configLayout;
    RoundTextView hotTV, nullTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_bt);
        // The presenter has to exist before the next line, because showLoading is reached through
        // mPresenter.mvpView.
        createPresenter();
        prepareView();
        mPresenter.mvpView.showLoading();
        mPresenter.searchBtTypeList();
        // The first request goes out with a null type_id and order_type, so it asks for the
        // unfiltered list in default order.
        btGameListFromType();
        mDownHelper = new DownHelper(mActivity);
        mDownHelper.setIloaderCallbacks(new DownHelper.IloaderCallbacks() {
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                if (andFooterWrapper != null) {
                    // The new cursor is stored before any rows are rebound, so each row reads the
                    // fresh download records when it draws.
                    mDownHelper.setCursor(data);
                    // Both the inner adapter and its header/footer wrapper are notified, so the
                    // download rows and the wrapper's own positions stay in step.
                    andFooterWrapper.getAdapter().notifyDataSetChanged();
                    andFooterWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void downLoadChanged(int position) {
                if (andFooterWrapper != null) {
                    andFooterWrapper.getAdapter().notifyItemChanged(position);
                    andFooterWrapper.notifyDataSetChanged();
                }

            }
        });
        // Starts watching the download database; after this call, changes arrive through the two
        // callbacks above.
        mDownHelper.setDataChangeNotice();// 监听数据库变化
    }

    /**
     * Ensures the presenter exists, then sends the page number as a string (page 3 is sent as "3")
     * along with the current filter, order and keyword.
     */
    private void btGameListFromType() {
        createPresenter();
        mPresenter.btGameListFromType(type_id, order_type, mCurrentPage + "", keyword);
    }

    /**
     * The recycler view has to be looked up before addRvHead, which sets its adapter and
     * listeners.
     */
    private void prepareView() {
        initBackToolbar("手游BT版专区");
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.bt_recyclerview);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        addRvHead();
    }

    /**
     * 添加头部
     */
    private void addRvHead() {
        View headView = LayoutInflater.from(this).inflate(R.layout.head_category_bt, null);
        GridView gridView = (GridView) headView.findViewById(R.id.head_category_bt_gv);
        // The type adapter starts with no data; the searchBtTypeList callback fills it later
        // through addAll.
        gridView.setAdapter(typeAdapter = new BaseAbsListAdapter<CategoryBtTypeBean>(this, R.layout.headitem_category_bt, null) {
            // Index of the highlighted tile. It starts at 0, so the first tile is highlighted
            // before any type has been chosen.
            private int checkItemPosition = 0;

            @Override
            protected void convert(ViewHolder holder, final CategoryBtTypeBean item, final int position) {
                RoundTextView rt = (RoundTextView) holder.getView(R.id.headitem_category_bt_view);
                rt.setText(item.getType_name());
                holder.getView(R.id.headitem_category_bt_view).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击切换选中项背景并刷新adapter
                                mCurrentPage = 1;
                                setOrder_type(false);// 默认
                                checkItemPosition = position;
                                type_id = item.getType_id();
                                btGameListFromType();
                                notifyDataSetChanged();
                            }
                        });
                // The selected tile gets the primary color for its text and stroke; the others get
                // the normal text color and a stroke color of 0.
                if (checkItemPosition == position) {
                    rt.getDelegate().setStrokeColor(getResources().getColor(R.color.colorPrimary));
                    rt.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    rt.getDelegate().setStrokeColor(0);
                    rt.setTextColor(getResources().getColor(R.color.text));
                }
            }

        });
        configLayout = headView.findViewById(R.id.head_category_bt_config);
        nullTV = (RoundTextView) configLayout.findViewById(R.id.head_category_bt_config_default);
        nullTV.setOnClickListener(this);
        hotTV = (RoundTextView) configLayout.findViewById(R.id.head_category_bt_config_hot);
        hotTV.setOnClickListener(this);

        // The list adapter starts empty and is wrapped so that a header (and, later, the
        // no-results view) can sit above the rows.
        mPullToRefreshRecyclerView.setAdapter(andFooterWrapper = new BaseHeaderAndFooter<CategoryBtListBean>(new BaseRecyclerAdapter<CategoryBtListBean>(this, R.layout.game_hot_list_item_view, new ArrayList()) {

            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final CategoryBtListBean item, final int position) {
                ((TextView) holder.getView(R.id.mainlist_gift_my_title_textview)).setText(item.getGame_name());
                if (!TextUtils.isEmpty(item.getGame_logo())) {
                    Picasso.with(mContext).load(item.getGame_logo()).into(((ImageView) holder.getView(R.id.mainlist_gift_title_imageview)));
                }

                // The subtitle joins the type name, the size and an orange popularity figure, such
                // as "RPG|120M | 人气:500". The size part is dropped when the game has no download
                // info or no size.
                if (item.getGame_down() != null && item.getGame_down().getVersion_size() != null) {
                    ((TextView) holder.getView(R.id.category_textview)).setText(Html.fromHtml(item.getGame_type_name() + "|" + item.getGame_down().getVersion_size() + " | <font color='#ff682f'>人气:" + item.getGame_visits() + "</font>"));
                } else {
                    ((TextView) holder.getView(R.id.category_textview)).setText(Html.fromHtml(item.getGame_type_name() + "|<font color='#ff682f'>人气:" + item.getGame_visits() + "</font>"));
                }
                ((TextView) holder.getView(R.id.renqi_textview)).setText(item.getShort_introduce());

                // Rows in this list always hide the generic item button and show the download area
                // instead.
                holder.getView(R.id.adapter_item_my_button).setVisibility(View.GONE);
                holder.getView(R.id.download_view).setVisibility(View.VISIBLE);

                // A null cursor means this game has no local download record, so the row shows the
                // plain download button.
                final Cursor cursor = mDownHelper.notifyItemChangedData(item.getGame_id());
                final RoundProgressBar roundProgressBar = (RoundProgressBar) holder.getView(R.id.roundProgressBar);
                if (cursor != null) {
                    // The column ids must be initialized before any getLong or getInt call below
                    // reads them.
                    mDownHelper.initColumnId(cursor);// inti column id
                    holder.getView(R.id.roundProgressBar_view).setVisibility(View.VISIBLE);
                    holder.getView(R.id.download_btn).setVisibility(View.GONE);
                    long mCurrentBytes = cursor.getLong(mDownHelper.mCurrentBytesColumnId);
                    long mTotalBytes = cursor.getLong(mDownHelper.mTotalBytesColumnId);
                    // Progress is worked out from the current and total byte counts and drawn both
                    // as a percentage label and on the round bar.
                    int progress = DownloadUtils.calculateProgress(mTotalBytes, mCurrentBytes);
                    ((TextView) holder.getView(R.id.roundProgress_text)).setText(progress + "%");
                    roundProgressBar.setProgressToInvalidae(progress);
                    int status = DownloadUtils.translateStatus(cursor.getInt(mDownHelper.mStatusColumnId));
                    // Only pending and running downloads show the pause icon and update the bar's
                    // current progress; every other status shows the start icon.
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED://暂停-》开始
                            ((ImageView) holder.getView(R.id.status_img)).setImageResource(R.drawable.ic_home_start_1);
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL://准备就绪-》安装
                            ((ImageView) holder.getView(R.id.status_img)).setImageResource(R.drawable.ic_home_start_1);
                            break;
                        case DownloadManager.STATUS_FAILED://下载失败-》开始
                            ((ImageView) holder.getView(R.id.status_img)).setImageResource(R.drawable.ic_home_start_1);
                            break;

                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            ((ImageView) holder.getView(R.id.status_img)).setImageResource(R.drawable.ic_home_pause);
                            roundProgressBar.setCurrentProgress(progress);
                            break;

                        default:
                            ((ImageView) holder.getView(R.id.status_img)).setImageResource(R.drawable.ic_home_start_1);
                            break;
                    }

                } else {
                    // 首页数据无本地数据
                    ((TextView) holder.getView(R.id.roundProgress_text)).setText("下载");
                    // With no download record, the progress view is hidden and the label is set to
                    // "下载".
                    holder.getView(R.id.roundProgressBar_view).setVisibility(View.GONE);
                    holder.getView(R.id.download_btn).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.download_btn)).setImageResource(R.drawable.ic_home_down);
                }

                // The click handler queries the cursor again at click time, so it acts on the
                // download's current status and not on the status seen when the row was bound.
                holder.getView(R.id.download_view).setOnClickListener(new View.OnClickListener() {// 下载按钮点击
                    @Override
                    public void onClick(View v) {
                        final Cursor cursor = mDownHelper.notifyItemChangedData(item.getGame_id());
                        if (cursor != null) {
                            mDownHelper.initColumnId(cursor);// inti column id
                            int status = DownloadUtils.translateStatus(cursor.getInt(mDownHelper.mStatusColumnId));
                            // The click moves the download on by status: paused resumes, failed
                            // restarts, pending or running pauses, and successful opens the file.
                            // Any other status does nothing.
                            switch (status) {
                                case DownloadManager.STATUS_PAUSED://暂停-》开始
                                    long id_1 = cursor.getLong(mDownHelper.mIdColumnId);
                                    mDownHelper.getDownloadManager().resumeDownload(id_1);
                                    notifyItemChanged(position);
                                    break;
                                case DownloadManager.STATUS_FAILED://下载失败-》开始
                                    long id_2 = cursor.getLong(mDownHelper.mIdColumnId);
                                    mDownHelper.getDownloadManager().restartDownload(id_2);
                                    notifyItemChanged(position);
                                    break;

                                case DownloadManager.STATUS_PENDING:
                                case DownloadManager.STATUS_RUNNING:
                                    long id_3 = cursor.getLong(mDownHelper.mIdColumnId);
                                    mDownHelper.getDownloadManager().pauseDownload(id_3);
                                    notifyItemChanged(position);
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL://准备就绪-》安装
                                    // The "_data" column holds the local file path, and the file
                                    // is opened only if it still exists on disk.
                                    String name = cursor.getString(cursor.getColumnIndex("_data"));
                                    final String realpath = cursor.getString(cursor.getColumnIndex("_data"));
                                    File file = new File(realpath);
                                    if (file.exists()) {
                                        FileUtils.openFile(mContext, name);
                                    }
                                    break;
                            }
                        } else if (item.getGame_down() != null) {
                            mDownHelper.setDownLoadInfo(position, item.getGame_down().getVersion_size(), ".apk", item.getGame_down().getGame_down_url(), item.getGame_logo(), item.getGame_name(), item.getGame_down().getGame_down_url(), item.getGame_type_name(), 0, item.getGame_id(), false);
                        }
                    }
                });

                // Tapping a row opens the detail screen and passes the game id and the game's tag
                // list.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(DashouApplication.context, CategoryBtDetailActivity.class);
                        mIntent.putExtra("game_id", item.getGame_id());
                        // The tag list is cast to ArrayList so it can go into the intent as a
                        // Serializable extra, so getTag must return an ArrayList here.
                        mIntent.putExtra("game_tag", (ArrayList) item.getTag());
                        mContext.startActivity(mIntent);

                    }
                });

                RecyclerView rv_bq = ((RecyclerView) holder.getView(R.id.mainlist_gift_my_title_rv));
                // The tag strip is shown only when the game has at least one tag and is hidden
                // otherwise.
                if (item.getTag() != null && !item.getTag().isEmpty() && item.getTag().size() > 0) {
                    // Row views are recycled, so the layout manager and spacing decoration are
                    // added only on first use; adding them on every bind would stack more
                    // decorations.
                    if (rv_bq.getLayoutManager() == null) {
                        CustomLinearLayoutManager cllm = new CustomLinearLayoutManager(mContext);
                        cllm.setOrientation(LinearLayoutManager.HORIZONTAL);
                        cllm.setScrollEnabled(false);
                        SpacesItemDecoration sid = new SpacesItemDecoration(10);
                        // Spacing of 10 is applied on the left side only.
                        sid.setTopFlag(false).setBottomFlag(false).setRightFlag(false);// no right and top and bottom
                        rv_bq.addItemDecoration(sid);
                        rv_bq.setLayoutManager(cllm);
                    }
                    // Each tag is a list of strings: index 0 is the label and index 1 is a color
                    // for Color.parseColor, such as ["BT", "#ff682f"]. A tag with fewer than two
                    // entries is hidden, and a color string that cannot be parsed makes parseColor
                    // throw IllegalArgumentException.
                    rv_bq.setAdapter(new BaseRecyclerAdapter<List<String>>(mContext, R.layout.headitem_category_biaoqiang, item.getTag()) {
                        @Override
                        protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, List<String> item, int position) {
                            RoundTextView rt = ((RoundTextView) holder.getView(R.id.headitem_category_bq_view));
                            if (item.size() > 1) {
                                rt.setTextColor(Color.parseColor(item.get(1)));
                                rt.getDelegate().setStrokeColor(Color.parseColor(item.get(1)));
                                rt.setText(item.get(0));
                                rt.setVisibility(View.VISIBLE);
                            } else {
                                rt.setVisibility(View.GONE);
                            }

                        }
                    });
                    rv_bq.setVisibility(View.VISIBLE);
                } else {
                    rv_bq.setVisibility(View.GONE);
                }

            }
        }));

        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, 1));

        andFooterWrapper.addHeaderView(headView, true);
        // Inflates the no-results view once and makes sure it is not attached at start.
        findComNoResults(false);

        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // Pull-to-refresh waits 200 ms, then reloads from page 1 with the current filter and
        // order.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        btGameListFromType();
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Load-more waits 200 ms, then requests the next page and marks a load-more as in flight,
        // so a failure can roll the page back.
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage++;
                        mLoadingMore = true;
                        btGameListFromType();
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Enables paging for the list; showBtListDate turns paging off once a later page comes
        // back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
    }

    // 无结果页面
    private View comNoResultsView;

    /**
     * Inflates the no-results view once and reuses it. It is attached as an extra header only when
     * asked for while on page 1; every other call removes it.
     */
    private void findComNoResults(final boolean isVicible) {

        if (comNoResultsView == null) {
            comNoResultsView = LayoutInflater.from(this).inflate(R.layout.view_comnorestult, mPullToRefreshRecyclerView.getRecyclerView(), false);
            comNoResultsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the no-results view retries from page 1 after 200 ms and shows the
                    // spinner first.
                    createPresenter();
                    mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCurrentPage = 1;
                            createPresenter();
                            mPresenter.mvpView.showLoading();
                            btGameListFromType();
                        }
                    }, 200);
                }
            });
        }
        if (isVicible && mCurrentPage == 1) {
            andFooterWrapper.addHeaderView(comNoResultsView, true);
            andFooterWrapper.notifyDataSetChanged();
        } else {
            andFooterWrapper.removeHeaderView(comNoResultsView);
        }
    }

    /**
     * Creates the presenter only once, which is why every request path calls it first. The
     * anonymous view passed in is where every server result lands.
     */
    protected void createPresenter() {
        if (mPresenter == null) {
            mPresenter = new CategoryBtListPresenter(new CategoryBtListPresenter.CategoryBtListView() {

                @Override
                public void searchBtTypeList(List<CategoryBtTypeBean> data) {
                    // An empty type list leaves the grid unchanged; a non-empty one is appended to
                    // it.
                    if (!data.isEmpty()) {
                        typeAdapter.addAll(data);
                    }
                }

                @Override
                public void btListConfig(String config) {
                    if (configLayout != null) {
                        // Any config other than "1", null included, hides the ordering toggles.
                        configLayout.setVisibility("1".equals(config) ? View.VISIBLE : View.GONE);
                        // Re-applies the toggle highlight for the current order: a non-null
                        // order_type means "hot".
                        setOrder_type(order_type == null ? false : true);
                    }
                }

                @Override
                public void showBtListDate(List<CategoryBtListBean> data) {
                    // Every response, empty or not, ends any pending load-more.
                    mLoadingMore = false;
                    if (!data.isEmpty()) {
                        // On page 1 the rows are replaced. If fewer than 7 rows are present
                        // afterwards, page 2 is requested right away. For example, 5 rows on page
                        // 1 leads to a request for page 2 with mLoadingMore set.
                        if (mCurrentPage == 1) {// 首页
                            findComNoResults(false);
                            andFooterWrapper.replaceAll(data);
                            if (andFooterWrapper.getAdapter().getItemCount() < 7) {
                                mCurrentPage++;
                                mLoadingMore = true;
                                btGameListFromType();
                            }
                        } else {
                            andFooterWrapper.addAll(data);
                        }
                        // A non-empty page keeps paging enabled so further load-more requests can
                        // happen.
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    } else if (mCurrentPage == 1 && andFooterWrapper.getAdapter().getItemCount() != 0) {
                        andFooterWrapper.removeAll(false);
                        findComNoResults(true);
                    } else if (mCurrentPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }


                @Override
                public void onFailure(String message) {
                    // Only a failed load-more rolls the page back. For example, if page 3 fails,
                    // the page returns to 2, so the next load-more asks for page 3 again.
                    if (mLoadingMore && mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    mLoadingMore = false;
                    CommonUtils.showToast(mActivity, message);
                }

                @Override
                public void hideLoading() {
                    // Ends any pull-to-refresh animation and hides the spinner.
                    mPullToRefreshRecyclerView.setOnRefreshComplete();
                    mCircleProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void showLoading() {
                    mCircleProgressBar.setVisibility(View.VISIBLE);
                }
            });
            mPresenter.setNewApiStores();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamelistmenu, menu);
        // The search item opens the search screen with type 1 and returns false from the click
        // listener.
        menu.findItem(R.id.action_search).setOnMenuItemClickListener(new OnMenuItemClickWithStatist() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The statistics module and label are set before the superclass handles the click,
                // so the click is recorded under the category search entry.
                super.setModule("MAIN_LIST_SEARCH", "分类界面点击搜索按钮");// 分类
                super.onMenuItemClick(item);
                Intent mIntent = new Intent(mActivity, SearchMainActivity.class);
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets order_type and moves the highlight between the two toggles: the selected one gets the
     * primary color and stroke, the other gets the normal text color and a stroke color of 0.
     * hotTV and nullTV must already be set by addRvHead.
     */
    private void setOrder_type(boolean isHot) {
        if (isHot) {
            order_type = "hot";
        } else {
            order_type = null;
        }
        hotTV.setTextColor(isHot ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.text));
        hotTV.getDelegate().setStrokeColor(isHot ? getResources().getColor(R.color.colorPrimary) : 0);

        nullTV.setTextColor(!isHot ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.text));
        nullTV.getDelegate().setStrokeColor(!isHot ? getResources().getColor(R.color.colorPrimary) : 0);
    }

    @Override
    public void onClick(View v) {
        // Each toggle sets the order, resets to page 1 and reloads the list.
        switch (v.getId()) {
            default:
                break;
            case R.id.head_category_bt_config_default:
                setOrder_type(false);
                mCurrentPage = 1;
                btGameListFromType();
                break;
            case R.id.head_category_bt_config_hot:
                setOrder_type(true);
                mCurrentPage = 1;
                btGameListFromType();
                break;
        }
    }
}
