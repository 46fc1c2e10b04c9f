/*
 * Extends ToWebViewActivity with a share menu item that appears only when the launching Intent
 * carries a share link, and passes the share title and link on to ShareNewsActivity under that
 * screen's own keys.
 */
package com.renledex.dashou.ui.module.award;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.renledex.dashou.R;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;

/**
 * 抽奖/活动网页: a web page ("url", "title") that can be shared as "share_title" / "share_url".
 */
public class AwardWebActivity extends ToWebViewActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a page with a share link gets the share button.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("share_url"))) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        // The super call still runs, so menu items the base screen adds stay beside the share
        // item.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Intent intent = new Intent(mActivity, ShareNewsActivity.class);
            // Extras are renamed from share_title and share_url to KEY_TITLE and KEY_URL;
            // getStringExtra gives null for a missing title, and that null is passed on.
            intent.putExtra("KEY_TITLE", getIntent().getStringExtra("share_title"));
            intent.putExtra("KEY_URL", getIntent().getStringExtra("share_url"));
            startActivity(intent);
            // Returning true marks the share item handled, so the base class never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
