/*
 * Loads one gift by the "f_id" extra, fills the page from the reply, then asks for the game's info
 * to fill the type. The loaded bean is kept in mGiftDetailBean and shared by the click handlers.
 * The game row opens the game, the code text copies the code, and the button claims the gift. A
 * successful claim reloads the detail, so the button and the code show the new state. A shown code
 * is also returned to the caller as the activity result. The empty view appears only while nothing
 * has loaded, so a failed reload keeps the old content.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.GiftDetailBean;

/**
 * 礼包详情: the gift of the "f_id" extra with its game; "领取" goes through GiftController like the
 * gift lists. Opened from a notification ("from_notify"), back leads to the main screen.
 */
public class XGiftDetailActivity extends MvpActivity<XGiftDetailPresenter> implements XGiftDetailView {

    /**
     * Id of the gift, reused for every reload, including the one after a claim.
     */
    private String giftId;
    /**
     * Last successfully loaded gift, null until the first good reply. Failures check it to choose
     * between showing the empty view and keeping the page.
     */
    private GiftDetailBean.DataBean mGiftDetailBean;

    private View contentView;
    private ComNoRestultView comNoResultsView;
    private ImageView gameImg;
    private TextView gameNameText, typeText, nameText, descText, expiryText, scoreText, progressbarText, contentText, cardText, giftBtnText;
    private ProgressBar horizontalProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_detail_activity);
        giftId = getIntent().getStringExtra("f_id");
        prepareView();
        showLoading();
        mvpPresenter.getGiftDetailData(giftId);
    }

    private void prepareView() {
        initBackToolbar("礼包详情");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        contentView = findViewById(R.id.content_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        gameImg = (ImageView) findViewById(R.id.img);
        gameNameText = (TextView) findViewById(R.id.game_name_text);
        typeText = (TextView) findViewById(R.id.type_text);
        nameText = (TextView) findViewById(R.id.name_text);
        descText = (TextView) findViewById(R.id.desc_text);
        expiryText = (TextView) findViewById(R.id.expiry_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        horizontalProgressBar = (ProgressBar) findViewById(R.id.horizontal_progressBar);
        progressbarText = (TextView) findViewById(R.id.progressbar_text);
        contentText = (TextView) findViewById(R.id.content_text);
        cardText = (TextView) findViewById(R.id.card_text);
        giftBtnText = (TextView) findViewById(R.id.gift_btn_text);

        // The content stays hidden until a reply fills it, so the layout's empty fields are never
        // seen.
        contentView.setVisibility(View.GONE);
        // Tapping the empty view retries the same request with progress shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mvpPresenter.getGiftDetailData(giftId);
            }
        });
        findViewById(R.id.game_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load there is nothing to open, so taps are ignored.
                if (mGiftDetailBean != null) {
                    Intent intent = new Intent(mActivity, XGameDetailActivity.class);
                    intent.putExtra("game_id", mGiftDetailBean.getGame_id());
                    intent.putExtra("title", mGiftDetailBean.getGame_name());
                    startActivity(intent);
                }
            }
        });
        // The code of a taken gift is copied by tapping it.
        cardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyText(mActivity, mGiftDetailBean.getCard());
                toastShow("复制成功");
            }
        });
        giftBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A claim starts only for a loaded gift whose status GiftParams.canClick allows
                // and that is not yet taken (is_get_card 1 is shown as 已领取).
                if (mGiftDetailBean == null || !GiftParams.canClick(mGiftDetailBean.getStatus()) || mGiftDetailBean.getIs_get_card() == 1) {
                    return;
                }
                // After the listener come the game name, the game id, and whether a real download
                // URL exists.
                GiftController.instance().startToQiang(mActivity, mGiftDetailBean.getStatus(), mGiftDetailBean.getFt_id(), new GiftControllerListener() {
                    @Override
                    public void onShowProgress() {
                        showCircleProgress();
                    }

                    @Override
                    public void onControllerBack(boolean isSuccess, String message) {
                        dismissCircleProgress();
                        // A taken gift is loaded again, which brings its code.
                        if (isSuccess) {
                            mvpPresenter.getGiftDetailData(giftId);
                        }
                    }
                }, mGiftDetailBean.getGame_name(), mGiftDetailBean.getGame_id(), !TextUtils.isEmpty(mGiftDetailBean.getReal_down_url()));
            }
        });
    }

    @Override
    protected XGiftDetailPresenter createPresenter() {
        return new XGiftDetailPresenter(this);
    }

    @Override
    public void getGiftDetailData(GiftDetailBean bean) {
        // A null reply, a non-zero error or missing data count as failure; the server message is
        // shown when there is one.
        if (bean == null || bean.getError() != 0 || bean.getData() == null) {
            if (bean != null) {
                toastShow(bean.getMsg());
            }
            // The empty view is shown only if no earlier load succeeded; otherwise the old content
            // stays.
            if (mGiftDetailBean == null) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
            return;
        }
        GiftDetailBean.DataBean model = bean.getData();
        // Stored before the views are filled, so the click handlers already see the new data.
        mGiftDetailBean = model;
        comNoResultsView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        // Without a logo, the image keeps whatever it showed before.
        if (!TextUtils.isEmpty(model.getGame_logo())) {
            Glide.with(mActivity).load(model.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(gameImg);
        }
        gameNameText.setText(model.getGame_name());
        nameText.setText(model.getTitle());
        descText.setText("渠道：" + model.getFlag());
        expiryText.setText("有效期：" + model.getExpiry_date());
        // The cost line appears only for a positive score, for example 20 reads "- 20 琵琶币".
        if (model.getU_score() > 0) {
            scoreText.setText("- " + model.getU_score() + " 琵琶币");
            scoreText.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
        }
        // The bar takes the percentage truncated to int, while the text shows the value unchanged.
        horizontalProgressBar.setProgress((int) model.getPer());
        progressbarText.setText(model.getPer() + "%");
        contentText.setText(model.getDescription());

        // A taken gift shows a fixed finished style. Otherwise the text, colour and background
        // follow the status through GiftParams.
        if (model.getIs_get_card() == 1) {
            giftBtnText.setText("已领取");
            giftBtnText.setTextColor(getResources().getColor(R.color.gift_text_end_color));
            giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
        } else {
            giftBtnText.setText(GiftParams.getGiftStatus(model.getStatus()));
            giftBtnText.setTextColor(getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(model.getStatus())));
            giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(model.getStatus()));
        }
        if (!TextUtils.isEmpty(model.getCard())) {
            cardText.setText("礼包码：" + model.getCard());
            cardText.setVisibility(View.VISIBLE);
            // The list that opened this page (GiftRelateActivity) shows the code in its row.
            setResult(RESULT_OK, new Intent().putExtra("card", model.getCard()).putExtra("position", getIntent().getIntExtra("position", 0)));
        } else {
            cardText.setVisibility(View.GONE);
        }

        // The type label is filled by a second request for the game's info after each successful
        // load. If that request fails, the label stays as it was.
        mvpPresenter.getGameInfoData(model.getGame_id(), null);
    }

    @Override
    public void getGameInfoData(XGameInfoModel xGameInfoModel) {
        if (xGameInfoModel != null && xGameInfoModel.getError() == 0 && xGameInfoModel.getData() != null) {
            typeText.setText("类型：" + xGameInfoModel.getData().getGame_type());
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
        // The no-network state is shown only when nothing has loaded yet; a failed reload keeps
        // the page.
        if (mGiftDetailBean == null) {
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataFail(int msg) {
        // Integer messages are only shown as a toast.
        toastShow(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A page opened from a notification starts the main screen once it is closed.
        if (getIntent().getBooleanExtra("from_notify", false)) {
            startActivity(new Intent(mActivity, XMainActivity.class));
        }
    }
}
