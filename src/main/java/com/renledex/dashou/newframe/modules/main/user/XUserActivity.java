/*
 * Shows the user-center screen, switching between a login prompt and a profile block for the
 * current user. `updateProfile` runs on create and on every resume, and fills the avatar, name,
 * uid, points and new-message marker from the user store, stored preferences and server callbacks.
 * The name reads "nickname(screenName)" when a nickname is cached under `KEY_NICK_NAME`. Otherwise
 * `getNickName` posts an RSA-encrypted uid/time payload built by `getParams_2` and caches the
 * reply. `onClick` sends logged-out users to the login screen for account-bound rows, and
 * `onActivityResult` applies a nickname returned by the profile editor.
 */
package com.renledex.dashou.newframe.modules.main.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.MissionActivity;
import com.renledex.dashou.ui.ModifyUserInfoActivity;
import com.renledex.dashou.ui.MsgActivity;
import com.renledex.dashou.ui.MyBoxActivity;
import com.renledex.dashou.ui.MyOrdersActivity;
import com.renledex.dashou.ui.SettingActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.download.DownloadListActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的Activity
 */
public class XUserActivity extends MvpActivity<XUserPresenter> implements View.OnClickListener {


    private ImageView mAvatarIv;
    private TextView mUsernameTv;
    private TextView mUidTv;
    private TextView mPointsTv;
    private TextView mLoginTv;
    private View mUserDetailView;
    private ImageView mMyMessageCountIv;
    /**
     * Request code for the profile editor; `onActivityResult` ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE_MODIFY = 1014;
    /**
     * Serves as the preference file name, as the preference key for the cached nickname, and as
     * the Intent extra name under which the editor returns a new nickname.
     */
    public static final String KEY_NICK_NAME = "KEY_NICK_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_center);
        // `prepareView` ends with `updateProfile`, so the profile is filled here and again by
        // `onResume` right after.
        prepareView();
    }

    @Override
    protected XUserPresenter createPresenter() {
        return null;
    }

    private void prepareView() {
        mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
        mLoginTv = (TextView) findViewById(R.id.tv_login);
        mUserDetailView = findViewById(R.id.ll_user_detail);
        mUsernameTv = (TextView) findViewById(R.id.tv_username);
        mUidTv = (TextView) findViewById(R.id.tv_uid);
        mPointsTv = (TextView) findViewById(R.id.tv_points);
        // The `super.onClick` call lets the `OnClickWithStatist` base handle the click before the
        // mission screen opens. Request code 1 is never matched in `onActivityResult`, which only
        // reacts to `REQUEST_CODE_MODIFY`.
        findViewById(R.id.tv_earn_points_view).setOnClickListener(new OnClickWithStatist() {
            @Statist(module = "MAIN_MISSION_BTN", event = "主页点击赚积分按钮")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startActivityForResult(new Intent(mActivity, MissionActivity.class), 1);
            }
        });
        mLoginTv.setOnClickListener(this);
        mAvatarIv.setOnClickListener(this);
        mUsernameTv.setOnClickListener(this);
        // The uid row, avatar, name and login text all reach the same login-or-edit case in
        // `onClick`.
        findViewById(R.id.tv_uid_view).setOnClickListener(this);
        findViewById(R.id.ll_dashou_custom).setOnClickListener(this);
        findViewById(R.id.ll_my_gift_box).setOnClickListener(this);
        findViewById(R.id.rl_my_message).setOnClickListener(this);
        findViewById(R.id.ll_customer_service).setOnClickListener(this);
        // Shown or hidden only by the `fetchMessageCount` callback in `updateProfile`.
        mMyMessageCountIv = (ImageView) findViewById(R.id.iv_my_message_count);
        findViewById(R.id.ll_game_manage).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);

        updateProfile();
    }

    private void updateProfile() {
        // The profile block is shown only when `isLogin()` is true and `getCurrentUser()` is
        // non-null; if either fails, the logged-out layout is used.
        IUser profile = null;
        if (UserMaker.isLogin()) {
            profile = UserMaker.getCurrentUser();
        }
        if (profile == null) {
            mLoginTv.setVisibility(View.VISIBLE);
            mUserDetailView.setVisibility(View.GONE);
            mAvatarIv.setImageResource(R.drawable.user_head_dark);
        } else {
            mLoginTv.setVisibility(View.GONE);
            mUserDetailView.setVisibility(View.VISIBLE);

            String image = profile.getProfileImageUrl();
            DasBitmap.getInstance().display(mAvatarIv, image);
            String screenName = profile.getScreenName();
            // The default is "", so a length of 0 means no nickname is cached. In that case the
            // screen name alone is shown and `getNickName` may replace the label later. For
            // example, nickname "Ann" with screen name "u1" displays "Ann(u1)".
            String nikeName = SPUtils.getStringPreference(mActivity, KEY_NICK_NAME, KEY_NICK_NAME, "");
            if (nikeName.length() > 0) {
                mUsernameTv.setText(nikeName + "(" + screenName + ")");
            } else {
                mUsernameTv.setText(screenName);
                getNickName();
            }

            String officeUid = profile.getOfficeUid();
            mUidTv.setText(mActivity.getString(R.string.uc_uid, officeUid));
            // On a null reply or a nonzero error code, points fall back to the int "user_score" in
            // the "dashou_default" preferences, or 0 if unset. Otherwise the server's `u_score` is
            // used. Both paths format through `uc_points`.
            UserController.getUserInfo(mActivity, new IController() {
                @Override
                public void onControllerCallback(final Object object) {
                    final UserInfo userInfo = (UserInfo) object;
                    if (userInfo == null || userInfo.getError() != 0) {
                        String score = "" + SPUtils.getIntPreference(mActivity, "dashou_default", "user_score", 0);
                        mPointsTv.setText(mActivity.getString(R.string.uc_points, score));
                    } else {
                        mPointsTv.setText(mActivity.getString(R.string.uc_points, "" + userInfo.getData().getU_score()));
                    }
                }
            });
            // Requested only for a logged-in profile; the logged-out branch does not touch the
            // icon's visibility.
            MessageController.fetchMessageCount(new IController() {
                @Override
                public void onControllerCallback(final Object object) {
                    final boolean hasNewMessage = (Boolean) object;
                    mMyMessageCountIv.setVisibility(hasNewMessage ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Returns null when there is no current user, the office uid is empty, or building the JSON
     * fails. Otherwise it returns {"uid": officeUid, "time": seconds}, where the milliseconds are
     * divided by 1000 (e.g. 5678 ms becomes 5).
     */
    public JSONObject getParams_2() {
        JSONObject object = null;
        IUser profile = UserMaker.getCurrentUser();
        if (profile != null) {
            if (TextUtils.isEmpty(profile.getOfficeUid())) {
                return object;
            }

            try {
                object = new JSONObject();
                object.put("uid", profile.getOfficeUid());
                object.put("time", System.currentTimeMillis() / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
                object = null;
            }
        }
        return object;
    }

    private void getNickName() {
        HttpParams params = new HttpParams();
        JSONObject object = getParams_2();
        // With no usable payload the nickname is simply not fetched, and the label keeps the bare
        // screen name.
        if (object == null) {
            return;
        }
        // The JSON text is encrypted with the public key and sent as the single "code" form
        // parameter.
        String result = RSACoder.encryptByPublic(object.toString());
        params.put("code", result);
        DasHttp.post(AppConf.URL_NICK_NAME, params, false, new DasHttpCallBack<NickNameBean>(NickNameBean.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, NickNameBean result) {
                // Only `errcode` 1 counts as success. The user is read again when the reply
                // arrives, so a logout in between makes the callback do nothing.
                if (result != null && result.getErrcode() == 1) {
                    IUser profile = UserMaker.getCurrentUser();
                    if (profile == null) {
                        return;
                    } else {
                        // Given an office uid, a non-empty `headimg` replaces the avatar URL and
                        // is stored through `makeFinalUser`; the avatar is redrawn from the user
                        // either way.
                        if (!TextUtils.isEmpty(profile.getOfficeUid())
                                && TextUtils.isEmpty(result.getUser_info().getHeadimg()) == false) {
                            profile.setProfileImageUrl(result.getUser_info().getHeadimg());
                            UserMaker.makeFinalUser(profile);//有了昵称同时改变头像信息
                        }
                        String image = profile.getProfileImageUrl();
                        DasBitmap.getInstance().display(mAvatarIv, image);
                        String screenName = profile.getScreenName();
                        String nike = result.getUser_info().getNickname();
                        // A null or empty nickname leaves both the cache and the label unchanged,
                        // so the next `updateProfile` asks the server again.
                        if (nike != null && nike.length() > 0) {
                            SPUtils.setStringPreference(mActivity, KEY_NICK_NAME, KEY_NICK_NAME, nike);
                            mUsernameTv.setText(nike + "(" + screenName + ")");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running on each resume picks up logins, logouts and edits made on other screens, and
        // re-sends the points and message requests.
        updateProfile();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_uid_view:
            case R.id.tv_login:
            case R.id.tv_username:
                // These four views share one rule: without a current user they open login,
                // otherwise the editor for a result. This case tests `getCurrentUser()`, while the
                // rows below test `isLogin()`.
                if (UserMaker.getCurrentUser() == null) {
                    intent = new Intent(mActivity, XLoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(mActivity, ModifyUserInfoActivity.class), REQUEST_CODE_MODIFY);
                }
                break;
            // Orders, gift box and messages all require `isLogin()` and fall back to the login
            // screen.
            case R.id.ll_dashou_custom:
                if (UserMaker.isLogin()) {
                    startActivity(new Intent(mActivity, MyOrdersActivity.class));
                } else {
                    intent = new Intent(mActivity, XLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_gift_box:
                if (UserMaker.isLogin()) {
                    intent = new Intent(mActivity, MyBoxActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, XLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_my_message://消息列表
                if (UserMaker.isLogin()) {
                    startActivity(new Intent(mActivity, MsgActivity.class));
                } else {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                }
                break;
            case R.id.ll_customer_service://我要客服
                // The chat deep link is started only when the package passed to `isGameInstall` is
                // present; otherwise a toast is shown and nothing is launched.
                if (IntentUtils.isGameInstall(mActivity, "com.tencent.mobileqq")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(intent);
                } else {
                    CommonUtils.showToast(mActivity, "您还未安装QQ!");
                }
                break;
            // Game management and settings open without any login check.
            case R.id.ll_game_manage:
                startActivity(new Intent(mActivity, DownloadListActivity.class));
                break;

            case R.id.ll_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.rl_user_profile:
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    startActivityForResult(new Intent(mActivity, ModifyUserInfoActivity.class), REQUEST_CODE_MODIFY);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on `RESULT_OK` together with `REQUEST_CODE_MODIFY`. The avatar is redrawn from
        // the user store, and a non-empty nickname extra is cached and shown, so it wins over the
        // server fetch on later resumes.
        if (resultCode == RESULT_OK) {//图像头像修改
            if (requestCode == REQUEST_CODE_MODIFY) {
                IUser profile = UserMaker.getCurrentUser();
                if (profile != null) {
                    String image = profile.getProfileImageUrl();
                    DasBitmap.getInstance().display(mAvatarIv, image);
                    String screenName = profile.getScreenName();
                    String nike = data.getStringExtra(KEY_NICK_NAME);
                    if (TextUtils.isEmpty(nike) == false) {
                        SPUtils.setStringPreference(mActivity, KEY_NICK_NAME, KEY_NICK_NAME, nike);
                        mUsernameTv.setText(nike + "(" + screenName + ")");
                    }
                }
            }
        }
    }

}
