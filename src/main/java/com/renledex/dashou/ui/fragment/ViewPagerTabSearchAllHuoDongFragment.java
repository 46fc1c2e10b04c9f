/*
 * Shows activity search results as a paged list and loads more pages as the user scrolls. A search
 * from SearchAllActivity stores the query, sets the page back to one and calls fetchData. When a
 * scroll stops with the last row in view, the page number goes up and fetchData runs again.
 * fetchData requests one page and hands the rows to the adapter, or shows the empty-result hint.
 * The isLoading flag is shared by the scroll listener and fetchData, so only one request runs at a
 * time.
 */
package com.renledex.dashou.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.ui.SearchAllActivity;
import com.renledex.dashou.ui.adapter.UserHuodongAdapter;
import com.renledex.dashou.ui.entity.UserHuodongBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 搜索显示列表 上分 这个是 第二个  点击 活动
 */
public class ViewPagerTabSearchAllHuoDongFragment extends BaseFragment {
    /**
     * Request code that ActivityListAdapter passes when it opens the activity detail screen for a
     * result.
     */
    public static final int IS_TO_HUODONG_DETAIL = 923;

    private ListView listView;
    private UserHuodongAdapter adapter;
    /**
     * One-based page index. A new search or a refresh sets it to 1, and the scroll listener
     * increases it.
     */
    private int page = 1;
    /**
     * Set by fetchData before the request and cleared in doFinish. While it is true, later
     * fetchData calls return at once.
     */
    private boolean isLoading;
    private CircleProgressBar mProgressBar;
    /**
     * Last visible position saved when a touch scroll begins. For example, a drag that starts at
     * position 19 and settles at 15 is an upward scroll, so it does not trigger a load.
     */
    private int lvIndext = 0;

    private ComNoRestultView comNoResultsView; //没结果，显示 提示布局
    /**
     * Latest search text. fetchData sends it as the keyword and the retry tap reuses it; when null
     * or empty, no keyword is sent.
     */
    private String queryTemp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_huodong, container, false);
        adapter = new UserHuodongAdapter(getActivity());
        mProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(R.id.listView);

        // The footer is added before setAdapter because older platform versions of ListView
        // accepted footers only before an adapter was set.
        initUserInfo();

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE: {
                        if (view.getLastVisiblePosition() < lvIndext) {
                            return;
                        }
                        // getCount includes the footer row. With 10 rows plus the footer, the
                        // count is 11, so a load starts when position 10, the footer, becomes
                        // visible.
                        if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading) {
                            showCircleProgress();
                            page = page + 1;
                            fetchData();
                        }
                        break;
                    }

                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        lvIndext = view.getLastVisiblePosition();
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int totalItemCount) {

            }
        });

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-result hint reloads page one with the stored query.
                refreshData(queryTemp);
            }
        });
        // Searches from the activity arrive here; the query is stored so a retry tap and later
        // pages reuse it, and the page number is reset to one.
        SearchAllActivity.setFragmentSearchCallBack(new SearchAllActivity.FragmentHuoDongSearchCallBack() {
            @Override
            public void searchByParams(String query) {
                queryTemp = query;
                page = 1;
                fetchData();
            }
        });
        return view;
    }


    /**
     * 添加 "上拉加载更多" 底部布局
     */
    private void initUserInfo() {
        View footLayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_foot, null);
        listView.addFooterView(footLayout);


    }

    public synchronized void fetchData() {
        if (isLoading) return;
        isLoading = true;
        showCircleProgress();

        HttpParams params = new HttpParams();
        // Requests ten rows per page, starting at the current page index.
        params.put("page_size", 10);
        params.put("page_index", page);
        if (!TextUtils.isEmpty(queryTemp)) {
            try {
                // The keyword is URL-encoded as UTF-8 before it is added to the request.
                params.put("keyword", URLEncoder.encode(queryTemp, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        DasHttp.get(AppConf.URL_USER_HUODONG_LIST, params, false,
                new DasHttpCallBack<UserHuodongBean>(
                        new TypeToken<UserHuodongBean>() {
                        }.getType()) {
                    @Override
                    public void doFinish(boolean isSuccess, boolean isFinished, UserHuodongBean huodong) {
                        // The progress bar is hidden and the flag is cleared before the
                        // detached-fragment check, so the next fetch is not blocked even after the
                        // view has gone.
                        dismissCircleProgress();
                        isLoading = false;
                        if (getActivity() == null) {
                            return;
                        }
                        if (isSuccess) {
                            if (huodong != null) {
                                // On page one, null data switches to the empty hint and stops. On
                                // a later page, null data only shows a "no more data" toast and
                                // then falls through to the adapter update.
                                if (page == 1 && huodong.getData() == null) {
                                    dealNoDataView();
                                    return;
                                }
                                if (page > 1 && huodong.getData() == null) {
                                    CommonUtils.showToast(getActivity(), "没有更多数据了！");
                                }

                                comNoResultsView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // The first argument is true only for page one.
                                adapter.setData(page == 1, huodong.getData());


                            } else {
                                if (page == 1) {
                                    dealNoDataView();
                                }
                            }
                        } else {
                            // On failure, only the first page switches to the empty hint; every
                            // failure shows the error toast.
                            if (page == 1) {
                                dealNoDataView();
                            }
                            CommonUtils.showToast(getActivity(), "获取活动列表失败");
                        }

                    }
                });
    }

    /**
     * Sets the hint text and hides the list. Only the success path sets the hint view itself to
     * GONE.
     */
    private void dealNoDataView() {
        comNoResultsView.setTextValue("抱歉,暂时没有数据！");
        listView.setVisibility(View.GONE); //要隐藏 lv
    }

    /**
     * Reloads page one with whatever query is currently held in queryTemp.
     */
    public void refreshData(String search) {
        page = 1;
        fetchData();

    }

}
