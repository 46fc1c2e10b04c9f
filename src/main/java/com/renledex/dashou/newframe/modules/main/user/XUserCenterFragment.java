/*
 * Drives the logged-in user's "me" tab: it shows avatar, nickname, score, sign-in state, download
 * count and unread badges, and routes taps to the screens behind each entry. prepareView binds the
 * views and click handlers once when the view is inflated; setView runs on every resume and fires
 * presenter requests plus the message-count and download-count lookups. Results return
 * asynchronously through the XUserView callbacks built in createPresenter, which update the views
 * and the three red-dot flags shared with the message entry. Profile edits come back through
 * onActivityResult.
 */
package com.renledex.dashou.newframe.modules.main.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.renledex.dashou.newframe.modules.main.XMainActivity;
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
import com.renledex.dashou.ui.SettingActivity;
import com.renledex.dashou.ui.SigninDialog;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;

public class XUserCenterFragment extends MvpFragment<XUserPresenter>{
    /**
     * Used three ways: as the intent extra read from the edit screen's result, and as both the
     * preferences file name and the key when the nickname is saved.
     */
    public static final String KEY_NICK_NAME = "KEY_NICK_NAME";
    /**
     * Passed to startActivityForResult from the header click and matched in onActivityResult, so
     * only results from the profile edit screen refresh the header.
     */
    public static final int REQUEST_CODE_MODIFY = 1014;

    /**
     * Red dot on the activities entry, hidden when the newest activity's sn matches the stored
     * HUODONG_ID preference.
     */
    private View huodongMsgCountView;
    private ImageView avatarImg;
    private View topView;
    private TextView nicknameText;
    private TextView uidText;
    private View boxView;
    private TextView signText;
    private View collectView;
    private View downloadView;
    private View msgView;
    private View settingView;
    private View customView;
    private TextView loginHintText;
    /**
     * Shared unread badge for the message entry; it is shown or hidden by the message-count
     * callback, the notice callback and the reply callback in turn.
     */
    private ImageView myMessageCountImg;

    /**
     * Created in prepareView with the host activity; setView calls getDownloadAllDataCount on it
     * and the listener writes the count into downloadText.
     */
    DownloadAllDataCountHelper mDownloadAllDataCountHelper;
    private TextView scoreText;
    private LinearLayout scoreView;
    private TextView downloadText;


    /**
     * Cast in onCreate, so this fragment can only be attached to an XMainActivity; any other host
     * throws ClassCastException.
     */
    private XMainActivity mXMainActivity;

    /**
     * Each of the three flags is 0 or 1 and is forwarded to XMyMsgActivity as an extra; 1 means
     * that message category has something newer than the last seen value.
     */
    int noticeRedTag = 0;
    int msgRedTag = 0;
    int myReplyTag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the settings action does not appear.
        setHasOptionsMenu(true);
        mXMainActivity = (XMainActivity) getActivity();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_user_center_fragment,container,false);
        // All view fields and the download helper are assigned here; setView relies on them, so
        // this must finish before the first onResume.
        prepareView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made on screens opened from here, such as
        // login, sign-in or new downloads.
        setView();
    }

    /**
     * When logged out it resets the header to its guest state; when logged in it shows the cached
     * avatar and requests fresh nickname, avatar and score. In both cases it then refreshes the
     * badges and the download count.
     */
    private void setView(){
        // Refetched on each resume so the score entry's tag holds current mall type data before
        // the user taps it.
        mvpPresenter.getMallTypeData();
        IUser user = UserMaker.getCurrentUser();
        if(user == null){
            scoreText.setText("");
            nicknameText.setVisibility(View.GONE);
            uidText.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            // This exact label is what the sign-in click compares against, so changing it here
            // requires the same change in that comparison and in getUserScoreInfoData.
            signText.setText("签到 >");
            loginHintText.setVisibility(View.VISIBLE);
            avatarImg.setImageResource(R.drawable.user_head_dark);
        }else{
            nicknameText.setVisibility(View.VISIBLE);
            uidText.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            loginHintText.setVisibility(View.GONE);
            uidText.setText(user.getScreenName());

            // With an empty URL no load is started and the view keeps whatever drawable it already
            // holds.
            if(!TextUtils.isEmpty(user.getProfileImageUrl())){
                Glide.with(mActivity)
                        .load(user.getProfileImageUrl())
                        .asBitmap().centerCrop()
                        .error(R.drawable.user_head_dark)
                        .placeholder(R.drawable.user_head_dark)
                        .into(new BitmapImageViewTarget(avatarImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // RoundedBitmapDrawable with setCircular(true) clips the decoded
                                // bitmap to a circle before it is set on the target view.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                view.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            mvpPresenter.getNicknameAvatarData();
            mvpPresenter.getUserScoreInfoData();
        }
        // Mirrors the main activity's badge: if that view is currently shown, the local badge
        // becomes visible, otherwise invisible, until the async lookups below adjust it.
        if (mXMainActivity.mMyMessageCountIv != null) {
            myMessageCountImg.setVisibility(mXMainActivity.mMyMessageCountIv.isShown() ? View.VISIBLE : View.INVISIBLE);
        }
        MessageController.fetchMessageCount(new IController() {
            @Override
            public void onControllerCallback(Object messageCount) {
                // The callback's argument is unboxed as a Boolean; a value of any other type
                // throws ClassCastException. Only the true branch touches the badge, and a false
                // result leaves it as set above.
                boolean existUnreadMessage = (boolean) messageCount;
                if (existUnreadMessage) {
                    myMessageCountImg.setVisibility(View.VISIBLE);
                    msgRedTag = 1;
                } else {
                    msgRedTag = 0;
                }
            }
        });

        mDownloadAllDataCountHelper.getDownloadAllDataCount();
        // Requests page 1 of the activity list; the callback decides the activities red dot from
        // its first entry.
        mvpPresenter.getHuodongListData(1);
        // Starts a chain: the notice callback, if it gets data, requests the reply list, so
        // myReplyTag is only updated after notices arrive.
        mvpPresenter.getMyMsgNoticeData();
    }

    private void prepareView(View view){
        initToolBar(view,"我");
        topView = view.findViewById(R.id.top_view);
        // Logged-out users go to login; logged-in users open the profile editor for a result,
        // which onActivityResult handles.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IUser currentUser = UserMaker.getCurrentUser();
                if(currentUser == null){
                    startActivity(new Intent(mActivity,XLoginActivity.class));
                }else{
                    startActivityForResult(new Intent(mActivity,XModifyUserActvity.class),REQUEST_CODE_MODIFY);
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "修改资料");
            }
        });
        huodongMsgCountView = view.findViewById(R.id.huodong_message_count);
        avatarImg =  (ImageView) view.findViewById(R.id.avatar_img);
        // The avatar is forced to a square one fifth of the screen width, for example 216 by 216
        // on a 1080-pixel-wide screen.
        avatarImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity)/5,ResourceUtils.getWidth(mActivity)/5));
        nicknameText =  (TextView) view.findViewById(R.id.nickname_text);
        uidText =  (TextView) view.findViewById(R.id.uid_text);
        boxView =  view.findViewById(R.id.box_view);
        boxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity,XLoginActivity.class));
                }else{
                    startActivity(new Intent(mActivity, XMyBoxActivity.class));
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "卡箱");
            }
        });

        // Unlike most entries, the analytics event here is sent only for logged-in users, inside
        // the else branch.
        view.findViewById(R.id.booking_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity,XLoginActivity.class));
                }else{
                    startActivity(new Intent(mActivity, XMyBookingListActivity.class));
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "预约");
                }
            }
        });
        // The base handler runs first via super.onClick; this entry opens feedback without any
        // login check.
        view.findViewById(R.id.feed_view).setOnClickListener(new OnClickWithStatist() {
            @Statist(module = "SETTING_GAME_MANAGER", event = "游戏管理")
            @Override
            public void onClick(View view) {
                super.onClick(view);
                Intent intent = new Intent(mActivity, FeedBackActivity.class);
                startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "意见反馈");
            }
        });
        downloadView = view.findViewById(R.id.download_view);
        // Downloads are local, so this entry opens without checking for a logged-in user.
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity,DownloadListActivity.class));
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "下载");
            }
        });
        collectView = view.findViewById(R.id.collect_view);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity,XLoginActivity.class));
                }else{
                    startActivity(new Intent(mActivity, XCollectGameActvity.class));
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "收藏");
            }
        });
        msgView = view.findViewById(R.id.msg_view);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity,XLoginActivity.class));
                }else{
                    // The three red-dot flags are passed as they stand at tap time; since they are
                    // set by async callbacks, a tap made before those return sends their earlier
                    // values.
                    Intent intent = new Intent(mActivity, XMyMsgActivity.class);
                    intent.putExtra("KEY_RED_MSY", msgRedTag);
                    intent.putExtra("KEY_RED_NOTICE",noticeRedTag);
                    intent.putExtra("KEY_RED_REPLAY",myReplyTag);
                    startActivity(intent);
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "消息");
            }
        });
        settingView = view.findViewById(R.id.setting_view);
        // Despite the field name, this entry opens the user's comment list, after a login check.
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity,XLoginActivity.class));
                }else{
                    startActivity(new Intent(mActivity, XMyCommentListActivity.class));
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "评论");
            }
        });
        customView = view.findViewById(R.id.custom_view);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactQQCustomerUtil.contactQQCustomer(mActivity);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "QQ客服");
            }
        });
        view.findViewById(R.id.invite_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, XMyInviteActivity.class));
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "邀请好友");

            }
        });
        signText = (TextView) view.findViewById(R.id.sign_text);
        // Sign-in is only requested when the label still reads the unsigned text, so after a
        // successful sign-in or a score reply with sign_in equal to 1 further taps only log the
        // event.
        view.findViewById(R.id.sign_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IUser currentUser = UserMaker.getCurrentUser();
                if(currentUser == null){
                    startActivity(new Intent(mActivity,XLoginActivity.class));
                }else{
                    if (signText.getText().toString().equals("签到 >")) {
                        mvpPresenter.signData();
                    }
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "签到");
            }
        });
        loginHintText = (TextView) view.findViewById(R.id.login_hint_text);
        myMessageCountImg = (ImageView) view.findViewById(R.id.my_message_count_img);
        scoreView = (LinearLayout) view.findViewById(R.id.score_view);
        // The tag is set by getMallTypeData. If it is still null, a progress indicator is shown
        // and the data is refetched, and the user has to tap again once it arrives. With a tag,
        // type 1 opens the mall screen and any other type opens the web view with the model's url.
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XMallTypeModel data = (XMallTypeModel)view.getTag();
                if(data == null){
                    showCircleProgressBar();
                    mvpPresenter.getMallTypeData();
                }else{
                    if(data.getData().getType() == 1){
                        startActivity(new Intent(mActivity,XMallMainActivity.class));
                    }else{
                        Intent intent = new Intent(mActivity, XHuodongWebViewActivity.class);
                        intent.putExtra("url",data.getData().getUrl());
                        mActivity.startActivity(intent);
                    }
                }
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "琵琶币");
            }
        });
        scoreText = (TextView) view.findViewById(R.id.score_text);
        view.findViewById(R.id.huodong_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, XHuodongListActivity.class));
                // The dot is hidden locally on tap; nothing here stores the latest sn, so the next
                // resume decides again from the stored preference.
                huodongMsgCountView.setVisibility(View.GONE);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "活动");
            }
        });

        downloadText = (TextView) view.findViewById(R.id.download_text);
        mDownloadAllDataCountHelper = new DownloadAllDataCountHelper(mXMainActivity);
        mDownloadAllDataCountHelper.setIDownloadAllDataCountListener(new DownloadAllDataCountHelper.IDownloadAllDataCountListener() {
            @Override
            public void getDownloadAllDataCount(int count) {
                // Counts of zero or less clear the text; a count of 3 shows as "3个".
                if(count > 0){
                    downloadText.setText(count+"个");
                }else{
                    downloadText.setText("");
                }

            }
        });
    }

    @Override
    protected XUserPresenter createPresenter() {
        // Each callback updates views in place; showLoading and hideLoading are empty, so the only
        // visible progress is the circle shown by the score entry.
        return new XUserPresenter(new XUserView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void getDataFail(String message) {
                // Dismisses the circle progress bar the score entry may have shown, so a failed
                // request does not leave it spinning.
                dismissCircleProgressBar();
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getMallTypeData(XMallTypeModel data) {
                // Only error code 0 stores the model as the score entry's tag; on any other reply
                // the old tag stays, but the progress bar is dismissed either way.
                if(data != null && data.getError() == 0){
                    scoreView.setTag(data);
                }
                dismissCircleProgressBar();
            }

            @Override
            public void getHuodongListData(UserHuodongBean data) {
                // The check runs only when the list has at least two entries; with zero or one the
                // dot keeps its current visibility.
                if(data != null && data.getData() != null && data.getData().size() > 1){
                    // An empty default means no stored id, so any non-empty sn on the first entry
                    // shows the dot.
                    String sid = SharePreUtils.getStringPreference(mActivity,"pupdashou","HUODONG_ID","");
                    if(sid.equals(data.getData().get(0).getSn())){
                        huodongMsgCountView.setVisibility(View.GONE);
                    }else{
                        huodongMsgCountView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void signData(AwardHintModel data) {
                // Success needs err_code 1 and an inner code of 1; any other reply leaves the
                // label and the score unchanged without a message.
                if(data != null && data.getData() != null && data.getErr_code() == 1 && data.getData().getCode() == 1){
                    new SigninDialog(mActivity,data.getData().getScore()).showDialog();
                    signText.setText("已签");
                    //获取积分
                    mvpPresenter.getUserScoreInfoData();
                }
            }

            @Override
            public void getMyMsgNoticeData(XMyMsgNoticeModel data) {
                // Only the first notice is compared, against the value stored under NOTICE_MSG; a
                // different value marks a new notice.
                if(data != null && data.getData() != null && !data.getData().isEmpty()){

                    XMyMsgNoticeModel.DataBean dataBean = data.getData().get(0);

                    String noticeMsg = SharePreUtils.getStringPreference(mActivity,"NOTICE_MSG");

                    if(dataBean.getPush_value().equals(noticeMsg)){
                        noticeRedTag = 0;
                        // A matching notice hides the badge only for guests; for logged-in users
                        // the badge is left to the message-count and reply results.
                        if(UserMaker.getCurrentUser() == null){
                            myMessageCountImg.setVisibility(View.INVISIBLE);
                        }

                    }else{
                        myMessageCountImg.setVisibility(View.VISIBLE);
                        noticeRedTag = 1;
                    }
                    // Replies are requested only after notice data with at least one entry
                    // arrives, so an empty notice list leaves myReplyTag unchanged.
                    mvpPresenter.getMyReplyListData(1);
                }
            }


            @Override
            public void getMyReplyListData(XMyCommentModel data) {
                if(data != null && data.getData() != null && !data.getData().isEmpty()){

                    XMyCommentModel.DataBean dataBean = data.getData().get(0);

                    String replyMsg = SharePreUtils.getStringPreference(mActivity,"MY_COMMENT_MSG");

                    // The newest reply's id is compared with MY_COMMENT_MSG. On a match the badge
                    // is hidden only when the notice and message flags are also 0, so any pending
                    // category keeps it visible.
                    if(dataBean.getId().equals(replyMsg)){
                        myReplyTag = 0;
                        if(noticeRedTag == 0 && msgRedTag == 0){
                            myMessageCountImg.setVisibility(View.INVISIBLE);
                        }

                    }else{
                        myMessageCountImg.setVisibility(View.VISIBLE);
                        myReplyTag = 1;
                    }
                }
            }

            @Override
            public void getUserScoreInfoData(UserInfo data) {

                // On success the score is cached in preferences and shown with its unit suffix,
                // and sign_in equal to 1 switches the label to signed.
                if(data != null && data.getError() == 0){

                    // 保存积分信息
                    SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", data.getData().getU_score());

                    scoreText.setText(data.getData().getU_score() + "枚");
                    if (data.getData().getSign_in() == 1){
                        signText.setText("已签");
                    }else{
                        signText.setText("签到 >");
                    }

                }else{
                    // On failure a guest sees an empty score; a logged-in user sees the last
                    // cached value, or 0 if nothing was stored.
                    if(UserMaker.getCurrentUser() == null){
                        scoreText.setText("");
                    }else{
                        int score = SPUtils.getIntPreference(mActivity, "dashou_default", "user_score", 0);
                        scoreText.setText(score+"枚");
                    }

                }
            }

            @Override
            public void getNicknameAvatarData(NickNameBean data) {
                // Only errcode 1 is handled, and only while a user is logged in; any other reply
                // leaves the header as setView drew it.
                if(data != null && data.getErrcode() == 1){

                    IUser user = UserMaker.getCurrentUser();

                    if(user != null){


                        // The server's avatar replaces the stored one only for a user with an
                        // office uid and a non-empty headimg; makeFinalUser then persists the
                        // updated user so later reads of the current user return it.
                        if(user != null && !TextUtils.isEmpty(user.getOfficeUid())
                                && !TextUtils.isEmpty(data.getUser_info().getHeadimg())){
                            user.setProfileImageUrl(data.getUser_info().getHeadimg());
                            UserMaker.makeFinalUser(user);
                        }
                        String avatarUrl = user.getProfileImageUrl();
                        if(!TextUtils.isEmpty(avatarUrl)){
                            Glide.with(mActivity)
                                    .load(avatarUrl)
                                    .asBitmap().centerCrop()
                                    .error(R.drawable.user_head_dark)
                                    .placeholder(R.drawable.user_head_dark)
                                    .into(new BitmapImageViewTarget(avatarImg) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            view.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                        }

                        String nickName = user.getScreenName();
                        // The server's nickname is what gets shown; an empty one leaves both the
                        // text view and the saved preference unchanged.
                        nickName = data.getUser_info().getNickname();
                        if(!TextUtils.isEmpty(nickName)){
                            SPUtils.setStringPreference(getActivity(),KEY_NICK_NAME,KEY_NICK_NAME, nickName);
                            nicknameText.setText(nickName);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Runs only for the profile editor's request code with RESULT_OK; a cancelled edit leaves
        // the header untouched.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MODIFY){
            IUser user = UserMaker.getCurrentUser();
            if(user != null){
                String avatarUrl = user.getProfileImageUrl();
                if(!TextUtils.isEmpty(avatarUrl)){
                    // This path loads the avatar straight into the view with no circular crop and
                    // no fade, unlike setView and the nickname callback, which use the rounded
                    // target.
                    Glide.with(mActivity)
                            .load(avatarUrl)
                            .placeholder(R.drawable.user_head_dark)
                            .error(R.drawable.user_head_dark).dontAnimate().into(avatarImg);
                }
                String nickName = user.getScreenName();
                // The nickname comes from the editor's result extra under KEY_NICK_NAME and is
                // saved to the same preference the nickname callback writes.
                nickName = data.getStringExtra(KEY_NICK_NAME);
                if(!TextUtils.isEmpty(nickName)){
                    SPUtils.setStringPreference(getActivity(),KEY_NICK_NAME,KEY_NICK_NAME, nickName);
                    nicknameText.setText(nickName);
                }
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The settings menu is inflated before the base call, so its items come before anything
        // the superclass adds.
        inflater.inflate(R.menu.menu_set, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item .getItemId()) {
            // Returning true marks the settings action as handled; any other item falls through to
            // the superclass.
            case R.id.action_set:
                startActivity(new Intent(mActivity, SettingActivity.class));
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_USER_CENTER", "设置");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
