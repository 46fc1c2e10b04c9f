/*
 * Shows the signed-in user's avatar, name, uid and points, or a login prompt when no user is
 * logged in, and sends taps on its rows to other screens. updateProfile fills the header from
 * UserMaker. It runs when the view is built and on every onResume, and each run starts a points
 * request and a message-count request. When no nickname is stored yet, it also calls getNickName,
 * which sends the uid and a seconds timestamp from getParams, RSA-encrypted. A returned nickname
 * is stored under KEY_NICK_NAME, so later refreshes show "nickname(screenName)" without asking
 * again; onActivityResult applies a nickname returned by the profile editor the same way.
 */
package com.renledex.dashou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.renledex.dashou.newframe.modules.collect.XMyCollectActivity;
import com.renledex.dashou.newframe.modules.mall.XUserEarnScoreActivity;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.ui.MainListActivity;
import com.renledex.dashou.ui.ModifyUserInfoActivity;
import com.renledex.dashou.ui.MsgActivity;
import com.renledex.dashou.ui.MyBoxActivity;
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
 * 用户中心Fragment
 */
public class UserCenterFragment extends com.renledex.dashou.newframe.base.BaseFragment implements View.OnClickListener {

    /**
     * Serves as both the preference file name and the key for the stored nickname, and as the
     * extra name read from the profile editor's result intent.
     */
    public static final String KEY_NICK_NAME = "KEY_NICK_NAME";
    private ImageView mAvatarIv;
    private TextView mLoginTv;
    private TextView mUsernameTv;
    private TextView mUidTv;
    private TextView mPointsTv;

    private View mUserDetailView;

    private ImageView mMyMessageCountIv;

    /**
     * Read in initView and updateProfile so this tab's message dot agrees with the dot shown by
     * the host activity.
     */
    private MainListActivity mXMainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is MainListActivity, the only screen that shows this tab.
        mXMainActivity = (MainListActivity) getActivity();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_user_center, container, false);
        initView(inflater, root);
        return root;
    }

    /**
     * Finds the views before calling updateProfile last, because updateProfile writes into these
     * fields.
     */
    private void initView(LayoutInflater inflater, View root) {
        mAvatarIv = (ImageView) root.findViewById(R.id.iv_avatar);
        mLoginTv = (TextView) root.findViewById(R.id.tv_login);
        mUserDetailView = root.findViewById(R.id.ll_user_detail);
        mUsernameTv = (TextView) root.findViewById(R.id.tv_username);
        mUidTv = (TextView) root.findViewById(R.id.tv_uid);
        mPointsTv = (TextView) root.findViewById(R.id.tv_points);

        root.findViewById(R.id.tv_earn_points_view).setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "主页点击赚积分按钮", module = "MAIN_MISSION_BTN")
            public void onClick(View view) {
                super.onClick(view);
                // Request code 1 matches no case in onActivityResult, so nothing is read from this
                // result; onResume still calls updateProfile when the user comes back.
                startActivityForResult(new Intent(mActivity, XUserEarnScoreActivity.class), 1);

            }
        });
        mLoginTv.setOnClickListener(this);
        mAvatarIv.setOnClickListener(this);
        mUsernameTv.setOnClickListener(this);

        root.findViewById(R.id.tv_uid_view).setOnClickListener(this);
        root.findViewById(R.id.ll_dashou_custom).setOnClickListener(this);
        root.findViewById(R.id.ll_my_gift_box).setOnClickListener(this);
        root.findViewById(R.id.rl_my_message).setOnClickListener(this);
        root.findViewById(R.id.ll_customer_service).setOnClickListener(this);
        mMyMessageCountIv = (ImageView) root.findViewById(R.id.iv_my_message_count);
        // The local dot copies the host dot's visibility; if the host has no dot view, the local
        // dot keeps its layout default until a message-count callback sets it.
        if (mXMainActivity.mMyMessageCountIv != null)
            mMyMessageCountIv.setVisibility(mXMainActivity.mMyMessageCountIv.isShown() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.ll_game_manage).setOnClickListener(this);

        root.findViewById(R.id.ll_setting).setOnClickListener(this);

        updateProfile();
    }

    /**
     * Logged out: the login text is shown, the detail block is hidden and the default avatar is
     * set. Logged in: the avatar loads through Glide with the same default as placeholder and
     * error image, then name, uid and points are filled in.
     */
    private void updateProfile() {
        IUser user = null;
        if (UserMaker.isLogin())
            user = UserMaker.getCurrentUser();

        if (null == user) {
            mLoginTv.setVisibility(View.VISIBLE);
            mUserDetailView.setVisibility(View.GONE);
            mAvatarIv.setImageResource(R.drawable.user_head_dark);

        } else {
            mLoginTv.setVisibility(View.GONE);
            mUserDetailView.setVisibility(View.VISIBLE);
            String useravatarUrl = user.getProfileImageUrl();
            Glide.with(mActivity)
                    .load(useravatarUrl)
                    .placeholder(R.drawable.user_head_dark)
                    .error(R.drawable.user_head_dark)
                    .into(mAvatarIv);
            String mUserScreenName = user.getScreenName();
            String nickName = SPUtils.getStringPreference(getActivity(),
                    KEY_NICK_NAME, KEY_NICK_NAME, "");
            // A stored nickname gives "nickname(screenName)", for example "Ann" and "a123" give
            // "Ann(a123)". With none stored, the screen name is shown alone and getNickName may
            // replace it when its reply arrives.
            if (nickName.length() > 0) {
                mUsernameTv.setText(nickName + "(" + mUserScreenName + ")");
            } else {
                mUsernameTv.setText(mUserScreenName);
                getNickName();
            }
            mUidTv.setText(mActivity.getString(R.string.uc_uid, user.getOfficeUid()));

            // When the result is null or its error is not 0, the points fall back to the stored
            // "user_score" value, which defaults to 0.
            UserController.getUserInfo(mActivity, new IController() {
                @Override
                public void onControllerCallback(Object data) {
                    UserInfo userInfo = (UserInfo) data;
                    if (userInfo == null || userInfo.getError() != 0) {
                        String u_score = String.valueOf(SPUtils.getIntPreference(
                                mActivity, "dashou_default", "user_score", 0));
                        mPointsTv.setText(mActivity.getString(R.string.uc_points, u_score));
                    } else {
                        mPointsTv.setText(mActivity.getString(R.string.uc_points, userInfo.getData().getU_score() + ""));
                    }
                }
            });

            // The count is only fetched when the host dot is missing or not shown; isShown is also
            // false if an ancestor is hidden. The callback then sets both dots from the same flag
            // so they agree.
            if (mXMainActivity.mMyMessageCountIv == null
                    || !mXMainActivity.mMyMessageCountIv.isShown())
                MessageController.fetchMessageCount(new IController() {
                    @Override
                    public void onControllerCallback(Object data) {
                        boolean flag = (Boolean) data;
                        mMyMessageCountIv.setVisibility(flag ? View.VISIBLE : View.GONE);
                        if (mXMainActivity.mMyMessageCountIv != null) {
                            mXMainActivity.mMyMessageCountIv.setVisibility(flag ? View.VISIBLE : View.GONE);
                        }
                    }
                });

        }
    }
    /**
     * Returns null when there is no user or the uid is empty, and getNickName then sends nothing.
     * "time" is whole seconds, for example 12345678 ms gives 12345.
     */
    public JSONObject getParams() {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getOfficeUid()))
            return null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("uid", user.getOfficeUid());
            obj.put("time", System.currentTimeMillis() / 1000);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
	   * 获取用户昵称
	   */
    private void getNickName() {
        HttpParams params = new HttpParams();
        JSONObject obj = getParams();
        if (obj != null) {
            // The whole JSON string is encrypted with the public key and sent as the single "code"
            // parameter.
            params.put("code", RSACoder.encryptByPublic(obj.toString()));
            DasHttp.post(AppConf.URL_NICK_NAME, params,
                    false, new DasHttpCallBack<NickNameBean>(
                    NickNameBean.class) {

                @Override
                public void doFinish(boolean success,
                                     boolean fromCache, NickNameBean result) {
                    // Only errcode 1 is treated as success. A non-empty head image first replaces
                    // the user's avatar URL and is saved with makeFinalUser, and only then is the
                    // avatar reloaded.
                    if (result != null && result.getErrcode() == 1) {
                        IUser user = UserMaker.getCurrentUser();
                        if (user != null) {
                            if (user != null
                                    && !TextUtils.isEmpty(user.getOfficeUid())) {
                                if (!TextUtils.isEmpty(result.getUser_info().getHeadimg())) {
                                    user.setProfileImageUrl(result.getUser_info().getHeadimg());
                                    UserMaker.makeFinalUser(user);
                                }
                            }
                            String useravatarUrl = user.getProfileImageUrl();
                            if (!TextUtils.isEmpty(useravatarUrl)) {
                                Glide.with(mActivity)
                                        .load(useravatarUrl)
                                        .placeholder(R.drawable.user_head_dark)
                                        .error(R.drawable.user_head_dark)
                                        .into(mAvatarIv);
                            }
                            String mUserScreenName = user.getScreenName();
                            // Storing the nickname means the next updateProfile takes the
                            // stored-nickname branch and skips this request.
                            String nickname = result.getUser_info().getNickname();
                            if (nickname != null && nickname.length() > 0) {
                                SPUtils.setStringPreference(getActivity(), KEY_NICK_NAME,
                                        KEY_NICK_NAME, nickname);
                                mUsernameTv.setText(nickname + "(" + mUserScreenName + ")");
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Re-running updateProfile here picks up logins, logouts and profile edits made on other
     * screens; each call also repeats its network requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateProfile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar, login text, uid row and username share one action: the login screen when
            // there is no current user, otherwise the profile editor with REQUEST_CODE_MODIFY so
            // onActivityResult can refresh the header.
            case R.id.iv_avatar:
            case R.id.tv_login:
            case R.id.tv_uid_view:
            case R.id.tv_username:
                if (null == UserMaker.getCurrentUser()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivityForResult(new Intent(mActivity, ModifyUserInfoActivity.class),
                            REQUEST_CODE_MODIFY);
                }
                break;
            case R.id.ll_customer_service:
                // Opens a chat URI only when that messaging app's package is installed; otherwise
                // a toast says it is missing.
                if (IntentUtils.isGameInstall(getActivity(), "com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=1234567890"));
                    startActivity(intent);
                } else {
                    CommonUtils.showToast(getActivity(), "您还未安装QQ!");
                }
                break;
            // Collection, gift box and messages need a logged-in user and send others to login,
            // while game management and settings open for anyone.
            case R.id.ll_dashou_custom:
                if (UserMaker.isLogin()) {
                    startActivity(new Intent(mActivity, XMyCollectActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_my_gift_box:
                if ((UserMaker.isLogin())) {
                    startActivity(new Intent(mActivity, MyBoxActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.rl_my_message:
                if ((UserMaker.isLogin())) {
                    startActivity(new Intent(mActivity, MsgActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_game_manage:
                startActivity(new Intent(mActivity, DownloadListActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.rl_user_profile:
                if (null == UserMaker.getCurrentUser()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivityForResult(new Intent(mActivity, ModifyUserInfoActivity.class),
                            REQUEST_CODE_MODIFY);
                }
            default:
                break;
        }
    }
    /**
     * 更新个人资料的requestCode
     */
    public static final int REQUEST_CODE_MODIFY = 1014;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // Acts only on RESULT_OK with REQUEST_CODE_MODIFY. It reloads the avatar through
        // DasBitmap, and if the result carries a non-empty KEY_NICK_NAME extra, it stores that
        // nickname and shows "nickname(screenName)". An empty extra leaves the name text
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:

                switch (requestCode) {
                    case REQUEST_CODE_MODIFY:
                        IUser me = UserMaker.getCurrentUser();
                        if (null != me) {
                            String useravatarUrl = me.getProfileImageUrl();
                            DasBitmap.getInstance().display(mAvatarIv, useravatarUrl);
                            String mUserScreenName;
                            mUserScreenName = me.getScreenName();
                            String nickName = data.getStringExtra(KEY_NICK_NAME);
                            if (!TextUtils.isEmpty(nickName)) {
                                SPUtils.setStringPreference(getActivity(), KEY_NICK_NAME,
                                        KEY_NICK_NAME, nickName);
                                mUsernameTv.setText(nickName + "(" + mUserScreenName + ")");
                            }
                        }
                        break;
                }

        }
    }
}
