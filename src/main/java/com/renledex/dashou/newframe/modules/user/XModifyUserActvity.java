/*
 * Shows the signed-in user's profile and lets them change the avatar and nickname, bind or change
 * phone and password, log out, and bind or unbind QQ, WeChat and Weibo. Each onResume asks
 * XModifyUserPresenter for profile data, and the view callback built in createPresenter stores the
 * reply in mNickNameBean and fills the labels. Every row's click handler reads mNickNameBean and,
 * while it is still null, only re-requests the data. The avatar goes through gallery, then crop,
 * then onCropComplete, which saves a JPEG and uploads it. Binding runs UMShareAPI authorization,
 * then a platform-info lookup, then a presenter request whose success reloads the profile.
 */
package com.renledex.dashou.newframe.modules.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torvevan.photo.PhotoUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.register.XModifyPwdActivity;
import com.renledex.dashou.newframe.modules.register.XRegisterActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.ModifyUserModel;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserMaker;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class XModifyUserActvity extends MvpActivity<XModifyUserPresenter> {

    /**
     * onActivityResult matches this code to reload the nickname label from shared preferences
     * after the nickname screen returns RESULT_OK.
     */
    public static final int REQUEST_CODE_NICKNAME = 10001;
    private RoundedImageView userEditInfoAvatarImg;
    private TextView userEditInfoNicknameText;
    private TextView bindPhoneStatusText;

    View setPwdView;
    private LinearLayout modifyPwdView;
    private TextView bindWeixinStatusText;
    private TextView bindQQStatusText;
    private TextView bindSinaStatusText;
    private TextView mLogoutTv;

    /**
     * Holds the last profile reply that came back with errcode 1. It stays null until then, and
     * replies with any other errcode leave the previous value in place.
     */
    NickNameBean mNickNameBean;

    /**
     * Taken in onCreate, and it must receive every onActivityResult call so that the authorization
     * callbacks in bindThirdPlatform can complete.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Holds the user built from a third-party platform's info while binding. onCreate declares its
     * own local of the same name and leaves this field untouched.
     */
    IUser mIUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_modify_user_actvity);

        mShareAPI = UMShareAPI.get(this);

        initBackToolbar("修改资料");
        usernameText = (TextView) findViewById(R.id.username_text);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        findViewById(R.id.user_edit_info_avatar_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only write-storage permission is checked. When it is missing, read, write and
                // camera permissions are requested together under code 101, a toast explains why,
                // and the gallery is not opened on this tap.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,}, 101);
                    CommonUtils.showToast(mActivity, "上传照片需要手机的存储权限，请打开APP的存储权限");
                } else {
                    // The picked image comes back through onActivityResult under request code
                    // 2014, which leads on to cropping.
                    PhotoUtil.openGallery(mActivity, 2014);
                }
            }
        });

        userEditInfoAvatarImg = (RoundedImageView) findViewById(R.id.user_edit_info_avatar_img);


        findViewById(R.id.user_edit_info_nickname_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mActivity, XModifyNicknameActvity.class);
                // The nickname screen's result is handled in onActivityResult, where the label is
                // re-read from preferences rather than from the returned intent.
                startActivityForResult(i, REQUEST_CODE_NICKNAME);
            }
        });

        userEditInfoNicknameText = (TextView) findViewById(R.id.user_edit_info_nickname_text);

        findViewById(R.id.user_edit_info_phone_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a bound mobile, the register screen opens with TYPE_KEY 5. Without one, it
                // opens with TYPE_KEY 7 and adds HAS_PWD_KEY=true only when getPassword() is
                // false. For example, no mobile and no password gives TYPE_KEY 7 plus HAS_PWD_KEY.
                if (mNickNameBean == null){//如果返回为空重新请求
                        mvpPresenter.getNicknameAvatarData();
                }else if (!TextUtils.isEmpty(mNickNameBean.getUser_info().getMobile())) {
                    Intent i = new Intent(mActivity, XRegisterActivity.class);
                    i.putExtra("TYPE_KEY", 5);
                    startActivity(i);
                } else {
                    Intent i = new Intent(mActivity, XRegisterActivity.class);
                    if(!mNickNameBean.getUser_info().getPassword()) {
                        i.putExtra("HAS_PWD_KEY", true);
                    }
                    i.putExtra("TYPE_KEY", 7);
                    startActivity(i);
                }
            }
        });


        bindPhoneStatusText = (TextView) findViewById(R.id.bind_phone_status_text);

        modifyPwdView = (LinearLayout) findViewById(R.id.user_edit_info_pwd_view);
        modifyPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases are checked in order. No mobile opens TYPE_KEY 7 with
                // HAS_PWD_KEY=true. A mobile with a password opens XModifyPwdActivity. A mobile
                // without a password opens TYPE_KEY 6.
                if (mNickNameBean == null){//如果返回为空重新请求
                    mvpPresenter.getNicknameAvatarData();
                } else if (TextUtils.isEmpty(mNickNameBean.getUser_info().getMobile())) {//没绑定手机 去验证密码
                    Intent i = new Intent(mActivity, XRegisterActivity.class);
                    i.putExtra("HAS_PWD_KEY", true);
                    i.putExtra("TYPE_KEY", 7);
                    startActivity(i);
                } else if (mNickNameBean.getUser_info().getPassword()) {//跳转修改密码
                    Intent i = new Intent(mActivity, XModifyPwdActivity.class);
                    startActivity(i);
                } else {//跳转设置密码
                    Intent i = new Intent(mActivity, XRegisterActivity.class);
                    i.putExtra("TYPE_KEY", 6);
                    startActivity(i);
                }
            }
        });

        setPwdView = findViewById(R.id.user_edit_info_set_pwd_view);
        setPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null guard as the other rows. Without a mobile this row behaves like the
                // phone row's unbound case; with one it opens TYPE_KEY 6.
                if (mNickNameBean == null){//如果返回为空重新请求
                    mvpPresenter.getNicknameAvatarData();
                }else if (TextUtils.isEmpty(mNickNameBean.getUser_info().getMobile())) {
                    Intent i = new Intent(mActivity, XRegisterActivity.class);
                    if(!mNickNameBean.getUser_info().getPassword()) {
                        i.putExtra("HAS_PWD_KEY", true);
                    }
                    i.putExtra("TYPE_KEY", 7);
                    startActivity(i);
                } else {
                    Intent i = new Intent(mActivity, XRegisterActivity.class);
                    i.putExtra("TYPE_KEY", 6);
                    startActivity(i);
                }
            }
        });

        // Reads the cached signed-in user once. This local, not the field, decides below whether
        // the avatar, nickname and logout button are set up.
        IUser mIUser = UserMaker.getCurrentUser();
        if (mIUser != null) {
            if (!TextUtils.isEmpty(mIUser.getProfileImageUrl())) {
                // Loads the avatar as a bitmap, using the dark head image both as placeholder and
                // on error. setResource is overridden so the loaded bitmap is shown as a circular
                // drawable, not as a square.
                Glide.with(mActivity).load(mIUser.getProfileImageUrl()).asBitmap().dontAnimate()
                        .placeholder(R.drawable.user_head_dark).error(R.drawable.user_head_dark)
                        .into(new BitmapImageViewTarget(userEditInfoAvatarImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                view.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // The nickname comes from the shared-preference key that modifyUserData writes after a
            // successful save, with an empty-string default.
            String nickName = SPUtils.getStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", "");
            userEditInfoNicknameText.setText(nickName);
        }

        // Both password rows start hidden. getNicknameAvatarData shows exactly one of them once a
        // valid profile reply arrives.
        modifyPwdView.setVisibility(View.GONE);
        setPwdView.setVisibility(View.GONE);

        mLogoutTv = (TextView) findViewById(R.id.tv_logout);
        // The logout button is only shown and wired when a cached user existed at creation time.
        if (mIUser != null) {
            mLogoutTv.setVisibility(View.VISIBLE);
            mLogoutTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            // Logs out, then hides the button and closes the screen. This only
                            // runs after the dialog's confirm button is pressed.
                            UserController.logout(mActivity);
                            mLogoutTv.setVisibility(View.GONE);
                            finish();
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, "确定退出登录？").showDialog();
                }
            });
        } else {
            mLogoutTv.setVisibility(View.GONE);
        }

        bindWeixinStatusText = (TextView) findViewById(R.id.bind_third_weixin_status_text);
        findViewById(R.id.user_edit_info_bind_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three platform rows go through isBindThird, which decides between binding
                // and unbinding.
                isBindThird(SHARE_MEDIA.WEIXIN);
            }
        });

        bindQQStatusText = (TextView) findViewById(R.id.bind_third_qq_status_text);
        findViewById(R.id.user_edit_info_bind_qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBindThird(SHARE_MEDIA.QQ);
            }
        });

        bindSinaStatusText = (TextView) findViewById(R.id.bind_third_sina_status_text);
        findViewById(R.id.user_edit_info_bind_sina_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBindThird(SHARE_MEDIA.SINA);
            }
        });
    }

    /**
     * Picks the stored key for the tapped platform from the profile reply. Media types other than
     * QQ, WeChat and Sina do nothing once the profile has been loaded.
     */
    private void isBindThird(SHARE_MEDIA type) {
        if(mNickNameBean == null){//如果返回为空重新请求
            mvpPresenter.getNicknameAvatarData();
        }else if (type == SHARE_MEDIA.QQ) {
            isBindThid(type, mNickNameBean.getUser_info().getQq_key());
        } else if (type == SHARE_MEDIA.WEIXIN) {
            isBindThid(type, mNickNameBean.getUser_info().getWeixin_key());
        } else if (type == SHARE_MEDIA.SINA) {
            isBindThid(type, mNickNameBean.getUser_info().getWeibo_key());
        }
    }

    /**
     * A non-empty key means the account is already bound, so the user is asked to confirm an
     * unbind. An empty or null key starts the authorization flow instead.
     */
    private void isBindThid(SHARE_MEDIA type, String qqId) {
        if (!TextUtils.isEmpty(qqId)) {
            unbindThirdPlatform(type);
        } else {
            bindThirdPlatform(type);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes phone, password and binding state after returning
        // from the register or password screens.
        mvpPresenter.getNicknameAvatarData();
    }

    @Override
    protected XModifyUserPresenter createPresenter() {
        return new XModifyUserPresenter(new XModifyUserView() {


            @Override
            public void getNicknameAvatarData(NickNameBean nickNameBean) {
                // Replies that are null or carry an errcode other than 1 are ignored completely,
                // so labels and mNickNameBean keep their earlier values.
                if (nickNameBean != null && nickNameBean.getErrcode() == 1) {
                    mNickNameBean = nickNameBean;
                    usernameText.setText(nickNameBean.getUser_info().getUsername());
                    if (!TextUtils.isEmpty(nickNameBean.getUser_info().getMobile())) {
                        bindPhoneStatusText.setText(nickNameBean.getUser_info().getMobile());
                    } else {
                        bindPhoneStatusText.setText("未绑定");
                    }

                    // Each binding label shows the stored key itself when present and is blanked
                    // when not. isBindThird reads the same keys to choose between bind and unbind.
                    if (!TextUtils.isEmpty(nickNameBean.getUser_info().getQq_key())) {
                        bindQQStatusText.setText(nickNameBean.getUser_info().getQq_key());
                    } else {
                        bindQQStatusText.setText("");
                    }

                    if (!TextUtils.isEmpty(nickNameBean.getUser_info().getWeibo_key())) {
                        bindSinaStatusText.setText(nickNameBean.getUser_info().getWeibo_key());
                    } else {
                        bindSinaStatusText.setText("");
                    }

                    if (!TextUtils.isEmpty(nickNameBean.getUser_info().getWeixin_key())) {
                        bindWeixinStatusText.setText(nickNameBean.getUser_info().getWeixin_key());
                    } else {
                        bindWeixinStatusText.setText("");
                    }

                    // The password flag picks the visible row. With a password, the modify row
                    // shows; without one, the set-password row shows.
                    if (mNickNameBean.getUser_info().getPassword()) {
                        modifyPwdView.setVisibility(View.VISIBLE);
                        setPwdView.setVisibility(View.GONE);
                    } else {
                        modifyPwdView.setVisibility(View.GONE);
                        setPwdView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void modifyUserData(ModifyUserModel resultBean) {
                // On errcode 1, the cached user's avatar URL is replaced only if the user has a
                // non-empty office uid and the reply has a non-empty image. A non-empty nickname
                // is saved to preferences and placed in the result intent. RESULT_OK is set either
                // way. The server message is toasted for any non-null reply, and loading is hidden
                // even when the reply is null.
                if (resultBean != null) {
                    if (resultBean.getErrcode() == 1) {
                        IUser mIUser = UserMaker.getCurrentUser();
                        if (mIUser != null && !TextUtils.isEmpty(mIUser.getOfficeUid()) && !TextUtils.isEmpty(resultBean.getImg())) {
                            mIUser.setProfileImageUrl(resultBean.getImg());
                            UserMaker.makeFinalUser(mIUser);
                        }

                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(resultBean.getNickname())) {
                            SPUtils.setStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", resultBean.getNickname());
                            intent.putExtra("KEY_NICK_NAME", resultBean.getNickname());
                        }
                        setResult(RESULT_OK, intent);
                    }
                    CommonUtils.showToast(mActivity, resultBean.getMsg());
                }
                hideLoading();
            }

            // Numeric error codes get no feedback; only the message overload below shows a toast.
            @Override
            public void getDataFail(int errorCode) {

            }

            @Override
            public void getDataFail(String errorMsg) {
                CommonUtils.showToast(mActivity, errorMsg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            // Success here is signalled by error == 0, unlike the errcode == 1 test used by the
            // other callbacks. On success the profile is reloaded so the binding labels and keys
            // update. The spinner shown by bindThirdPlatform or unbindThirdPlatform is dismissed
            // here in every case.
            @Override
            public void bindThirdPlatform(XBaseModel resultBean) {
                if (resultBean.getError() == 0) {//成功之后要请求下
                    mvpPresenter.getNicknameAvatarData();
                }
                CommonUtils.showToast(mActivity, resultBean.getMsg());
                dismissCircleProgress();
            }
        });
    }

    /**
     * Assigned in onCreate and filled with the username from each accepted profile reply.
     */
    TextView usernameText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result-code check, so the share SDK sees cancelled results as well
        // as successful ones.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 2014 is the gallery code passed to PhotoUtil.openGallery. The image path is resolved
            // and sent to cropping, and a null path stops the flow silently.
            if (requestCode == 2014) {//获取图片
                if (data != null) {
                    String picFilePath = PhotoUtil.getImagePath(this, data);
                    if (picFilePath != null) {
                        onGalleryComplete(picFilePath);
                    }
                }
            } else if (requestCode == 2015) {//功能未使用

            } else if (requestCode == 2016) {//裁剪图片
                if (data != null) {
                    // The cropped image is read from the "data" extra. onCropComplete ignores a
                    // null bitmap.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    onCropComplete(bitmap);
                }
            }else if (requestCode == REQUEST_CODE_NICKNAME) {
                String nickName =  SPUtils.getStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", "");
                userEditInfoNicknameText.setText(nickName);
            }
        }
    }

    protected void onGalleryComplete(String cutPath) {
        // Starts cropping of the chosen file. The result returns under request code 2016 and is
        // handled in onActivityResult.
        PhotoUtil.cropImage(this, cutPath, 2016, false);
    }

    /**
     * Shows the cropped bitmap as a circle right away, then writes it as a JPEG to the path from
     * AppConf.getModifyAvatarFileDirs. It then uploads that same file together with the nickname
     * from preferences. Loading is shown through the presenter's view, and modifyUserData hides
     * it.
     */
    protected void onCropComplete(Bitmap srcBmp) {
        if (srcBmp != null) {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(mActivity.getResources(), srcBmp);
            circularBitmapDrawable.setCircular(true);
            userEditInfoAvatarImg.setImageDrawable(circularBitmapDrawable);
            ImageUtils.save(srcBmp, AppConf.getModifyAvatarFileDirs(DashouApplication.context), Bitmap.CompressFormat.JPEG);
            File file = new File(AppConf.getModifyAvatarFileDirs(DashouApplication.context));
            String nickName = SPUtils.getStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", "");

            mvpPresenter.mvpView.showLoading();
            mvpPresenter.modifyUserData(file, nickName);
        }
    }

    /**
     * Sends a captured photo's path through the same crop step as gallery images, returning under
     * code 2016.
     */
    protected void onCaptureComplete(File file) {
        PhotoUtil.cropImage(this, file.getAbsolutePath(), 2016, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the temporary avatar JPEG written by onCropComplete when the screen is
        // destroyed.
        File file = new File(AppConf.getModifyAvatarFileDirs(DashouApplication.context));
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * After the user confirms, builds the unbind request: bindType is "qq", "weixin" or "weibo",
     * plus the current user's key and uid. Any other media type sends no bindType. Cancelling does
     * nothing.
     */
    public void unbindThirdPlatform(final SHARE_MEDIA media) {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                HashMap<String, String> mHashMap = new HashMap<String, String>();
                if (media == SHARE_MEDIA.QQ) {
                    mHashMap.put("bindType", "qq");
                } else if (media == SHARE_MEDIA.WEIXIN) {
                    mHashMap.put("bindType", "weixin");
                } else if (media == SHARE_MEDIA.SINA) {
                    mHashMap.put("bindType", "weibo");
                }
                IUser mIUser = UserMaker.getCurrentUser();
                mHashMap.put("key", mIUser.getUserKey());
                mHashMap.put("uid", mIUser.getOfficeUid());
                // The spinner is shown only after confirmation, just before the request is sent.
                showCircleProgress();
                mvpPresenter.unbindThirdPlatform(mHashMap);
            }

            @Override
            public void cancelClick() {

            }
        }, "解除绑定？").showDialog();
    }

    /**
     * Shows the spinner first, then authorizes in two nested steps: doOauthVerify, then
     * getPlatformInfo for the authorized platform. Error and cancel at either step dismiss the
     * spinner and show a toast with the platform appended. A successful request is cleared by the
     * view's bindThirdPlatform callback.
     */
    public void bindThirdPlatform(final SHARE_MEDIA media) {
        showCircleProgress();
        mShareAPI.doOauthVerify(mActivity, media, new UMAuthListener() {
            @Override
            public void onComplete(final SHARE_MEDIA platform, int i, Map<String, String> map) {
                mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                        // A null info map ends the flow without any request, toast or spinner
                        // dismissal.
                        if (map != null) {
                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = map.keySet();
                            for (String key : keys) {
                                sb.append(map.get(key).toString() + "\r\n");
                            }
                            // Builds a user from the platform info, then explicitly copies
                            // screen_name and profile_image_url when the map has them.
                            mIUser = UserMaker.make(platform, map);
                            if (map != null && map.containsKey("screen_name")) {
                                mIUser.setScreenName(map.get("screen_name"));
                            }
                            if (map != null && map.containsKey("profile_image_url")) {
                                mIUser.setProfileImageUrl(map.get("profile_image_url"));
                            }

                            mIUser.composeSpecifyData();
                            // The request combines bindType and the signed-in user's key and uid
                            // with the platform account's avatar, encrypted openid and screen
                            // name.
                            HashMap<String, String> mHashMap = new HashMap<String, String>();
                            if (platform == SHARE_MEDIA.QQ) {
                                mHashMap.put("bindType", "qq");
                            } else if (platform == SHARE_MEDIA.WEIXIN) {
                                mHashMap.put("bindType", "weixin");
                            } else if (platform == SHARE_MEDIA.SINA) {
                                mHashMap.put("bindType", "weibo");
                            }
                            IUser currentUser = UserMaker.getCurrentUser();
                            mHashMap.put("key", currentUser.getUserKey());
                            mHashMap.put("uid", currentUser.getOfficeUid());
                            mHashMap.put("bindHeadimg", mIUser.getProfileImageUrl());
                            // The platform uid is encrypted through getOpenidParams, so this value
                            // is null if building the JSON fails.
                            mHashMap.put("bindContent", getOpenidParams(mIUser.getUid()));
                            mHashMap.put("bindNickname", mIUser.getScreenName());

                            mvpPresenter.bindThirdPlatform(mHashMap);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                        dismissCircleProgress();
                        CommonUtils.showToast(mActivity, "授权失败" + platform);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int i) {
                        dismissCircleProgress();
                        CommonUtils.showToast(mActivity, "授权取消" + platform);
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                dismissCircleProgress();
                CommonUtils.showToast(mActivity, "授权失败" + platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i) {
                dismissCircleProgress();
                CommonUtils.showToast(mActivity, "授权取消" + platform);
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
        });
    }

    /**
     * Wraps the openid as a one-field JSON object under "code" and encrypts that string with
     * RSACoder's public-key method. For example, "abc" becomes {"code":"abc"} before encryption. A
     * JSONException is only logged, and the method then returns null.
     */
    public String getOpenidParams(String openid) {
        String paramsStr = null;
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("code", openid);
            paramsStr = RSACoder.encryptByPublic(mJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsStr;
    }
}
