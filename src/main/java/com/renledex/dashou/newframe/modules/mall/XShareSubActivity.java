/*
 * Menu screen offering several kinds of content to share. Each tile starts another activity. The
 * activity, game, gift and circle tiles also log a Umeng event under the "earn_coin" key with a
 * label per tile. The gift and circle tiles both open XMainActivity and differ only in the INDEX
 * extra, 4 and 3. The presenter is created with a view whose callbacks are all empty.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.category.XRankTagActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongListActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeListActivity;
import com.renledex.dashou.ui.entity.UserInfo;
import com.umeng.analytics.MobclickAgent;

public class XShareSubActivity extends MvpActivity<XShareSubPresenter> {

    private View huodongView,gameView,giftView,circleView;
    /**
     * Intent extra key under which this screen looks for a score string.
     */
    public static final String SCORE_KEY = "SCORE_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_share_sub_activity);
        huodongView = findViewById(R.id.huodong_view);
        gameView = findViewById(R.id.game_view);
        giftView = findViewById(R.id.gift_view);
        circleView =findViewById(R.id.circle_view);
        // Kept as a local because only its listener needs it; unlike the other tiles it logs no
        // analytics event.
        View themeView = findViewById(R.id.theme_view);
        themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, XThemeListActivity.class);
                startActivity(intent);
            }
        });

        huodongView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XHuodongListActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(mActivity, "earn_coin", "分享活动");
            }
        });

        gameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XRankTagActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(mActivity, "earn_coin", "分享游戏");
            }
        });

        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XMainActivity.class);
                // The circle tile below passes 3 under the same "INDEX" key to the same activity.
                intent.putExtra("INDEX", 4);
                startActivity(intent);
                MobclickAgent.onEvent(mActivity, "earn_coin", "分享礼包");
            }
        });

        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XMainActivity.class);
                intent.putExtra("INDEX", 3);
                startActivity(intent);
                MobclickAgent.onEvent(mActivity, "earn_coin", "分享文章视频");
            }
        });

        initBackToolbar("分享内容");
        getIntent().getStringExtra(SCORE_KEY);
    }

    @Override
    protected XShareSubPresenter createPresenter() {
        // Every callback is empty, so results or failures delivered to this view change nothing on
        // screen.
        return new XShareSubPresenter(new XShareSubView() {
            @Override
            public void getDataFail(int resId) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getUserScoreInfoData(UserInfo result) {

            }
        });
    }
}
