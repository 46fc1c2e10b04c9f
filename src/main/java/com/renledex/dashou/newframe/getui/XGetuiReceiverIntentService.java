/*
 * Receives push SDK callbacks in an IntentService: it stores the client id, logs online state and
 * command results, and turns pass-through payloads into system notifications. Each message is
 * acknowledged with a feedback receipt before its payload is parsed. addNotificaction reads the
 * payload as JSON and picks one of three formats by its keys: 'type' first, then 'bgmusic', else a
 * legacy format. Each format builds an Intent for a target screen; the method then records an
 * analytics event, posts the notification under a fixed id and sets the launcher badge. Command
 * results are mapped from numeric codes to string resources only for logging.
 */
package com.renledex.dashou.newframe.getui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.base.util.GsonUtils;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.MsgSystemDetailActivity;
import com.renledex.dashou.ui.entity.NotificationBean;
import com.renledex.dashou.ui.entity.PushActivityInfo;
import com.renledex.dashou.ui.entity.PushDataInfo;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class XGetuiReceiverIntentService extends GTIntentService {
    /**
     * 发送回执并把透传内容转为通知
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();


        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        // The receipt is sent with the task and message ids before the payload is checked, so
        // messages without a payload are acknowledged too; its result is only printed.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
        if (payload != null) {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GetuiSdkDemo", "Got push Data:" + data);
            addNotificaction(context, data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + s);
        // Hands the client id to the GeTuiManager singleton.
        GeTuiManager.getInstance().setClientId(s);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GTIntentService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();

        // Each recognised action value casts the message to the matching subclass for its handler;
        // any other action is only logged above.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Required by the service base class; the process id is ignored.
     */
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }


    /**
     * Only logs. Unknown codes keep the unknown-exception text, and a null or non-numeric code
     * makes Integer.valueOf throw NumberFormatException.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            default:
                break;
        }

        Log.d("GTIntentService", "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Same pattern as setTagResult, but with the bind-alias strings; each code only selects the
     * text that is logged.
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d("GTIntentService", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Mirrors bindAliasResult case for case, using the unbind-alias strings.
     */
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d("GTIntentService", "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Only logs the feedback fields; nothing is stored.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d("GTIntentService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
    /**
     * 根据推送内容生成通知
     */

    public void addNotificaction(Context context, String json) {
        // A null or empty payload does nothing. A payload that is not a JSON object throws
        // JSONException, caught at the end, so no notification appears.
        if(!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String title = null;
                String content = null;
                Intent i = null;
                // Fetched from the application context rather than from the context passed in.
                NotificationManager nm = (NotificationManager) DashouApplication.context.getSystemService(NOTIFICATION_SERVICE);
                // Keys are checked in this order, so a payload carrying both 'type' and 'bgmusic'
                // is treated as the activity format.
                if(jsonObject.has("type")) {
                    // A null result from GsonUtils is treated as malformed data, and the push is
                    // dropped.
                    PushActivityInfo info = GsonUtils.fromJson(json, PushActivityInfo.class);

                    if (info == null) { //数据异常
                        return;
                    }

                    // Only type '1' produces a notification; any other type returns before the
                    // analytics event and the notification.
                    if(!"1".equalsIgnoreCase(info.getType())) {//活动
                        return;
                    }

                    title = info.getTitle();

                    // Activity detail screen keyed by the payload's sn; like every other branch,
                    // the intent carries from_notify set to true.
                    i = new Intent(context, XHuodongDetailActivity.class);
                    i.putExtra("sn", info.getSn());
                    i.putExtra("from_notify", true);
                    i.putExtra("from_notify_title", info.getTitle());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    title = info.getTitle();
                    content = info.getContent();

                } else if(jsonObject.has("bgmusic")) {
                    // push_type selects the target screen. For example, push_type '8' with value
                    // '123' opens the game detail screen with game_id '123'.
                    NotificationBean info = GsonUtils.fromJson(json, NotificationBean.class);
                    if (info == null) { //数据异常
                        return;
                    }
                    // Comparisons are written as literal.equals(value), so a missing push_type
                    // raises no error and falls through to the final else.
                    if ("1".equals(info.getPush_type())) {// 安卓-礼包详情页
                        i = new Intent(context, XGiftDetailActivity.class);
                        i.putExtra("f_id", info.getValue());
                        i.putExtra("from_notify", true);

                    } else if ("2".equals(info.getPush_type())) {// 安卓-游戏详情
                        i = new Intent(DashouApplication.context, XGameDetailActivity.class);
                        i.putExtra("game_id", info.getValue());
                        i.putExtra("title", info.getTitle());
                        i.putExtra("from_notify", true);
                        i.putExtra("from_notify_title", info.getTitle());
                    } else if ("3".equals(info.getPush_type())) {// 安卓-活动-游戏内 游戏外

                        // If game_type is neither "1" nor "2", no intent is built and no
                        // notification is shown.
                        if ("1".equals(info.getGame_type()))// 游戏外
                        {
                            // game_type '1' opens the web view, with game_key used both as the
                            // page url and as the share url.
                            i = new Intent(context, XHuodongWebViewActivity.class);
                            i.putExtra("id", info.getId());
                            i.putExtra("sn", info.getSn());
                            i.putExtra("title", info.getTitle());
                            i.putExtra("url", info.getGame_key());
                            i.putExtra("share_title", info.getTitle());
                            i.putExtra("share_url", info.getGame_key());
                            i.putExtra("from_notify", true);
                        }

                        if ("2".equals(info.getGame_type()))// 游戏内
                        {
                            // game_type '2' opens the main screen with a QqesPlayBean parcel
                            // carrying the game key, style and bgmusic value.
                            i = new Intent(context, XMainActivity.class);
                            Bundle bundle = new Bundle();
                            QqesPlayBean bean = new QqesPlayBean();
                            bean.setGamekey(info.getGame_key());
                            bean.setStyle(info.getStyle());
                            bean.setIsdownbackmusic(info.getBgmusic());
                            bundle.putParcelable("QqesPlayBean", bean);
                            i.putExtras(bundle);
                            i.putExtra("from_notify", true);
                            i.putExtra("from_notify_title", info.getTitle());
                        }
                        if (i == null) {
                            return;
                        }
                    } else if ("4".equals(info.getPush_type())) {// 安卓-活动

                        i = new Intent(DashouApplication.context, XHuodongDetailActivity.class);
                        i.putExtra("sn", info.getValue());
                        i.putExtra("from_notify", true);
                        i.putExtra("from_notify_title", info.getTitle());

                    } else if ("5".equals(info.getPush_type())) {// 系统消息

                        i = new Intent(DashouApplication.context, MsgSystemDetailActivity.class);
                        i.putExtra("title", info.getTitle());
                        i.putExtra("content", info.getContent());
                        i.putExtra("from_notify", true);
                        i.putExtra("from_notify_title", info.getTitle());
                    } else if ("6".equals(info.getPush_type())) {// 图文信息

                        i = new Intent(DashouApplication.context, ArticleDetailActivity.class);
                        i.putExtra("ARTICLE_ID_KEY", info.getValue());
                        i.putExtra("from_notify", true);

                    } else if ("7".equals(info.getPush_type())) {// 主题

                        i = new Intent(DashouApplication.context, XThemeDetailActivity.class);
                        i.putExtra("ID_KEY", info.getValue());
                        i.putExtra("from_notify", true);

                    } else if ("8".equals(info.getPush_type())) {// 游戏详情

                        i = new Intent(DashouApplication.context, XGameDetailActivity.class);
                        i.putExtra("game_id", info.getValue());
                        i.putExtra("title", info.getTitle());
                        i.putExtra("from_notify", true);
                        i.putExtra("from_notify_title", info.getTitle());

                    } else if ("9".equals(info.getPush_type()) || "10".equals(info.getPush_type())) {//  专题模块9 //专题列表10
                        // Types 9 and 10 share one path. With a video url, the player is started
                        // immediately and the same intent is still used for the notification
                        // below; without one, the topic detail screen is the target.
                        if(!TextUtils.isEmpty(info.getVideo_url())) {
                            //直接跳转到视频播放
                            i = new Intent(context, XColumnPlayActivity.class);
                            i.putExtra("KEY_ID", info.getValue());
                            i.putExtra("VIDEO_URL", info.getVideo_url()); // 视频地址
                            i.putExtra("from_notify", true);
                            // Starting an Activity from a Service context needs
                            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } else {
                            //跳转到专题
                            i = new Intent(context, XTopicDetailActivity.class);
                            i.putExtra("KEY_ID", info.getValue());
                            i.putExtra("KEY_TITLE", info.getTitle());
                            i.putExtra("from_notify", true);
                        }
                    } else { //push_type不在之列
                        // Any other push_type, including a missing one, falls back to the gift
                        // detail screen with value as f_id.
                        i = new Intent(context, XGiftDetailActivity.class);
                        i.putExtra("f_id", info.getValue());
                        i.putExtra("from_notify", true);
                    }
                    // setFlags replaces any flags set earlier in this branch, such as the one
                    // added for the video player, with NEW_TASK plus CLEAR_TOP.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    title = info.getTitle();
                    content = info.getContent();
                } else { //旧版推送格式
                    // In the legacy format, the notification title is the game name while
                    // from_notify_title takes the payload's title field; the target is always the
                    // gift detail screen keyed by ft_id.
                    PushDataInfo info = GsonUtils.fromJson(json, PushDataInfo.class);

                    if (info == null) { //数据异常
                        return;
                    }
                    title = info.getGame_name();

                    i = new Intent(context, XGiftDetailActivity.class);
                    i.putExtra("f_id", info.getFt_id());
                    i.putExtra("from_notify", true);
                    i.putExtra("from_notify_title", info.getTitle());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    content = info.getDescription();
                }

                // Counts each push that reaches this point under one event labelled with its
                // title; payloads dropped above are never counted.
                MobclickAgent.onEvent(DashouApplication.context, "PUSH_MESSAGE", "到达数--" + title);/*推送友盟统计*/

                // On Android 8 and later, the channel id must name an existing channel, or the
                // notification is not shown.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, GeTuiManager.CHANNEL_ID);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setContentTitle(title);
                builder.setContentText(content);
                builder.setSmallIcon(R.drawable.ic_launcher_small);
                // Decodes the large icon bitmap from resources on every push.
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push));

                builder.setAutoCancel(true);
                // Request code 0 with FLAG_UPDATE_CURRENT means all pushes share one
                // PendingIntent, so a newer push rewrites the extras of one already showing.
                // FLAG_IMMUTABLE declares the mutability that newer Android versions require.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);
                // Uses a string resource id as a fixed notification id, so each push replaces the
                // previous notification instead of adding another.
                nm.notify(R.string.app_name_1, builder.build());
                /*更新Badge*/
                com.xys.a.BadgeUtil.setBadgeCount(context, 1, R.drawable.x_bg_msg_count);

            } catch (JSONException e) {
                // Only the JSON parse error is caught here; it is printed and the push is dropped.
                e.printStackTrace();
            }
        }
    }
}
