/*
 * Checks a server URL for a newer app build and reacts on the UI: it offers a download dialog when
 * the online version code is higher, and otherwise shows a server message dialog or opens a notice
 * page. A DasHttp GET fills an UpdateInfoBean. Its callback compares version_code with the
 * installed version code and picks one path. CheckUpdate is told when a request succeeds.
 * ResultListener.dimissDialog is called once the check is over, or when a button in the update
 * dialog is pressed. The isShow flag decides whether the user sees the network error and
 * up-to-date toasts.
 */
package com.renledex.dashou.update;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.download.BaseSherlockItem;
import com.renledex.dashou.download.CustomDialog;
import com.renledex.dashou.download.HttpConstants;
import com.renledex.dashou.newframe.modules.user.AppUpdateDialog;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.UpdateInfoBean;

import me.shenfan.updateapp.UpdateService;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 下载
 */

public class HomeUpdate extends BaseSherlockItem {

    private Context mContext;
    /**
     * True for a check the user started; only then are the network error and up-to-date toasts
     * shown.
     */
    private boolean isShow = false;
    /**
     * Optional; told only when the request succeeds, not when it fails.
     */
    private CheckUpdate mFace;
    /**
     * Optional; lets the caller close its own waiting UI when the check ends.
     */
    ResultListener mResultListener;

    /**
     * With this constructor isShow stays false and mFace stays null, so the check runs silently
     * except for dialogs.
     */
    public HomeUpdate(Context context) {
        mContext = context;
    }

    public HomeUpdate(Context context, CheckUpdate face, boolean isShow) {
        mContext = context;
        mFace = face;
        this.isShow = isShow;
    }

    public void setResultListener(ResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * Sets the listener before the request so every path of the callback can see it.
     */
    public void checkUpdate(String url, ResultListener resultListener) {
        setResultListener(resultListener);
        checkUpdate(url);
    }

    public void checkUpdate(String url) {
        PackageUtils.getMetaDataString(mContext, "UMENG_CHANNEL");
        DasHttp.get(url, new HttpParams(), false, new DasHttpCallBack<UpdateInfoBean>(
                UpdateInfoBean.class) {
            @Override
            public void doFinish(boolean isRequestSuccess, boolean isDataFromLocal,
            		UpdateInfoBean dataObject) {
                // On a failed request the caller's dialog is dismissed, but mFace is not told.
                if (!isRequestSuccess) {
                    if (isShow) {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.network_error));
                    }
                    if (mResultListener != null) {
                        mResultListener.dimissDialog();
                    }
                    return;
                }
                // Called before the data is checked, so it fires even when the response carries no
                // data.
                if (mFace != null) {
                    mFace.checkFinish();
                }
                if (dataObject == null || dataObject.getData() == null) {
                    if (mResultListener != null) {
                        mResultListener.dimissDialog();
                    }
                    return;
                }

                int currentVersion = PackageUtils
                        .getVersionCode(mContext);
                String onlineVersion = dataObject.getData().getVersion_code();
                // version_code must be a decimal integer, or parseInt throws inside the callback;
                // e.g. online "25" against installed 24 opens the update dialog, while "24" goes
                // to the else branch.
                if (!TextUtils.isEmpty(onlineVersion) && Integer.parseInt(onlineVersion) > currentVersion) {
                    // Arguments follow showUpdateDialog's order: force flag, download URL, then
                    // the release note shown to the user.
                    showUpdateDialog(mContext, dataObject.getData().getIs_force(), dataObject.getData().getApp_url(), dataObject.getData().getVersion_note());
                } else {
                    if (isShow) {
                        // Uses the application context, so the toast does not depend on mContext.
                        CommonUtils.showToast(DashouApplication.context, "已是最新版本~");
                    }
                    Log.d("HomeUpdate", "无需更新..online version:" + onlineVersion + ",current version:" + currentVersion);
                    // A server message takes priority; the notice page opens only when there is no
                    // message.
                    if (!TextUtils.isEmpty(dataObject.getMsg())) {
                        final CustomDialog customDialog = new CustomDialog(mContext);
                        customDialog.setContentView(R.layout.custom_dialog);
                        customDialog.setTitle(R.string.text_notify);
                        customDialog.setMessage(dataObject.getMsg());
                        customDialog.setPositiveButton(R.string.text_sure, new OnClickWithStatist() {
                            @Override
                            @Statist(module = "UPDATE_APP_CONFIRM", event = "更新")
                            public void onClick(View v) {
                                // The super call lets OnClickWithStatist record the click for the
                                // @Statist module and event.
                                super.onClick(v);
                                customDialog.dismiss();
                            }
                        });
                        // With is_force "1" the dialog can't be closed with back or an outside
                        // tap, only with its button.
                        if ("1".equals(dataObject.getData().getIs_force())) {
                            customDialog.setCancelable(false);
                        }
                        customDialog.show();
                    } else if (!TextUtils.isEmpty(dataObject.getUrl()) && dataObject.isForceTips()) {
                        // 在网页中打开提示地址
                        Intent intent = new Intent(mContext, ToWebViewActivity.class);
                        intent.putExtra("title", "7724在线小游戏");
                        intent.putExtra("url", dataObject.getUrl());
                        mContext.startActivity(intent);
                    }
                    // In this branch the caller's dialog is dismissed at once, without waiting for
                    // the message dialog to close.
                    if (mResultListener != null) {
                        mResultListener.dimissDialog();
                    }
                }
            }
        });
    }

    private void showUpgradeDialog(final Context context, String is_force, final String url, final String message) {
        final CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setContentView(R.layout.custom_dialog);
        customDialog.setTitle(R.string.text_update_notify);
        customDialog.setMessage(message);
        customDialog.setPositiveButton(R.string.text_sure,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateService.Builder
                                .create(url)
                                .setStoreDir(HttpConstants.DOWNLOAD_PATH)
                                .setDownloadSuccessNotificationFlag(-1).setDownloadErrorNotificationFlag(-1)
                                .build(context);
                        customDialog.cancel();

                    }
                });
        if (!"1".equals(is_force)) {
            customDialog.setNegativeButton(R.string.text_cancel, null);
        } else {
            customDialog.setCancelable(false);
        }
        customDialog.show();
    }

    /**
     * Shows the custom update dialog with the release note and download URL. Pressing OK starts
     * the background download and closes the dialog, and either button tells mResultListener.
     */
    private void showUpdateDialog(final Context context, String is_force, final String url, final String message) {
        AppUpdateDialog appUpdateDialog = new AppUpdateDialog(context, R.style.myDialog);
        appUpdateDialog.setUpdateContent(message);
        appUpdateDialog.setUrl(url);
        appUpdateDialog.setOnOKBtnListener(new AppUpdateDialog.OnOKBtnListener() {
            @Override
            public void onClick(AppUpdateDialog dialog) {
                // A null URL skips the download, but the dialog is still dismissed and the
                // listener still told.
                if (dialog.getUrl() != null) {
                    UpdateService.Builder
                            .create(dialog.getUrl())
                            .setStoreDir(HttpConstants.DOWNLOAD_PATH)
                            .setDownloadSuccessNotificationFlag(-1).setDownloadErrorNotificationFlag(-1)
                            .build(dialog.getContext());
                    CommonUtils.showToast(dialog.getContext(), "已在后台默默更新，请稍后~");
                }
                dialog.dismiss();
                if (mResultListener != null) {
                    mResultListener.dimissDialog();
                }
            }
        });
        appUpdateDialog.setOnCancelBtnListener(new AppUpdateDialog.OnCancelBtnListener() {
            @Override
            public void onClick(AppUpdateDialog dialog) {
                // Cancel only tells the listener; any closing of the dialog is left to
                // AppUpdateDialog.
                if (mResultListener != null) {
                    mResultListener.dimissDialog();
                }
            }
        });

        // Only the exact string "1" marks a forced update; any other value, including null, leaves
        // it optional.
        if ("1".equals(is_force)) {
            appUpdateDialog.setForceUpdate();
        }
        appUpdateDialog.show();
    }

    /**
     * Implemented by callers that want a signal each time an update request comes back
     * successfully.
     */
    public interface CheckUpdate {
        void checkFinish();
    }

    /**
     * Called once the check no longer needs the caller's waiting UI; the method name is spelled
     * dimissDialog.
     */
    public interface ResultListener {
        void dimissDialog();
    }
}
