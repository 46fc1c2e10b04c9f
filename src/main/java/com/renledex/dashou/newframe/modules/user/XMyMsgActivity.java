/*
 * Builds the three tab pages by hand, showing one and hiding the others on tab selection, and
 * loads notices and system messages once in onCreate; the replies page is a fragment added into
 * its container. Notices fill a plain two-line list, system messages go to a SystemMsgListAdapter,
 * and each list shows its own empty text while it has no rows. Both requests run together and each
 * calls hideLoading when it completes, so the spinner goes at the first completion. Notices are
 * marked read once both the notice tab is visible and the notices are loaded, whichever happens
 * last.
 */
package com.renledex.dashou.newframe.modules.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.circle.XMyReplyFragment;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.ui.adapter.SystemMsgListAdapter;
import com.renledex.dashou.ui.entity.SystemMessageBean;

import java.util.List;

/**
 * 我的消息 in three tabs: notices, system messages and replies to the user (XMyReplyFragment). The
 * extras KEY_RED_NOTICE, KEY_RED_MSY and KEY_RED_REPLAY (1 = unread) mark their tab with a dot, and
 * the first marked tab opens. Showing the notices marks them read (NOTICE_MSG); the replies mark
 * themselves (MY_COMMENT_MSG).
 */
public class XMyMsgActivity extends MvpActivity<XMyMsgPresenter> implements XMyMsgView {

    private static final String[] TITLES = {"通知", "消息", "回复"};
    /**
     * Only the first page of notices is ever requested, at this size.
     */
    private static final int PAGE_SIZE = 20;

    private TabLayout mTabLayout;
    /**
     * Page containers in tab order, so pages[i] belongs to TITLES[i].
     */
    private View[] pages;
    private ListView noticeListView;
    private ListView msgListView;
    private SystemMsgListAdapter mSystemMsgListAdapter;
    /**
     * Null until the notice request succeeds; markNoticesRead does nothing before that.
     */
    private List<XMyMsgNoticeModel.DataBean> notices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_my_msg_activity);
        initBackToolbar("我的消息");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        pages = new View[]{findViewById(R.id.notice_view), findViewById(R.id.msg_view), findViewById(R.id.reply_view)};
        noticeListView = (ListView) findViewById(R.id.notice_list_view);
        noticeListView.setEmptyView(findViewById(R.id.notice_empty_text));
        msgListView = (ListView) findViewById(R.id.msg_list_view);
        msgListView.setEmptyView(findViewById(R.id.msg_empty_text));
        mSystemMsgListAdapter = new SystemMsgListAdapter(mActivity);
        // Deleting the last message leaves the list empty, which the list's empty view shows.
        mSystemMsgListAdapter.setDelectSysMsgCallback(new SystemMsgListAdapter.DelectSysMsgCallback() {
            @Override
            public void isEmpty() {
            }
        });
        msgListView.setAdapter(mSystemMsgListAdapter);
        // On recreation the fragment manager restores the replies fragment, so it is added only on
        // a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.reply_view, XMyReplyFragment.newInstance(1)).commit();
        }

        // Index order matches TITLES; any value other than 1, including the default 0, means no
        // dot.
        int[] red = {getIntent().getIntExtra("KEY_RED_NOTICE", 0), getIntent().getIntExtra("KEY_RED_MSY", 0),
                getIntent().getIntExtra("KEY_RED_REPLAY", 0)};
        int first = 0;
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(red[i] == 1 ? TITLES[i] + " ●" : TITLES[i]), false);
            // first stays on the first marked tab. With red = {0, 1, 1}, first becomes 1 at i = 1;
            // at i = 2, red[1] is already 1, so it stays 1. With no marks it stays 0.
            if (red[i] == 1 && red[first] != 1) {
                first = i;
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Every tab was added unselected, so this select() fires onTabSelected, which shows the
        // chosen page and hides the rest; that is why the listener is added before it.
        mTabLayout.getTabAt(first).select();

        showLoading();
        // Both lists start at page 1; the notice call also passes the page size.
        mvpPresenter.getMyMsgNoticeData(PAGE_SIZE, 1);
        mvpPresenter.getMyMsgData(1);
    }

    private void showPage(int position) {
        for (int i = 0; i < pages.length; i++) {
            // Exactly one page is visible at a time; position follows the order of pages.
            pages[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        // Switching to the notice tab after the notices have loaded marks them read here.
        markNoticesRead();
    }

    /**
     * The newest notice's push_value is what the user centre compares to tell new notices.
     */
    private void markNoticesRead() {
        // Writes entry 0's push_value only when notices are loaded and non-empty and tab 0 is
        // selected; otherwise nothing is written.
        if (notices != null && !notices.isEmpty() && mTabLayout.getSelectedTabPosition() == 0) {
            SharePreUtils.setStringPreference(mActivity, "NOTICE_MSG", notices.get(0).getPush_value());
        }
    }

    @Override
    protected XMyMsgPresenter createPresenter() {
        return new XMyMsgPresenter(this);
    }

    @Override
    public void getMyMsgNoticeData(XMyMsgNoticeModel model) {
        // A null model, a non-zero error or null data leaves the list as it was.
        if (model != null && model.getError() == 0 && model.getData() != null) {
            notices = model.getData();
            noticeListView.setAdapter(new ArrayAdapter<XMyMsgNoticeModel.DataBean>(mActivity, android.R.layout.simple_list_item_2, android.R.id.text1, notices) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView fills text1 with the item's toString; both lines are then
                    // overwritten with the title and the content.
                    View view = super.getView(position, convertView, parent);
                    ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                    ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getContent());
                    return view;
                }
            });
            // If the notice tab is already selected when the data arrives, the notices are marked
            // read now.
            markNoticesRead();
        }
    }

    @Override
    public void getMyMsgData(SystemMessageBean bean) {
        if (bean != null && bean.isSuccess() && bean.getData() != null) {
            // Failed or empty responses leave the message list untouched.
            mSystemMsgListAdapter.setData(bean.getData(), true);
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    @Override
    public void getDataFail(int msg) {
    }
}
