/*
 * Handles the broadcast for a finished download. It looks up the download record from the intent's
 * data URI and branches on its state: state 8 records the event, notifies the server and logs
 * analytics events, and any other state shows a failure toast. The server call goes through
 * DownloadReceiverPresenter, whose reply comes back through an anonymous DownloadReceiverView. The
 * context is kept in a field so that the asynchronous reply can still show a toast.
 */
package com.renledex.dashou.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.utils.AppUtils;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.ui.entity.DownloadScoreModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.providers.DownLoadBean;
import com.renledex.providers.DownloadUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载完成通知
 */

public class DownloadReceive extends BroadcastReceiver {
    /**
     * Assigned in downloadReceiver before the request starts, so the anonymous view's later
     * callback has a context for its toast.
     */
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a data URI there is no record to query, so the broadcast is ignored.
        if (intent == null || intent.getData() == null) {
            return;
        }
        DownLoadBean value = DownloadUtils.queryDownloadInfo(context, intent.getData());
        if (value == null) {
            return;
        }
        if (value.getStates() == 8) {

            // Stores the current millis joined to the data string with "--", such as
            // "1712345678901--" followed by the URI. Each success overwrites the previous value.
            SPUtils.setStringPreference(context, "dashou_default", "is_download_success", System.currentTimeMillis() + "--" + intent.getDataString());
            downloadReceiver(context, value);

            // Game title and id are joined by a space so that one event label carries both.
            MobclickAgent.onEvent(DashouApplication.context, "game_download", value.getTitle() + " " + value.getGameId());
            // 获取判断渠道名
            String channel = AppUtils.getMetaData(DashouApplication.context, "UMENG_CHANNEL");
            // The channel comes from the UMENG_CHANNEL manifest meta-data and is prefixed with
            // "--" so downloads can be split per channel.
            MobclickAgent.onEvent(DashouApplication.context, "game_download_channel", channel + "--" + value.getTitle() + " " + value.getGameId());
        } else {
            String title = value.getTitle();
            if (TextUtils.isEmpty(title)) {
                // Stops a null title from printing as "null" in the failure toast.
                title = "";
            }
            long errorCode = DownloadUtils.getErrorCode(value.getOr_states());
            // Codes 1001 and 1006 show the storage-space message. Any other code gets the title
            // plus the generic failure string.
            if (errorCode == 1001L || errorCode == 1006L) {
                CommonUtils.showToast(context, "下载失败，存储空间不足，请清理");
            } else {
                CommonUtils.showToast(context, title + context.getResources().getString(R.string.toast_download_fail));
            }
        }
    }

    /**
     * Only downloadReceiverData in the view does anything. It shows the server's message when
     * errcode is 1, and all other view callbacks are empty.
     */
    private void downloadReceiver(Context context, DownLoadBean value) {
        this.mContext = context;
        new DownloadReceiverPresenter(new DownloadReceiverView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void downloadReceiverData(DownloadScoreModel mApkModel) {
                if (mApkModel != null && mApkModel.getErrcode() == 1) {
                    CommonUtils.showToast(mContext, mApkModel.getMsg());
                }
            }

            @Override
            public void getDataFail(int errorCode) {
            }

            @Override
            public void getDataFail(String msg) {
            }
        }).downloadReceiverData(value);
    }


    /**
     * Builds the same request JSON as DownloadReceiverPresenter.getParams. "uid" is added only
     * when a user exists with a non-empty office uid, "time" is in seconds, and a JSONException
     * yields null.
     */
    public JSONObject getParams(int versionId, String gameId) {
        IUser user = UserMaker.getCurrentUser();

        if (null == user || TextUtils.isEmpty(user.getOfficeUid())) {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("device", DeviceUtils.getUniqueId(DashouApplication.context));
                object.put("time", System.currentTimeMillis() / 1000);
                object.put("version_id", versionId);
                object.put("game_id", gameId);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return object;
        } else {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("uid", user.getOfficeUid());
                object.put("device", DeviceUtils.getUniqueId(DashouApplication.context));
                object.put("time", System.currentTimeMillis() / 1000);
                object.put("version_id", versionId);
                object.put("game_id", gameId);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return object;
        }
    }

}
