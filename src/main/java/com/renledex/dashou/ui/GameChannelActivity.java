/*
 * Lists one game's download channels. The game id from the intent goes both to the adapter, for
 * its download buttons, and to one GET of URL_GAME_DOWNLIST. The reply fills the adapter in a
 * single setData call and, if it has welfare text, shows that above the list. There is no paging
 * and no reload, so the list is fetched once per screen.
 */
package com.renledex.dashou.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.GameChannelListAdapter;
import com.renledex.dashou.ui.entity.GameChannel;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 游戏渠道: the download channels of one game ("game_id", named by "title"), each with its own
 * download button.
 */
public class GameChannelActivity extends BaseActivity {
    /**
     * Starts empty and is filled when the reply arrives.
     */
    private GameChannelListAdapter adapter;
    private TextView welfareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_channel);
        // The title from the intent is put on the toolbar as given, so a missing extra passes
        // null.
        initBackToolbar(getIntent().getStringExtra("title"));
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        welfareText = (TextView) findViewById(R.id.welfare_text);
        String gameId = getIntent().getStringExtra("game_id");
        adapter = new GameChannelListAdapter(mActivity, null);
        // The game id is given before any data, so the rows have it from their first bind.
        adapter.setmGameId(gameId);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        loadData(gameId);
    }

    private void loadData(String gameId) {
        showCircleProgress();
        HttpParams params = new HttpParams();
        params.put("game_id", gameId);
        DasHttp.get(AppConf.URL_GAME_DOWNLIST, params, false, new DasHttpCallBack<GameChannel>(GameChannel.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, GameChannel channel) {
                dismissCircleProgress();
                // The rows read the game block, so a reply without it shows nothing.
                if (channel == null || channel.getGame() == null) {
                    CommonUtils.showToast(mActivity, R.string.network_error);
                    return;
                }
                // Empty or null welfare leaves welfareText as the layout has it, and no blank
                // strip is shown.
                if (!TextUtils.isEmpty(channel.getWelfare())) {
                    welfareText.setText(channel.getWelfare());
                    welfareText.setVisibility(View.VISIBLE);
                }
                adapter.setData(channel);
            }
        });
    }
}
