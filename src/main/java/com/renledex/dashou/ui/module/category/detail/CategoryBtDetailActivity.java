/*
 * Shows one BT game. onCreate sets up the toolbar, progress circle and download helper, writes the
 * tag line from the Intent, shows the progress and asks the presenter for the game. The presenter
 * answers through showBtGameDetail, which fills the logo, name, info line, intro and album and
 * then sets up the download button, or through onFailure, which shows a toast, while hideLoading
 * dismisses the progress. Tapping an album picture opens XPicBrowserActivity at that picture, and
 * the download button hands the game's link and size to DownHelper.
 */
package com.renledex.dashou.ui.module.category.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;
import com.renledex.dashou.ui.module.DownHelper;
import com.renledex.dashou.ui.module.category.detail.model.CategoryBtDetailData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * BT游戏详情: one game of the BT list ("game_id") with the tags its row showed ("game_tag", each a
 * text and a colour), its pictures and a download button.
 */
public class CategoryBtDetailActivity extends MvpActivity<CategoryBtDetailPresenter>
        implements CategoryBtDetailPresenter.CategoryBtDetailView {
    /**
     * Built in onCreate with the activity and reused for every tap on the download button.
     */
    private DownHelper mDownHelper;

    @Override
    protected CategoryBtDetailPresenter createPresenter() {
        return new CategoryBtDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_bt_detail);
        initBackToolbar("游戏详情");
        // The field comes from the base activity and is set here, before the progress is shown
        // below.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mDownHelper = new DownHelper(mActivity);

        // Unchecked cast: the extra must be a serializable list of string lists. A missing extra
        // leaves tag_text as laid out.
        ArrayList<List<String>> tags = (ArrayList<List<String>>) getIntent().getSerializableExtra("game_tag");
        if (tags != null) {
            StringBuilder sb = new StringBuilder();
            for (List<String> tag : tags) {
                // Only each tag's text at index 0 is used and empty tags are skipped, so
                // [["RPG","c1"],[],["BT","c2"]] builds "RPG  BT  ", which trim turns into "RPG
                // BT".
                if (!tag.isEmpty()) {
                    sb.append(tag.get(0)).append("  ");
                }
            }
            ((TextView) findViewById(R.id.tag_text)).setText(sb.toString().trim());
        }

        // The progress is shown before the request, so the presenter's hideLoading has something
        // to close.
        showCircleProgress();
        mvpPresenter.getBtGameDetail(getIntent().getStringExtra("game_id"));
    }

    @Override
    public void showBtGameDetail(CategoryBtDetailData data) {
        // A null reply or game leaves the screen as laid out; the progress is still closed
        // separately by hideLoading.
        if (data == null || data.getGame() == null) {
            return;
        }
        final CategoryBtDetailData.GameBean game = data.getGame();
        // No logo url means no Picasso call, so the layout's own image stays.
        if (!TextUtils.isEmpty(game.getGame_logo())) {
            Picasso.with(mActivity).load(game.getGame_logo()).into((ImageView) findViewById(R.id.logo_img));
        }
        ((TextView) findViewById(R.id.name_text)).setText(game.getGame_name());
        ((TextView) findViewById(R.id.info_text)).setText(game.getGame_type_name() + " | " + game.getState_name()
                + " | 人气:" + game.getGame_visits());
        ((TextView) findViewById(R.id.intro_text)).setText(game.getShort_introduce());

        // Views are appended to album_layout without clearing it; onCreate requests the detail
        // once per screen.
        if (game.getGame_album() != null) {
            LinearLayout albumLayout = (LinearLayout) findViewById(R.id.album_layout);
            // Each picture is a 160dp square converted to pixels; at density 2.0 that is 320 by
            // 320 px, and the cast drops any fraction.
            int size = (int) (160 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < game.getGame_album().size(); i++) {
                // index is copied into a final local so each click listener opens the browser at
                // its own picture.
                final int index = i;
                ImageView img = new ImageView(mActivity);
                img.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(mActivity).load(game.getGame_album().get(i)).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, XPicBrowserActivity.class);
                        // A fresh ArrayList is passed because putStringArrayListExtra needs an
                        // ArrayList, whatever List type the bean returns.
                        intent.putStringArrayListExtra(XPicBrowserActivity.PIC_LIST, new ArrayList<>(game.getGame_album()));
                        intent.putExtra(XPicBrowserActivity.INDEX, index);
                        startActivity(intent);
                    }
                });
                albumLayout.addView(img);
            }
        }

        final CategoryBtDetailData.GameDownBean down = data.getGame_down();
        TextView downloadBtn = (TextView) findViewById(R.id.download_btn);
        // Without download data the button is hidden and the method ends; everything above is
        // already filled.
        if (down == null) {
            downloadBtn.setVisibility(View.GONE);
            return;
        }
        // The size is shown as sent, so a size of 35M reads 下载 (35M).
        downloadBtn.setText("下载 (" + down.getVersion_size() + ")");
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same download call as the rows of CategoryBtListActivity.
                mDownHelper.setDownLoadInfo(0, down.getVersion_size(), ".apk", down.getGame_down_url(), game.getGame_logo(), game.getGame_name(), down.getGame_down_url(), game.getGame_type_name(), 0, game.getGame_id(), false);
            }
        });
    }

    @Override
    public void onFailure(String msg) {
        // Only the message is shown; closing the progress is left to hideLoading.
        toastShow(msg);
    }

    @Override
    public void hideLoading() {
        dismissCircleProgress();
    }
}
