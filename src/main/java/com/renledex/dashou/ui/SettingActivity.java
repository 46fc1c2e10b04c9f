/*
 * A settings screen whose four rows each start one action: opening messages, opening feedback,
 * checking for an update, or clearing the HTTP cache. Every row uses an OnClickWithStatist
 * listener tagged with an @Statist module and event. Each handler calls super.onClick before its
 * own action.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.update.HomeUpdate;

/**
 * 设置: messages, feedback, a manual update check and clearing the request cache.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initBackToolbar("设置");
        // The module and event in @Statist label this row's click.
        findViewById(R.id.setting_msg_text).setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "SETTING_MESSAGE", event = "消息管理")
            public void onClick(View v) {
                super.onClick(v);
                startActivity(new Intent(mActivity, MsgActivity.class));
            }
        });
        findViewById(R.id.setting_feedback_text).setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "SETTING_FEEDBACK", event = "意见反馈")
            public void onClick(View v) {
                super.onClick(v);
                startActivity(new Intent(mActivity, FeedBackActivity.class));
            }
        });
        findViewById(R.id.setting_update_text).setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "SETTING_CHECK_UPDATE", event = "检查更新")
            public void onClick(View v) {
                super.onClick(v);
                // Shown as a manual check: "already up to date" and network errors are toasted.
                new HomeUpdate(mActivity, null, true).checkUpdate(AppConf.URL_GIFT_UPDATE);
            }
        });
        findViewById(R.id.setting_clear_cache_text).setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "SETTING_CLEAR_CACHE", event = "清除缓存")
            public void onClick(View v) {
                super.onClick(v);
                // Clearing is followed right away by the toast; nothing waits on or checks the
                // result of clear.
                DasHttp.clear();
                CommonUtils.showToast(mActivity, "缓存已清除");
            }
        });
    }
}
