/*
 * Receives push SDK broadcasts and shows a notification for each payload that can be turned into a
 * target screen. A payload broadcast is first acknowledged to the SDK with sendFeedbackMessage,
 * then its bytes are read as a JSON string and handed to addNotificaction. A client-id broadcast
 * instead stores the id in GeTuiManager. addNotificaction chooses one of three payload shapes by
 * which keys the JSON holds, builds the Intent for the target screen, logs an analytics event and
 * posts the notification. mContext is set in onReceive and read by addNotificaction, so
 * addNotificaction depends on onReceive having run on the same instance.
 */
package com.renledex.dashou.base;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.base.util.GsonUtils;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.MsgSystemDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.NotificationBean;
import com.renledex.dashou.ui.entity.PushActivityInfo;
import com.renledex.dashou.ui.entity.PushDataInfo;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataReceiver extends BroadcastReceiver {
	private Context mContext;
	private int REQUEST_CODE = 110;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in a field because addNotificaction builds its Intents, builder and PendingIntent
		// from it; if addNotificaction is called before any onReceive, these get a null context.
		mContext = context;
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			String taskId = bundle.getString("taskid");
			String messageId = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskId, messageId, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// The bytes are decoded with the platform default charset.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "Got push Data:" + data);// 显示透传数据
				addNotificaction(data);
			}

			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Log.d("GetuiSdkDemo", "onReceive() cid=" + cid);
			GeTuiManager.getInstance().setClientId(cid);
			break;

		default:
			break;
		}
	}

	/**
	 * Posts nothing and returns quietly when msg is empty, is not valid JSON (the JSONException is
	 * caught and printed), cannot be mapped by GsonUtils, or selects no target screen.
	 */
	public void addNotificaction(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			String tickerString = "";
			String text = "";
			Intent intent = null;
			try {
				JSONObject json = new JSONObject(msg);
				NotificationManager notificationManager = (NotificationManager) DashouApplication.context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// Key precedence matters: {"type":"1","bgmusic":"1"} takes this branch, because
				// "type" is tested before "bgmusic".
				if (json.has("type")) {
					PushActivityInfo activityInfo = GsonUtils
							.fromJson(msg, PushActivityInfo.class);

					if (activityInfo == null) {
						return;
					}

					// Only a type of "1" (compared ignoring case) is shown; any other value, or a
					// null type, drops the push.
					if (!"1".equalsIgnoreCase(activityInfo.getType())) {
						return;
					}

					tickerString = activityInfo.getTitle();
					intent = new Intent(mContext, HuodongDetailActivity.class);
					intent.putExtra("sn", activityInfo.getSn());
					intent.putExtra("from_notify", true);
					intent.putExtra("from_notify_title", activityInfo.getTitle());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					text = activityInfo.getContent();
				} else if (!json.has("bgmusic")) { //旧版
					PushDataInfo ptd = GsonUtils.fromJson(msg, PushDataInfo.class);
					if (ptd == null) {
						return;
					}
					String name = ptd.getGame_name();
					intent = new Intent(mContext, XGiftDetailActivity.class);
					intent.putExtra("f_id", ptd.getFt_id());
					intent.putExtra("from_notify", true);
					intent.putExtra("from_notify_title", ptd.getTitle());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					tickerString = name;
					text = ptd.getDescription();
				}else {
					NotificationBean not = GsonUtils.fromJson(msg, NotificationBean.class);
					if (not == null) {
						return;
					}
					// push_type is compared as a string, so "1" and " 1" differ; a push_type
					// outside "1" to "7", or a null one, falls to the final else and opens the
					// gift detail screen.
					if ("1".equals(not.getPush_type())) {
						//礼包详情
						intent = new Intent(mContext, XGiftDetailActivity.class);
						intent.putExtra("f_id", not.getValue());
						intent.putExtra("from_notify", true);
					}else if ("2".equals(not.getPush_type())) {
						//游戏详情
						intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
						intent.putExtra("game_id", not.getValue());
						intent.putExtra("title", not.getTitle());
						intent.putExtra("from_notify", true);
						intent.putExtra("from_notify_title", not.getTitle());
					}else if ("3".equals(not.getPush_type())) {
						// When game_type is neither "1" nor "2", intent stays null and the check
						// below returns without a notification.
						if ("1".equals(not.getGame_type())) {
							//webview
							intent = new Intent(mContext, ToWebViewActivity.class);
							intent.putExtra("url", not.getGame_key());
							intent.putExtra("title", not.getTitle());
							intent.putExtra("from_notify", true);
							intent.putExtra("from_notify_title", not.getTitle());
							
						}
						if ("2".equals(not.getGame_type())) {
							//游戏
							intent = new Intent(mContext, XMainActivity.class);
							Bundle data = new Bundle();
							QqesPlayBean bean = new QqesPlayBean();
							bean.setGamekey(not.getGame_key());
							bean.setStyle(not.getStyle());
							bean.setIsdownbackmusic(not.getBgmusic());
							data.putParcelable("QqesPlayBean", bean);
							intent.putExtras(data);
							intent.putExtra("from_notify", true);
							intent.putExtra("from_notify_title", not.getTitle());
						}
					}else if ("4".equals(not.getPush_type())) {
						//活动详情
						intent = new Intent(DashouApplication.context, XHuodongDetailActivity.class);
						intent.putExtra("sn", not.getValue());
						intent.putExtra("from_notify", true);
						intent.putExtra("from_notify_title", not.getTitle());
					}else if ("5".equals(not.getPush_type())) {
						//系统消息
						intent = new Intent(DashouApplication.context, MsgSystemDetailActivity.class);
						intent.putExtra("title", not.getTitle());
						intent.putExtra("content", not.getContent());
						intent.putExtra("from_notify", true);
						intent.putExtra("from_notify_title", not.getTitle());
					}else if ("6".equals(not.getPush_type())) {
						//游戏文章详情
						intent = new Intent(DashouApplication.context, ArticleDetailActivity.class);
						intent.putExtra("ARTICLE_ID_KEY", not.getValue());
						intent.putExtra("from_notify", true);
					}else if ("7".equals(not.getPush_type())) {
						//主题详情
						intent = new Intent(DashouApplication.context, XThemeDetailActivity.class);
						intent.putExtra("ID_KEY", not.getValue());
						intent.putExtra("from_notify", true);
					}else {
						//其余类型 跳转到礼包详情
						intent = new Intent(mContext, XGiftDetailActivity.class);
						intent.putExtra("f_id", not.getValue());
						intent.putExtra("from_notify", true);
					}
					// Inside this branch intent can only be null on the push_type "3" path
					// described above.
					if (intent == null) {
						return;
					}
					// setFlags replaces any flags already set, giving the same NEW_TASK and
					// CLEAR_TOP pair the other two branches use.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					tickerString = not.getTitle();
					text = not.getContent();
				} 
				
				//上报到达数
				MobclickAgent.onEvent(DashouApplication.context,
						"PUSH_MESSAGE", "到达数--"+tickerString);
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						mContext, GeTuiManager.CHANNEL_ID);
				builder.setPriority(NotificationCompat.PRIORITY_MAX);
				builder.setContentTitle(tickerString);
				builder.setContentText(text);
				builder.setSmallIcon(R.drawable.ic_launcher_small);
				builder.setLargeIcon(BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.push));
				builder.setAutoCancel(true);

				// Request code 0 with FLAG_UPDATE_CURRENT means two pushes whose Intents differ
				// only in extras share one PendingIntent, and the newer extras overwrite the older
				// ones.
				PendingIntent mPendingIntent = PendingIntent
						.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				builder.setContentIntent(mPendingIntent);
				// The notification id is a fixed resource id, so each new push replaces the
				// notification already shown instead of adding another.
				notificationManager.notify(R.drawable.ic_launcher,
						builder.build());
					//更新消息数量
				com.xys.a.BadgeUtil.setBadgeCount(mContext, 1, R.drawable.x_bg_msg_count);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
