/*
 * Shows system messages in a list that pages from 1 and fetches the next page when a scroll stops
 * on the last row. The canLoad flag guards loadData, which allows one request at a time and stops
 * for good after the first empty or unsuccessful page. The empty view is shown when page 1 comes
 * back empty, or when the adapter reports that a delete emptied the list. Tapping a row opens
 * MsgSystemDetailActivity with that row's title and content.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.SystemMsgListAdapter;
import com.renledex.dashou.ui.entity.SystemMessageBean;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 系统消息: the user's system messages, page by page as the list is scrolled to its end; a tap
 * opens the message, the row's delete button removes it.
 */
public class MsgSystemActivity extends BaseActivity {
    private ComNoRestultView comNoResultsView;
    private SystemMsgListAdapter adapter;
    /**
     * The page that the next loadData asks for. It moves up only after a page with messages
     * arrives.
     */
    private int page = 1;
    /**
     * False while a page is on its way, and once a page comes back empty.
     */
    private boolean canLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_system);
        initBackToolbar("系统消息");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results);
        comNoResultsView.setTextValue("暂无消息");
        // setTextValue shows it; only an empty list does
        comNoResultsView.setVisibility(View.GONE);

        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new SystemMsgListAdapter(this);
        // The adapter reports the last delete through this callback, because deletes do not go
        // through loadData.
        adapter.setDelectSysMsgCallback(new SystemMsgListAdapter.DelectSysMsgCallback() {
            @Override
            public void isEmpty() {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, MsgSystemDetailActivity.class);
                intent.putExtra("title", adapter.getItem(position).getTitle());
                intent.putExtra("content", adapter.getItem(position).getContent());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row in view. With 20 rows loaded, that
                // is when getLastVisiblePosition is 19. A scroll on the last page still calls
                // loadData, which then returns at once because canLoad is false.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        loadData();
    }

    private void loadData() {
        if (!canLoad) {
            return;
        }
        // Cleared before the request goes out, so a second scroll stop cannot send the same page
        // twice.
        canLoad = false;
        showCircleProgress();
        HttpParams params = new HttpParams();
        params.put("page_index", page);
        DasHttp.get(AppConf.MESSAGES_LIST, params, false, new DasHttpCallBack<SystemMessageBean>(SystemMessageBean.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, SystemMessageBean bean) {
                dismissCircleProgress();
                // A network failure sets canLoad back without moving the page, so the next scroll
                // retries the same page.
                if (!isSuccess || bean == null) {
                    canLoad = true;
                    CommonUtils.showToast(mActivity, R.string.network_error);
                    return;
                }
                if (bean.isSuccess() && bean.getData() != null && !bean.getData().isEmpty()) {
                    // The second argument is true only for page 1, which tells the adapter this is
                    // the first page rather than a page to append.
                    adapter.setData(bean.getData(), page == 1);
                    page++;
                    canLoad = true;
                } else if (page == 1) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
