/*
 * Shows one message's title and content from the intent. When opened from a notification, it also
 * starts the main screen as it closes, so Back does not leave the app.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;

/**
 * 系统消息详情: one message, "title" and "content". Opened from a notification ("from_notify"),
 * Back goes on to the main screen.
 */
public class MsgSystemDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_system_detail);
        initBackToolbar("系统消息");
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.content_text)).setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onBackPressed() {
        // The detail screen finishes first; the main screen is then started, since a notification
        // may have opened this one with no screen beneath it.
        super.onBackPressed();
        // The extra defaults to false, so opening from the message list just returns to that list.
        if (getIntent().getBooleanExtra("from_notify", false)) {
            startActivity(new Intent(this, XMainActivity.class));
        }
    }
}
