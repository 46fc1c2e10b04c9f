/*
 * Lists the user's vouchers page by page and opens VouchersDetailActivity for a tapped item. The
 * shared page field drives paging: onCreate loads page 1, swipe-to-refresh resets it to 1, and
 * stopping a scroll at the bottom increments it before calling fetchGiftPrograms. The fetch
 * callback switches between the list and a no-results view and hands each non-empty page to the
 * adapter.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.MyListVouchersAdapter;
import com.renledex.dashou.ui.entity.MyVouchers;
import com.renledex.dashou.ui.entity.UserMaker;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class VouchersGiftActivity extends BaseActivity {
    /**
     * 1-based page number sent as "p". fetchGiftPrograms reads it rather than taking a parameter,
     * so it must be set before each call.
     */
    private int page = 1;
    private ListViewInList listViewInList;
    private MyListVouchersAdapter listVouchersAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ComNoRestultView com_no_results_gamehot;
    private DasScrollView scorllView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers_gift);
        initToolbar("我的礼品");
        com_no_results_gamehot = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(
                R.color.theme_accent));
        mSwipeRefreshLayout.setRefreshing(true);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 before fetching makes the response replace the list rather
                // than extend it.
                if (getIntent() != null) {
                    page = 1;
                    fetchGiftPrograms();
                }
            }
        });

        scorllView = (DasScrollView) findViewById(R.id.dascrollView);

        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
            public void onScrollStopped() {

                // Paging requires being at the bottom but not at the top. A list short enough to
                // be at both at once never asks for another page.
                if (!scorllView.isAtTop() && scorllView.isAtBottom()) {
                    page++;
                    fetchGiftPrograms();
                }
            }

            public void onScrolling() {

            }

            public void onScrollChanged(int i, int i1, int i2, int i3) {
                int scrolly = Math.abs(i1 - i3);

            }
        });
        listViewInList = (ListViewInList) findViewById(R.id.recyclerlist);
        if (listVouchersAdapter == null) {
            listVouchersAdapter = new MyListVouchersAdapter(this);
        }
        listViewInList.setAdapter(listVouchersAdapter);

        listViewInList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VouchersGiftActivity.this, VouchersDetailActivity.class);
                // The voucher id goes under "id", the extra VouchersDetailActivity reads in its
                // onCreate.
                intent.putExtra("id", listVouchersAdapter.getItem(position).getVoucher_id());
                startActivity(intent);

            }
        });
        fetchGiftPrograms();
    }

    /**
     * Loads the current page of the user's vouchers. uid is sent only when logged in, and the
     * indicators are cleared first in the callback whatever the outcome.
     */
    private void fetchGiftPrograms() {
        showCircleProgress();
        HttpParams params = new HttpParams();
        if (UserMaker.isLogin()) {
            params.put("uid", UserMaker.getCurrentUser().getOfficeUid());
        }
        params.put("p", page);

        DasHttp.get(AppConf.MY_VOUCHERS, params, false, new DasHttpCallBack<List<MyVouchers>>(
                new TypeToken<List<MyVouchers>>() {
                }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache,
                                 List<MyVouchers> modes) {
                dismissCircleProgress();
                mSwipeRefreshLayout.setRefreshing(false);
                if (isSuccess) {
                    // A null list on success hides the list and shows no-results on any page, even
                    // after earlier pages loaded, and page is not stepped back.
                    if (modes == null) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        com_no_results_gamehot.setVisibility(View.VISIBLE);
                        return;
                    }
                    // An empty list on page 1 shows the no-results view. On a later page the
                    // loaded rows stay. Either way the end-of-data toast shows and page keeps its
                    // value.
                    if (modes != null && modes.size() == 0) {
                        if (page == 1) {
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            com_no_results_gamehot.setVisibility(View.VISIBLE);
                        }
                        CommonUtils.showToast(VouchersGiftActivity.this, "没有更多数据了!");
                        return;
                    }
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    com_no_results_gamehot.setVisibility(View.GONE);
                    // Any non-empty page brings the list back into view. setData gets true only
                    // for page 1, which is the refresh or first-load case.
                    listVouchersAdapter.setData(page == 1, modes);
                } else {
                    // A network failure on the first page shows the no-results view. On a
                    // load-more it keeps the loaded list and steps the page back.
                    if (page == 1) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        com_no_results_gamehot.setVisibility(View.VISIBLE);
                    } else {
                        page--;
                    }
                    CommonUtils.showToast(VouchersGiftActivity.this, "获取游戏列表失败");
                }
            }
        });
    }
}
