/*
 * Shows one voucher fetched by the id in the launching Intent, lets a logged-in user redeem it,
 * and offers a download dialog for the voucher's game. onCreate binds the views and calls
 * fetchGiftPrograms, which fills the voucher card and wires the redeem and download buttons to the
 * bean from that response. Swipe-to-refresh reruns the same fetch. The redeem button calls
 * exchange, which updates the score and remaining count from its own response. onResume fills the
 * user header and reloads the score, so onResume and exchange both write the score view.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nispok.snackbar.Snackbar;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.GetVoucherBean;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.entity.VoucherDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.kymjs.kjframe.http.HttpParams;

public class VouchersDetailActivity extends BaseActivity {
    /**
     * Voucher id taken from the Intent's "id" extra in onCreate. Every detail fetch and every
     * exchange request sends it.
     */
    private String id;
    private RoundedImageView user_logo;
    private TextView user_name;
    private TextView score_view;
    private Button down_btn;
    private LinearLayout mainlist_gift_title_imageview;
    private TextView mainlist_gift_my_title_textview;
    private TextView renqi_textview, remain_text, exchange_text, end_time, content_text;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Button adapter_item_my_button;
    private LinearLayout collect_lay;
    private LinearLayout msg_lay;
    /**
     * User shown in the header. It is assigned only in onResume, and only while logged in.
     */
    private IUser curUser;
    boolean isExchange = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers_detail);
        initToolBar();
        setTitle("代金券详细");
        // mCircleProgressBar is not declared in this class, so it is inherited. It is bound here
        // before the first fetch.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        user_logo = (RoundedImageView) findViewById(R.id.user_icon_imageview);
        collect_lay = (LinearLayout) findViewById(R.id.collect_lay);
        msg_lay = (LinearLayout) findViewById(R.id.msg_lay);
        user_name = (TextView) findViewById(R.id.user_name);
        score_view = (TextView) findViewById(R.id.score_view);
        mainlist_gift_title_imageview = (LinearLayout) findViewById(R.id.mainlist_gift_title_imageview);
        mainlist_gift_my_title_textview = (TextView) findViewById(R.id.mainlist_gift_my_title_textview);
        renqi_textview = (TextView) findViewById(R.id.renqi_textview);
        remain_text = (TextView) findViewById(R.id.remain_text);
        exchange_text = (TextView) findViewById(R.id.exchange_text);
        end_time = (TextView) findViewById(R.id.end_time);
        content_text = (TextView) findViewById(R.id.content_text);
        adapter_item_my_button = (Button) findViewById(R.id.adapter_item_my_button);
        down_btn = (Button) findViewById(R.id.down_btn);

        // The launching Intent must carry extras with a String under "id". getExtras() returns
        // null when there are none, and the cast fails for any other value type.
        id = (String) getIntent().getExtras().get("id");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(
                R.color.theme_accent));
        // The spinner starts on and is turned off only in the fetch callback, on success and on
        // failure alike.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getIntent() != null) {
                    fetchGiftPrograms(id);
                }
            }
        });
        // The collect and message rows only open other screens: MissionActivity here, and the
        // voucher list VouchersGiftActivity below.
        collect_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VouchersDetailActivity.this, MissionActivity.class);
                startActivity(intent);
            }
        });

        msg_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VouchersDetailActivity.this, VouchersGiftActivity.class);
                startActivity(intent);
            }
        });
        if (getIntent() != null) {
            fetchGiftPrograms(id);
        }
    }

    /**
     * Requests the voucher detail. uid is added only when logged in, so an anonymous request
     * carries just the id. Each successful response rebuilds the card and replaces both button
     * listeners, so they always act on the bean from the latest load.
     */
    private void fetchGiftPrograms(String id) {
        showCircleProgress();
        HttpParams params = new HttpParams();
        params.put("id", id);
        if (UserMaker.isLogin()) {
            params.put("uid", UserMaker.getCurrentUser().getOfficeUid());
        }
        DasHttp.get(AppConf.GET_VOUCHERS_DETAIL, params, false, new DasHttpCallBack<VoucherDetailBean>(
                VoucherDetailBean.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache,
                                 final VoucherDetailBean voucherDetailBean) {
                dismissCircleProgress();
                // Both loading indicators are cleared before any branch, so a null bean or a
                // failure never leaves a spinner running.
                mSwipeRefreshLayout.setRefreshing(false);
                if (isSuccess) {
                    // A null bean on success returns without touching the views, so whatever the
                    // previous load showed stays on screen.
                    if (voucherDetailBean == null) {
                        return;
                    }
                    if (voucherDetailBean != null) {
                        // A fresh badge view is inflated on every load. removeAllViews below keeps
                        // only one badge in the container after repeated refreshes.
                        View measuredView = LayoutInflater.from(VouchersDetailActivity.this).inflate(R.layout.vouchers_img_money, null);
                        LinearLayout item_ll = (LinearLayout) measuredView.findViewById(R.id.item_ll);

                        TextView moneys = (TextView) measuredView.findViewById(R.id.moneys);
                        // The money string is parsed to an int. Integer.valueOf throws
                        // NumberFormatException for a non-numeric value.
                        int i = Integer.valueOf(voucherDetailBean.getMoney());
                        moneys.setText(i + "");
                        // Single-digit amounts get a leading zero: money "7" shows "07", and money
                        // "0" shows "00".
                        if(i < 10){
                            moneys.setText("0" + i);
                        }
                        // The background is chosen by amount band. For example, 7 falls in 6..10
                        // and uses voucher_6_10, and 35 uses voucher_21_50. Anything from 51 up
                        // uses voucher_51_60, and 0 or below reaches the else branch and reuses
                        // voucher_1_5.
                        if(i >= 1 && i <= 5){
                            item_ll.setBackgroundResource(R.drawable.voucher_1_5);
                        }else if(i >= 6 && i <= 10){
                            item_ll.setBackgroundResource(R.drawable.voucher_6_10);
                        }else if(i >= 11 && i <= 20){
                            item_ll.setBackgroundResource(R.drawable.voucher_11_20);
                        }else if(i >= 21 && i <= 50){
                            item_ll.setBackgroundResource(R.drawable.voucher_21_50);
                        }else if(i >= 51 ){
                            item_ll.setBackgroundResource(R.drawable.voucher_51_60);
                        }else{
                            item_ll.setBackgroundResource(R.drawable.voucher_1_5);
                        }

                        mainlist_gift_title_imageview.removeAllViews();
                        mainlist_gift_title_imageview.addView(measuredView);
                        mainlist_gift_my_title_textview.setText(voucherDetailBean.getTitle());
                        renqi_textview.setText(voucherDetailBean.getJf() + "积分");
                        remain_text.setText(voucherDetailBean.getRemains());
                        // exchange_text shows qty_per, the same value parsed as count below.
                        // exchange later overwrites it with the count from its own response.
                        exchange_text.setText(voucherDetailBean.getQty_per());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // end_time is read as whole seconds since the epoch. The cast to long
                        // before multiplying by 1000 matters because any seconds value above
                        // 2147483 would overflow int as milliseconds. The date is formatted in the
                        // device's default time zone.
                        int endTime = Integer.valueOf(voucherDetailBean.getEnd_time());
                        String date = formatter.format(new Date(((long) endTime) * 1000));
                        end_time.setText(date);
                        content_text.setText(voucherDetailBean.getMemo());
                        int count = Integer.valueOf(voucherDetailBean.getQty_per());
                        // The button is greyed and disabled only when is_get is 0 and count is 0
                        // or less. In every other case it keeps its current state, and the click
                        // handler below decides what happens.
                        if(voucherDetailBean.getIs_get()==0&&count<=0) {
                            adapter_item_my_button.setText("已领取");
                            adapter_item_my_button.setTextColor(getResources().getColor(R.color.gray_ll));
                            adapter_item_my_button.setBackgroundResource(R.drawable.btn_stroke_gray_bg);
                            adapter_item_my_button.setEnabled(false);
                        }
                        // A logged-out user is sent to LoginActivity. Otherwise is_get 1 runs
                        // exchange() and any other value shows the already-claimed snackbar. The
                        // listener is attached even when the button was disabled above, but a
                        // disabled button does not deliver clicks.
                        adapter_item_my_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!UserMaker.isLogin()) {
                                    Intent intent = new Intent(VouchersDetailActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                                if (voucherDetailBean.getIs_get() == 1) {
                                    exchange();
                                } else {
                                    Snackbar.with(DashouApplication.context).text("已经领过，不能再领！").show(VouchersDetailActivity.this);
                                }

                            }
                        });
                        // This code only ever enables down_btn, never disables it, and only when
                        // the voucher has a non-empty download URL.
                        if (!TextUtils.isEmpty(voucherDetailBean.getDownload_url())){
                            down_btn.setEnabled(true);
                        }
                        down_btn.setOnClickListener(new OnClickWithStatist() {

                            @Override
                            public void onClick(View v) {
                                super.setModule("GAME_CHANNEL_DOWNLOAD_CLICK",
                                        voucherDetailBean.getGame_name());
                                super.onClick(v);
                                // The sixth argument, downUrl, is passed as an empty string. The
                                // URL the dialog shows is download_url from the bean.
                                setDownLoadInfo(voucherDetailBean.getVersion_size(), ".apk",
                                        voucherDetailBean.getDownload_url(),
                                        voucherDetailBean.getGame_logo(),
                                        voucherDetailBean.getGame_name(),
                                        "", voucherDetailBean.getChannel_name());
                            }
                        });
                    }
                } else {
                    // This is a network-level failure. A successful request with a null bean is
                    // handled silently above.
                    CommonUtils.showToast(VouchersDetailActivity.this, "获取游戏列表失败");
                }
            }
        });
    }

    /**
     * Redeems the voucher by id alone; unlike fetchGiftPrograms, no uid is sent. Only errCode 0
     * counts as success. A non-zero code shows the server's errMsg, a null bean shows a generic
     * failure snackbar, and a network failure shows the network_error string.
     */
    private void exchange() {
        showCircleProgress();
        HttpParams params = new HttpParams();
        params.put("id", id);
        DasHttp.get(AppConf.GET_VOUCHER, params, false, new DasHttpCallBack<GetVoucherBean>(
                GetVoucherBean.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache,
                                 GetVoucherBean getVoucherBean) {
                dismissCircleProgress();
                if (isSuccess == true) {
                    if (getVoucherBean != null) {
                        if (getVoucherBean.getErrCode() == 0) {
                            // The response's jf replaces the score in the header, the same view
                            // onResume fills from the user info.
                            score_view.setText(getVoucherBean.getJf()+"");
                            ExchangeSuccessDialog d = new ExchangeSuccessDialog(VouchersDetailActivity.this);
                            d.showDialog();
                            // count is the remaining quantity after this redemption. At 0 or below
                            // the button locks as "已兑换": count "1" leaves it enabled, and "0"
                            // disables it.
                            int count =Integer.valueOf(getVoucherBean.getCount());
                            if(count<=0) {
                                adapter_item_my_button.setText("已兑换");
                                adapter_item_my_button.setTextColor(getResources().getColor(R.color.gray_ll));
                                adapter_item_my_button.setBackgroundResource(R.drawable.btn_stroke_gray_bg);
                                adapter_item_my_button.setEnabled(false);
                            }
                            // exchange_text was first filled from qty_per and now shows the count
                            // returned here.
                            exchange_text.setText(getVoucherBean.getCount());
                        }else{
                            Snackbar.with(DashouApplication.context).text(getVoucherBean.getErrMsg()).show(VouchersDetailActivity.this);
                        }
                    } else {
                        Snackbar.with(DashouApplication.context).text("抱歉兑换失败").show(VouchersDetailActivity.this);

                    }

                } else {
                    CommonUtils.showToast(VouchersDetailActivity.this, getResources()
                            .getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Builds a HomeDownload dialog, sets each field through its setter, and only then shows it.
     * clickOnSure sends a GET to downUrl with a callback whose doFinish does nothing, and
     * clickOnCancel does nothing.
     */
    public void setDownLoadInfo(String length, String type, String downLoadUrl, String imgUrl,
                                String appName, final String downUrl, String channelText) {
        HomeDownload downLoadDialog =
                new HomeDownload(VouchersDetailActivity.this,
                        new DownloadInfoCallBack() {

                            @Override
                            public void clickOnSure() {
                                DasHttp.get(downUrl, null,
                                        new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                                            @Override
                                            public void doFinish(boolean success, boolean fromCache,
                                                                 DownLoadUrl downLoadUrl) {
                                            }
                                        });

                            }

                            @Override
                            public void clickOnCancel() {


                            }
                        });
        downLoadDialog.setDownLoadLength(length);
        downLoadDialog.setDownLoadType(type);
        downLoadDialog.setDownLoadUrl(downLoadUrl);
        downLoadDialog.setImgUrl(imgUrl);
        downLoadDialog.setAppName(appName);
        downLoadDialog.setmChannelText(channelText);
        downLoadDialog.showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a user is cached, curUser is never cleared here. After a logout, the header keeps
        // that user, screen name included.
        if (UserMaker.isLogin()) {
            curUser = UserMaker.getCurrentUser();
        }
        if (curUser != null) {
            DasBitmap.getInstance().display(user_logo, curUser.getProfileImageUrl());
            user_name.setText(curUser.getScreenName());
            // The score is reloaded on every resume while a user is cached. A null result or a
            // non-zero error shows 0.
            UserController.getUserInfo(this, new IController() {
                @Override
                public void onControllerCallback(Object result) {

                    UserInfo userInfo = (UserInfo) result;
                    if (userInfo != null && userInfo.getError() == 0) {
                        score_view.setText(userInfo.getData().getU_score()+"");
                    }else{
                        score_view.setText("0");
                    }

                }
            });
        }
    }

}
