/*
 * Builds the user-center tab: a header with avatar, nickname, score and sign-in label, plus a set
 * of entry views that open other screens, most of them sending logged-out users to login first.
 * Each onResume calls setView, which fills the header from the current user and asks the presenter
 * for fresh nickname/avatar and score data. Results come back through the anonymous XUserView made
 * in createPresenter, which updates the views and the badge flags held in fields. The message
 * entry later passes those flags to the message screen. Profile edits come back through
 * onActivityResult.
 */
package com.renledex.dashou.newframe.modules.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.helper.DownloadAllDataCountHelper;
import com.renledex.dashou.newframe.modules.booking.XMyBookingListActivity;
import com.renledex.dashou.newframe.modules.booking.XMyCommentListActivity;
import com.renledex.dashou.newframe.modules.booking.XMyInviteActivity;
import com.renledex.dashou.newframe.modules.collect.XCollectGameActvity;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongListActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.main.user.XUserPresenter;
import com.renledex.dashou.newframe.modules.main.user.XUserView;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XMallTypeModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.modules.user.XModifyUserActvity;
import com.renledex.dashou.newframe.modules.user.XMyBoxActivity;
import com.renledex.dashou.newframe.modules.user.XMyMsgActivity;
import com.renledex.dashou.newframe.widget.utils.ContactQQCustomerUtil;
import com.renledex.dashou.ui.FeedBackActivity;
import com.renledex.dashou.ui.SigninDialog;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;

/**
 * Fragment whose presenter is built in createPresenter. It keeps view references from prepareView
 * and badge state between presenter callbacks and click handlers.
 */
public class XUserCenterFragment2 extends MvpFragment<XUserPresenter> {
    /**
     * Request code passed when opening the profile editor. onActivityResult acts only on results
     * carrying this code.
     */
    public static final int REQUEST_CODE_MODIFY = 1014;
    /**
     * Used both as the intent extra key for the edited nickname and as the name of the preference
     * file the nickname is saved into.
     */
    public static final String KEY_NICK_NAME = "KEY_NICK_NAME";

    private View customView;//客服
    private View topView;//头像
    private ImageView avatarImg;
    private TextView nicknameText, uidText;//昵称，id
    private View boxView;//卡箱

    private View collectView;//游戏管理（收藏）
    private View downloadView;//下载
    private View msgView;//信息
    private View settingView;//评论
    private ImageView myMessageCountImg;
    private LinearLayout scoreView;
    private TextView signText, scoreText, downloadText, loginHintText;
    private View huodongMsgCountView;
    /**
     * Badge flags, set to 1 when the newest item differs from the one stored in preferences and to
     * 0 when it matches. The three are sent as extras when the message screen opens.
     */
    int noticeRedTag = 0;
    int msgRedTag = 0;
    int myReplyTag = 0;
    DownloadAllDataCountHelper mDownloadAllDataCountHelper;

    /**
     * Asks the host for options-menu callbacks, so the fragment can take part in the toolbar menu.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout without attaching it to the container, since the fragment system
     * attaches it. prepareView runs before returning, so every view field is set before onResume
     * reads them.
     */
    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_user_center_fragment_2, container, false);
        prepareView(view);
        return view;
    }

    /**
     * Refreshes the header on each resume, so returning from login, the profile editor or any
     * other opened screen shows current data.
     */
    @Override
    public void onResume() {
        super.onResume();
        setView();
    }

    /**
     * Has two branches. With no user it resets the header to the guest state. With a user it shows
     * what is known locally and requests server data, which arrives later in the XUserView
     * callbacks.
     */
    @SuppressWarnings("deprecation")
    private void setView() {
        IUser iUser = UserMaker.getCurrentUser();
        // Guest state: the score is blanked and the sign label set to the same literal the sign-in
        // click compares against. A tap there still goes to login first.
        if (iUser == null) {
            scoreText.setText("");
            nicknameText.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            signText.setText("\u7b7e\u5230 >");
            loginHintText.setVisibility(View.VISIBLE);
            avatarImg.setImageResource(R.drawable.user_head_dark);
        } else {

            nicknameText.setVisibility(View.VISIBLE);
            // The uid text gets the screen name but stays hidden. The visible nickname is filled
            // only by getNicknameAvatarData or onActivityResult.
            uidText.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            loginHintText.setVisibility(View.GONE);

            uidText.setText(iUser.getScreenName());
            // With an empty URL nothing is loaded, and the view keeps whatever image it already
            // shows.
            if (!TextUtils.isEmpty(iUser.getProfileImageUrl())) {
                // load the avatar as a bitmap and show it cropped to a circle
                Glide.with(mActivity).load(iUser.getProfileImageUrl()).asBitmap().centerCrop()
                        .error(R.drawable.user_head_dark).placeholder(R.drawable.user_head_dark).into(new BitmapImageViewTarget(avatarImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Glide hands over the center-cropped bitmap here. Wrapping it in a
                        // circular RoundedBitmapDrawable draws the avatar as a circle. `view` is
                        // the ImageView held by the target.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }

            // Both requests are asynchronous. The header's nickname and score update only when
            // getNicknameAvatarData and getUserScoreInfoData are called back.
            mvpPresenter.getNicknameAvatarData();
            mvpPresenter.getUserScoreInfoData();
        }
    }

    /**
     * Looks up every view and wires each click handler. Most handlers check
     * UserMaker.getCurrentUser at click time, not at setup, so a login made later is picked up
     * without rebinding.
     */
    private void prepareView(View view) {
        initToolBar(view, "\u6211");
        topView = view.findViewById(R.id.top_view);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user opens the editor for a result keyed by REQUEST_CODE_MODIFY. A
                // guest goes to login. The analytics event below fires in both cases.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    startActivityForResult(new Intent(mActivity, XModifyUserActvity.class), REQUEST_CODE_MODIFY);
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u4fee\u6539\u8d44\u6599");
            }
        });
        huodongMsgCountView = view.findViewById(R.id.huodong_message_count);
        avatarImg = (ImageView) view.findViewById(R.id.avatar_img);
        // Sizes the avatar as a square one fifth of the width given by ResourceUtils. For example,
        // 1080 gives 216 by 216.
        avatarImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity) / 5, ResourceUtils.getWidth(mActivity) / 5));
        nicknameText = (TextView) view.findViewById(R.id.nickname_text);
        uidText = (TextView) view.findViewById(R.id.uid_text);

        boxView = view.findViewById(R.id.box_view);
        boxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, XMyBoxActivity.class));
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u5361\u7bb1");
            }
        });

        // Unlike the other entries, this one records its analytics event only when a user is
        // logged in.
        view.findViewById(R.id.booking_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, XMyBookingListActivity.class));
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u9884\u7ea6");
                }
            }
        });

        // A statistics-aware listener: its base onClick runs first, and then the feedback screen
        // opens with no login check.
        view.findViewById(R.id.feed_view).setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "\u6e38\u620f\u7ba1\u7406", module = "SETTING_GAME_MANAGER")
            public void onClick(View v) {
                super.onClick(v);
                Intent intent = new Intent(mActivity, FeedBackActivity.class);
                startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u610f\u89c1\u53cd\u9988");
            }
        });


        // The download list opens for guests as well, with no login check.
        downloadView = view.findViewById(R.id.download_view);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DownloadListActivity.class));
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u4e0b\u8f7d");
            }
        });


        collectView = view.findViewById(R.id.collect_view);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, XCollectGameActvity.class));
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u6536\u85cf");
            }
        });

        msgView = view.findViewById(R.id.msg_view);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    Intent intent = new Intent(mActivity, XMyMsgActivity.class);
                    // Sends the current badge flags so the message screen knows which tabs have
                    // unseen items. The values are whatever the latest callbacks left, or 0 if
                    // none has run.
                    intent.putExtra("KEY_RED_MSY", msgRedTag);
                    intent.putExtra("KEY_RED_NOTICE", noticeRedTag);
                    intent.putExtra("KEY_RED_REPLAY", myReplyTag);
                    startActivity(intent);
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u6d88\u606f");
            }
        });

        settingView = view.findViewById(R.id.setting_view);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, XMyCommentListActivity.class));
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u8bc4\u8bba");
            }
        });

        // Customer contact goes through ContactQQCustomerUtil with the host activity. No login is
        // required.
        customView = view.findViewById(R.id.custom_view);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactQQCustomerUtil.contactQQCustomer(mActivity);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "QQ\u5ba2\u670d");
            }
        });

        view.findViewById(R.id.invite_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, XMyInviteActivity.class));
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u9080\u8bf7\u597d\u53cb");
            }
        });

        signText = (TextView) view.findViewById(R.id.sign_text);
        // For a logged-in user, the sign-in request goes out only while the label still holds the
        // unsigned literal. After a successful signData callback sets the signed literal, further
        // taps send nothing.
        view.findViewById(R.id.sign_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    if (signText.getText().toString().equals("\u7b7e\u5230 >"))
                        mvpPresenter.signData();
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u7b7e\u5230");
            }
        });

        loginHintText = (TextView) view.findViewById(R.id.login_hint_text);
        myMessageCountImg = (ImageView) view.findViewById(R.id.my_message_count_img);

        scoreView = (LinearLayout) view.findViewById(R.id.score_view);
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mall type model is cached on the view's tag. getMallTypeData stores it
                // there, so a tag exists only after one successful fetch.
                XMallTypeModel model = (XMallTypeModel) v.getTag();
                // First tap with no cached model: it shows a progress indicator and fetches the
                // type. Navigation waits for a later tap once the tag is set.
                if (model == null) {
                    showCircleProgressBar();
                    mvpPresenter.getMallTypeData();
                } else {
                    // Type 1 opens the native mall. Any other type opens the web view with the
                    // model's URL. For example, type 2 with URL u starts XHuodongWebViewActivity
                    // with extra "url" = u.
                    if (model.getData().getType() == 1) {
                        startActivity(new Intent(mActivity, XMallMainActivity.class));
                    } else {
                        Intent intent = new Intent(mActivity, XHuodongWebViewActivity.class);
                        intent.putExtra("url", model.getData().getUrl());
                        mActivity.startActivity(intent);
                    }

                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u7435\u7436\u5e01");
            }
        });
        scoreText = (TextView) view.findViewById(R.id.score_text);

        // Opening the activity list hides the activity badge at once. The stored id that
        // getHuodongListData compares against is not written here.
        view.findViewById(R.id.huodong_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, XHuodongListActivity.class));
                huodongMsgCountView.setVisibility(View.GONE);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "\u6d3b\u52a8");
            }
        });
        downloadText = (TextView) view.findViewById(R.id.download_text);
    }


    /**
     * Callbacks update views directly, so they assume the view from prepareView still exists when
     * the presenter answers.
     */
    @Override
    protected XUserPresenter createPresenter() {
        return new XUserPresenter(new XUserView() {
            @Override
            public void getNicknameAvatarData(NickNameBean model) {
                // Acts only when errcode is 1. A user is needed because the result is merged into
                // the stored current user.
                if (model != null && model.getErrcode() == 1) {
                    IUser iUser = UserMaker.getCurrentUser();
                    if (iUser != null) {
                        // The server avatar replaces the local one only for users with an office
                        // uid and a non-empty server image. makeFinalUser then saves the change,
                        // so later calls to getCurrentUser return the new URL.
                        if (iUser != null && !TextUtils.isEmpty(iUser.getOfficeUid()) && !TextUtils.isEmpty(model.getUser_info().getHeadimg())) {
                            iUser.setProfileImageUrl(model.getUser_info().getHeadimg());
                            UserMaker.makeFinalUser(iUser);
                        }
                        // Loads whichever URL the user now holds, server or local, as a circular
                        // image, the same way setView does.
                        String avatarUri = iUser.getProfileImageUrl();
                        if (!TextUtils.isEmpty(avatarUri)) {
                            Glide.with(mActivity).load(avatarUri).asBitmap().centerCrop()
                                    .error(R.drawable.user_head_dark).placeholder(R.drawable.user_head_dark).into(new BitmapImageViewTarget(avatarImg) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    view.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }

                        // The nickname shown comes from the server response. When it is non-empty
                        // it is also saved to preferences. When it is empty the label keeps its
                        // earlier text.
                        String nickName = iUser.getScreenName();
                        nickName = model.getUser_info().getNickname();
                        if (!TextUtils.isEmpty(nickName)) {
                            SPUtils.setStringPreference(getActivity(), KEY_NICK_NAME, "KEY_NICK_NAME", nickName);
                            nicknameText.setText(nickName);
                        }
                    }
                }

            }

            @Override
            public void getUserScoreInfoData(UserInfo model) {
                // Success is error 0. The score is cached under "dashou_default"/"user_score" for
                // use when a later request fails.
                if (model != null && model.getError() == 0) {
                    SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", model.getData().getU_score());
                    scoreText.setText(model.getData().getU_score() + "\u679a");
                    // Sign_in 1 sets the signed literal, which blocks further sign-in requests.
                    // Any other value sets the unsigned literal and allows them.
                    if (model.getData().getSign_in() == 1) {
                        signText.setText("\u5df2\u7b7e");
                    } else {
                        signText.setText("\u7b7e\u5230 >");
                    }
                } else {
                    // On failure, a guest sees a blank score, while a logged-in user sees the
                    // cached value or 0. For example, a cached 120 still shows 120 with the unit
                    // suffix.
                    if (UserMaker.getCurrentUser() == null) {
                        scoreText.setText("");
                    } else {
                        int userScore = SPUtils.getIntPreference(mActivity, "dashou_default", "user_score", 0);
                        scoreText.setText(userScore + "\u679a");
                    }
                }
            }

            // Compares the newest reply's id with the last one stored under "MY_COMMENT_MSG". A
            // null or empty list changes nothing.
            @Override
            public void getMyReplyListData(XMyCommentModel model) {
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    XMyCommentModel.DataBean levelContent = model.getData().get(0);
                    String lastReplyId = SharePreUtils.getStringPreference(mActivity, "MY_COMMENT_MSG");
                    if (levelContent.getId().equals(lastReplyId)) {
                        myReplyTag = 0;
                        // A match clears only the reply flag. The shared badge is hidden only when
                        // the notice and message flags are also 0, so one unseen kind keeps it
                        // visible.
                        if (noticeRedTag == 0 && msgRedTag == 0) {
                            myMessageCountImg.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        myMessageCountImg.setVisibility(View.VISIBLE);
                        myReplyTag = 1;
                    }
                }
            }

            // Compares the newest notice's push value with the stored "NOTICE_MSG" value. After
            // that it chains into the reply check, which then sees the updated noticeRedTag.
            @Override
            public void getMyMsgNoticeData(XMyMsgNoticeModel model) {
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    //进行比较
                    XMyMsgNoticeModel.DataBean levelContent = model.getData().get(0);
                    String lastClickNotice = SharePreUtils.getStringPreference(mActivity, "NOTICE_MSG");
                    if (levelContent.getPush_value().equals(lastClickNotice)) {
                        noticeRedTag = 0;
                        // On a match the badge is hidden here only when no user is logged in.
                        // Otherwise hiding is left to the reply check that follows.
                        if (UserMaker.getCurrentUser() == null) {
                            myMessageCountImg.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        myMessageCountImg.setVisibility(View.VISIBLE);
                        noticeRedTag = 1;
                    }

                    // Requests page 1 of the reply list. This happens only when the notice list
                    // had items.
                    mvpPresenter.getMyReplyListData(1);
                }
            }

            // A dialog and label change appear only when both err_code and data code are 1. Any
            // other outcome leaves the label unchanged, so the user can tap again.
            @Override
            public void signData(AwardHintModel model) {
                if (model != null && model.getData() != null && model.getErr_code() == 1 && model.getData().getCode() == 1) {
                    new SigninDialog(mActivity, model.getData().getScore()).showDialog();
                    signText.setText("\u5df2\u7b7e");
                    // Re-reads the score from the server so the header shows the awarded points.
                    mvpPresenter.getUserScoreInfoData();
                }
            }

            @Override
            public void getHuodongListData(UserHuodongBean model) {
                // Needs at least two entries. A list of exactly one leaves the badge as it was.
                if (model != null && model.getData() != null && model.getData().size() > 1) {

                    String huodongId = SharePreUtils.getStringPreference(mActivity, "pupdashou", "HUODONG_ID", "");
                    // Compares the first entry's sn with the stored "HUODONG_ID", which reads as
                    // empty when unset. Equal means already seen, so the badge is hidden.
                    // Otherwise it is shown.
                    if (huodongId.equals(model.getData().get(0).getSn())) {
                        huodongMsgCountView.setVisibility(View.GONE);
                        return;
                    }

                    huodongMsgCountView.setVisibility(View.VISIBLE);
                }
            }

            // Caches the model on the score view's tag only on error 0. The progress indicator is
            // dismissed in every case, so a failed fetch leaves the tag null and the next tap
            // retries.
            @Override
            public void getMallTypeData(XMallTypeModel model) {
                if (model != null && model.getError() == 0) {
                    scoreView.setTag(model);
                }
                dismissCircleProgressBar();
            }

            // Also dismisses the progress indicator, so a failed mall type fetch started from the
            // score view does not leave it on screen.
            @Override
            public void getDataFail(String msg) {
                dismissCircleProgressBar();
            }

            @Override
            public void getDataFail(int error) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });
    }

    /**
     * Returns early for any result other than RESULT_OK. Only the profile editor's result is
     * handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_MODIFY) {
            IUser iUser = UserMaker.getCurrentUser();
            if (iUser != null) {
                String avatarUri = iUser.getProfileImageUrl();
                if (!TextUtils.isEmpty(avatarUri)) {
                    // Reloads the avatar from the current user's URL straight into the view,
                    // without the circular crop used in setView. dontAnimate skips the fade.
                    Glide.with(mActivity).load(avatarUri).placeholder(R.drawable.user_head_dark).error(R.drawable.user_head_dark).dontAnimate().into(avatarImg);
                }

                String nickName = iUser.getScreenName();
                // The edited nickname comes from the result intent under KEY_NICK_NAME. When it is
                // non-empty it is saved and shown the same way as in getNicknameAvatarData.
                nickName = data.getStringExtra(KEY_NICK_NAME);
                if (!TextUtils.isEmpty(nickName)) {
                    SPUtils.setStringPreference(getActivity(), KEY_NICK_NAME, "KEY_NICK_NAME", nickName);
                    nicknameText.setText(nickName);
                }
            }
        }
    }

}
