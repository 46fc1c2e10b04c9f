/*
 * Watches the app's game downloads through a CursorLoader on the download provider and sorts the
 * rows into unfinished and completed lists. It also carries out per-download actions such as
 * pause, resume, restart, install and open. On each load, monitorAllDownloadData rebuilds list and
 * hadlist. If completed entries exist, isInstallApp() first reads APK and device install details
 * on a background thread, and only then does IDownloadAllListener get both lists; otherwise the
 * listener gets them at once. isInstallApp(List) marks rank-list items with their device install
 * state and merges in download state from the two lists, so its result reflects the most recent
 * load. setDownLoadInfo checks storage permission, picks a file name that does not clash, starts
 * the download and requests the stat URL. Background work goes through addSubscription and is
 * cancelled by onUnsubscribe.
 */
package com.renledex.dashou.newframe.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.download.DownloadReceive;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HttpConstants;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.modules.mall.XUserEarnScoreActivity;
import com.renledex.dashou.newframe.modules.models.XDownloadListData;
import com.renledex.dashou.newframe.modules.models.XRankListModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能：游戏下载
 */
public class DownloadManagerAllHelper {

    /**
     * Loader id passed to initLoader; while the activity still holds a loader with this id, later
     * calls reuse it rather than creating a new one.
     */
    public static final int DOWNLOAD_DIR = 0;
    /**
     * Provider filter that keeps only rows shown in the downloads UI and not marked deleted.
     */
    public static final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1'";
    /**
     * Hosts the loader, dialogs and activity starts used throughout the helper.
     */
    AppCompatActivity mContext;
    /**
     * Unfinished downloads from the latest load: paused, failed, waiting or downloading rows.
     */
    List<XDownloadListData> list;
    /**
     * Completed downloads from the latest load; replaced again once isInstallApp() has added APK
     * and install details.
     */
    List<XDownloadListData> hadlist;
    private DownloadManager mDownloadManager;
    /**
     * Cached cursor column indexes; -1 means not looked up yet, and initColumnId fills each one.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    private int mGameIdColumnId = -1;
    private int mGoodsId = -1;
    /**
     * Created lazily by addSubscription and shared by both install checks.
     */
    private CompositeSubscription mCompositeSubscription;
    IDownloadAllListener mIDownloadAllListener;
    IisInstallAppListener mIisInstallAppListener;
    Cursor mCursor;
    ConfirmationDialog mConfirmationDialog;

    public DownloadManagerAllHelper(AppCompatActivity context) {
        this.mContext = context;
        mDownloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
        list = new ArrayList<>();
        hadlist = new ArrayList<>();
    }

    /**
     * 监听所有下载作品的数据
     */
    public void monitorAllDownloadData() {
        // 使用Loader加载列表数据
        mContext.getSupportLoaderManager().initLoader(DOWNLOAD_DIR, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Queries all columns of visible, undeleted download rows, newest id first; the
                // loader delivers a fresh cursor whenever the provider data changes, so
                // onLoadFinished runs repeatedly.
                return new CursorLoader(mContext, DownloadUtils.URI, null,
                        SELECTION, null, "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // A null or empty cursor goes to the else branch, which clears both lists so the
                // listener is told there are no downloads.
                if (cursor != null && cursor.getCount() > 0) {
                    mCursor = cursor;
                    // Column indexes found on the first non-empty cursor are reused for all later
                    // loads.
                    initColumnId(cursor);
                    cursor.moveToFirst();
                    // Fresh list instances on each load, so lists handed to the listener earlier
                    // are not changed by this load.
                    list = new ArrayList<>();
                    hadlist = new ArrayList<>();
                    do {
                        XDownloadListData xDownloadListData = new XDownloadListData();
                        xDownloadListData.setGame_id(cursor.getString(mGameIdColumnId));
                        //下载数据绑定view用
                        final long id = cursor.getLong(mIdColumnId);
                        xDownloadListData.setDownloadId(id);
                        // The provider's raw status is mapped first, and the switch below works on
                        // the mapped values.
                        int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
                        xDownloadListData.setDownloadStatus(status);
                        long currentBytes = cursor.getLong(mCurrentBytesColumnId);
                        xDownloadListData.setCurrentBytes(currentBytes);
                        long totalBytes = cursor.getLong(mTotalBytesColumnId);
                        xDownloadListData.setTotalBytes(totalBytes);
                        // Progress is derived from the total and current byte counts read just
                        // above.
                        xDownloadListData.setDownloadProgress(DownloadUtils.calculateProgress(totalBytes, currentBytes));
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        xDownloadListData.setDownloadPath(path);
                        xDownloadListData.setGameName(cursor.getString(mAppNameId));
                        xDownloadListData.setGameLogo(cursor.getString(mImgUrlId));
                        xDownloadListData.setVersion_id(cursor.getInt(mVersionIdColumnId));

                        // Completed rows go to hadlist and the other listed states go to list; any
                        // other status value is left out of both.
                        switch (status) {
                            case 4://暂停
                                list.add(xDownloadListData);
                                break;
                            case 8://下载完成
                                hadlist.add(xDownloadListData);
                                break;
                            case 16://下载失败
                                list.add(xDownloadListData);
                                break;
                            case 1://等待中
                            case 2://下载中
                                list.add(xDownloadListData);
                                // 网络类型为 4、5、6 时暂停并确认是否继续
                                if (DownloadManagerHelper.isGNetWork && (
                                        com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 4
                                                || com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 5
                                                || com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 6)) {
                                    // Pausing before asking means a cancelled or ignored dialog
                                    // leaves the download paused; only the confirm button resumes
                                    // it from where it stopped.
                                    mDownloadManager.pauseDownload(id);
                                    //是否继续下载确认框
                                    mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                        @Override
                                        public void onSureClick() {
                                            //断点续传
                                            mDownloadManager.resumeDownload(id);
                                        }

                                        @Override
                                        public void cancelClick() {

                                        }
                                    }, "您正在使用移动网络下载应用，是否继续？");
                                    mConfirmationDialog.showDialog();
                                    DownloadManagerHelper.isGNetWork = false;
                                }
                                break;
                            default:
                                break;
                        }

                    } while (cursor.moveToNext());

                } else {
                    list = new ArrayList<>();
                    hadlist = new ArrayList<>();
                }

                // With no listener set, nothing is delivered and the APK details are not read
                // either.
                if (mIDownloadAllListener != null) {
                    if (!hadlist.isEmpty()) {
                        // Completed entries need package and version info before delivery, so the
                        // listener is called from isInstallApp()'s onNext instead of here.
                        isInstallApp();
                    } else {
                        mIDownloadAllListener.downloadAllData(list, hadlist);
                    }
                }

            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    public void setIisInstallAppListener(IisInstallAppListener listener) {
        mIisInstallAppListener = listener;
    }

    /**
     * 判断应用是否安装
     */
    public void isInstallApp(List<XRankListModel.DataBean> appListData) {
        // The mapping runs on an io thread through addSubscription, and the result arrives on the
        // main thread.
        addSubscription(Observable.just(appListData)
                .map(new Func1<List<XRankListModel.DataBean>, List<XRankListModel.DataBean>>() {
                    @Override
                    public List<XRankListModel.DataBean> call(List<XRankListModel.DataBean> appListData) {
                        // Items without download data are left unchanged; for the others the
                        // installed flag is set and, when the app is installed, its installed
                        // version code.
                        for (int i = 0, len = appListData.size(); i < len; i++) {
                            XRankListModel.DataBean dataBean = appListData.get(i);
                            if (dataBean.getDownload_data() != null && com.blankj.utilcode.utils.AppUtils.isInstallApp(DownloadManagerAllHelper.this.mContext, dataBean.getDownload_data().getPackage_name())) {
                                //已经安装
                                appListData.get(i).getDownload_data().setInstallApp(true);
                                int currentVersionCode = com.blankj.utilcode.utils.AppUtils.getAppVersionCode(DownloadManagerAllHelper.this.mContext, dataBean.getDownload_data().getPackage_name());//手机安装的版本号
                                appListData.get(i).getDownload_data().setCurrentVersionCode(currentVersionCode);
                            } else if (dataBean.getDownload_data() != null) {
                                //没安装
                                appListData.get(i).getDownload_data().setInstallApp(false);
                            }
                        }
                        // Merges in the current list and hadlist; for a matched game, the download
                        // record's install flag and version code replace the values just read from
                        // the device.
                        appListData = setDownloadAppData(appListData);
                        return appListData;
                    }
                }), new Subscriber<List<XRankListModel.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed, so on failure the install listener is not called.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<XRankListModel.DataBean> dataBeen) {
                if (mIisInstallAppListener != null) {
                    mIisInstallAppListener.isInstallAppData(dataBeen);
                }
            }
        });
    }

    /**
     * 绑定下载应用数据
     */
    public List<XRankListModel.DataBean> setDownloadAppData(List<XRankListModel.DataBean> dataBeanList) {
        // Compares every item against every download record by equal game_id; an item with no
        // match keeps its existing download data.
        for (int i = 0, len = dataBeanList.size(); i < len; i++) {
            XRankListModel.DataBean dataBean = dataBeanList.get(i);
            if (list != null) {
                for (int j = 0, lens = list.size(); j < lens; j++) {
                    XDownloadListData data = list.get(j);
                    if (data.getGame_id().equals(dataBean.getGame_id())) {
                        dataBean.getDownload_data().setDownloadId(data.getDownloadId());
                        dataBean.getDownload_data().setDownloadStatus(data.getDownloadStatus());
                        dataBean.getDownload_data().setDownloadProgress(data.getDownloadProgress());
                        dataBean.getDownload_data().setDownloadPath(data.getDownloadPath());
                        dataBean.getDownload_data().setCurrentVersionCode(data.getCurrentVersionCode());
                        dataBean.getDownload_data().setInstallApp(data.isInstallApp());
                        dataBean.getDownload_data().setPath(data.getDownloadPath());
                        // The item is changed in place, so set(i) stores the same object again.
                        dataBeanList.set(i, dataBean);
                    }
                }
            }
            // Completed records are applied after unfinished ones, so a game found in both lists
            // ends up with its completed record's values.
            if (hadlist != null) {
                for (int j = 0, lens = hadlist.size(); j < lens; j++) {
                    XDownloadListData data = hadlist.get(j);
                    if (data.getGame_id().equals(dataBean.getGame_id())) {
                        dataBean.getDownload_data().setDownloadId(data.getDownloadId());
                        dataBean.getDownload_data().setDownloadStatus(data.getDownloadStatus());
                        dataBean.getDownload_data().setDownloadProgress(data.getDownloadProgress());
                        dataBean.getDownload_data().setDownloadPath(data.getDownloadPath());
                        dataBean.getDownload_data().setCurrentVersionCode(data.getCurrentVersionCode());
                        dataBean.getDownload_data().setInstallApp(data.isInstallApp());
                        dataBean.getDownload_data().setPath(data.getDownloadPath());
                        dataBeanList.set(i, dataBean);
                    }
                }
            }
        }
        return dataBeanList;
    }

    /**
     * 删除单个数据
     */
    public void deleteItem(long id) {
        // Removes the download by its provider id; the loader then delivers the updated rows.
        mDownloadManager.remove(id);
    }

    /**
     * 下载管理
     */
    public void downloadingAction(XDownloadListData data) {
        // Uses the mapped status from onLoadFinished: waiting or downloading pauses, paused
        // resumes, failed restarts, and complete installs or opens.
        switch (data.getDownloadStatus()) {
            case 2:
            case 1://暂停下载
                mDownloadManager.pauseDownload(data.getDownloadId());
                break;

            case 4://恢复下载
                mDownloadManager.resumeDownload(data.getDownloadId());
                break;

            case 16://重新下载
                mDownloadManager.restartDownload(data.getDownloadId());
                break;

            case 8://点击安装或者打开
                // Version codes come from isInstallApp(). For example, an APK with versionCode 12
                // over an installed 10 opens the file to install the update, while an installed 12
                // launches the app.
                if (new File(data.getDownloadPath()).exists()) {
                    if (data.isInstallApp()) {
                        if (data.getVersionCode() > data.getCurrentVersionCode()) {
                            FileUtils.openFile(mContext, data.getDownloadPath());
                        } else {
                            IntentUtils.startAPP(mContext, data.getPackageName());
                        }
                    } else {
                        FileUtils.openFile(mContext, data.getDownloadPath());
                    }
                } else if (data.isInstallApp() && data.getVersionCode() <= data.getCurrentVersionCode()) {
                    IntentUtils.startAPP(mContext, data.getPackageName());
                }
                break;

            default:
                break;
        }
    }

    public void setIDownloadAllListener(IDownloadAllListener iDownloadAllListener) {
        this.mIDownloadAllListener = iDownloadAllListener;
    }

    /**
     * 判断应用是否安装
     */
    public void isInstallApp() {
        // Works on the hadlist instance current at call time, and the map runs on an io thread.
        addSubscription(Observable.just(hadlist)
                .map(new Func1<List<XDownloadListData>, List<XDownloadListData>>() {
                    @Override
                    public List<XDownloadListData> call(List<XDownloadListData> data) {
                        for (int i = 0, len = data.size(); i < len; i++) {
                            XDownloadListData xDownloadListData = data.get(i);
                            // Each APK's package name, version code and version name are read from
                            // the downloaded file itself.
                            String packageName = com.blankj.utilcode.utils.AppUtils.getApkPackageName(DownloadManagerAllHelper.this.mContext, xDownloadListData.getDownloadPath());//安装包的包名
                            data.get(i).setPackageName(packageName);
                            int versionCode = com.blankj.utilcode.utils.AppUtils.getApkVersionCode(DownloadManagerAllHelper.this.mContext, xDownloadListData.getDownloadPath());//安装包的版本号
                            data.get(i).setVersionCode(versionCode);
                            String versionName = com.blankj.utilcode.utils.AppUtils.getApkVersionName(DownloadManagerAllHelper.this.mContext, xDownloadListData.getDownloadPath());//安装包的版本名
                            data.get(i).setVersionName(versionName);
                            if (com.blankj.utilcode.utils.AppUtils.isInstallApp(DownloadManagerAllHelper.this.mContext, packageName)) {
                                data.get(i).setInstallApp(true);
                                int currentVersionCode = com.blankj.utilcode.utils.AppUtils.getAppVersionCode(DownloadManagerAllHelper.this.mContext, packageName);//手机安装的版本号
                                data.get(i).setCurrentVersionCode(currentVersionCode);
                            } else {
                                //没安装
                                data.get(i).setInstallApp(false);
                            }
                        }
                        return data;
                    }
                }), new Subscriber<List<XDownloadListData>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed, so on failure the listener never gets this load's lists.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<XDownloadListData> dataBeen) {
                // The map returns the same list it was given, now filled with APK and install
                // details; both lists are then delivered.
                hadlist = dataBeen;
                if (mIDownloadAllListener != null) {
                    mIDownloadAllListener.downloadAllData(list, hadlist);
                }
            }
        });

    }

    /**
     * 判断是否有足够的琵琶币能下载游戏
     */
    public boolean isCanDownLoadScore(int score) {
        //判断下载游戏是否需要扣除琵琶币
        if (score < 0) {
            //判断用户是否登陆
            if (UserMaker.getCurrentUser() == null) {
                // A negative score is a cost; with no logged-in user the login screen opens and
                // the download is refused.
                mContext.startActivity(new Intent(mContext, XLoginActivity.class));
                return false;
            } //判断用户的琵琶币是否可以下载游戏
            else if (SPUtils.getIntPreference(mContext, "dashou_default", "user_score", 0) + score < 0) {
                // The stored balance plus the cost must not go below zero. For example, a balance
                // of 30 with a score of -50 gives -20, so this dialog offers the earning screen
                // and false is returned, while a balance of 50 gives 0 and passes.
                new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        mContext.startActivity(new Intent(mContext, XUserEarnScoreActivity.class));
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "当前账号琵琶币不足，快去赚琵琶币").showDialog();
                return false;
            } else {
                return true;
            }
        } else {
            // A zero or positive score never needs a login or a balance check.
            return true;
        }
    }

    public void setDownLoadInfo(String gameId, String filesuffix, String downloadUrl, String packageName, String appName, String statUrl, String logo, int versionCode, String goodsId) {
        // When permission is missing, the method stops after the toast and request, and the caller
        // gets no result.
        if (requestPermission(mContext)) {
            // Colons are removed from the app name to form the file name; for example, "A:B" with
            // ".apk" gives "AB.apk".
            String filename = appName.replace(":", "");
            String path = HttpConstants.DOWNLOAD_PATH
                    + "/" + filename + filesuffix;
            File file = new File(path);
            // On a clash, a 14-digit yyyyMMddHHmmss time is appended before the suffix; the new
            // name is not checked again.
            if (file.exists()) {
                CommonUtils.showToast(mContext,
                        com.renledex.dashou.R.string.toast_name_exists_add_time);
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = format.format(date);
                filename = filename + time;
            }

            // Downloads into HttpConstants.DOWNLOAD_PATH under the chosen name, passing along the
            // package, app name, version code and goods id; the stat request below is always sent
            // after this call.
            DownloadUtils.download(
                    mContext,
                    downloadUrl,
                    HttpConstants.DOWNLOAD_PATH,
                    filename + filesuffix, DownloadReceive.class.getName(),
                    packageName, appName, versionCode, goodsId);

            //请求下载统计地址
            DasHttp.get(statUrl,
                    null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                        // The stat response is ignored.
                        @Override
                        public void doFinish(boolean arg0, boolean arg1, DownLoadUrl arg2) {
                        }
                    });
        }
    }

    /**
     * Returns true only if write permission is already granted. When it is missing, both read and
     * write are requested with code 100 on Android M and later, and false is returned even if the
     * user grants them afterwards, so the caller must try again.
     */
    public boolean requestPermission(Activity activity) {
        boolean canStorage = true;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //帮申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
            canStorage = false;
            CommonUtils.showToast(activity, "下载游戏需要存储权限，请打开APP的存储权限");
        }
        return canStorage;
    }

    /**
     * 下载管理
     */
    public void downloadingAction(long id, int downloadStatus, String path) {

        // Same status mapping as the other overload, but a complete download only opens the file
        // at path if it exists, with no install or version checks.
        switch (downloadStatus) {
            case 2:
            case 1://暂停下载
                mDownloadManager.pauseDownload(id);
                break;

            case 4://恢复下载
                mDownloadManager.resumeDownload(id);
                break;

            case 16://重新下载
                mDownloadManager.restartDownload(id);
                break;

            case 8://点击安装

                if (new File(path).exists()) {
                    FileUtils.openFile(mContext, path);
                }
                break;

            default:
                break;
        }
    }


    //下载初始化视图列

    private void initColumnId(Cursor c) {
        // getColumnIndex gives -1 for an absent column, so a missing column is looked up again on
        // the next load.
        if (mIdColumnId == -1) {
            mIdColumnId = c.getColumnIndex("_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = c.getColumnIndex("title");
        }
        if (mVersionIdColumnId == -1) {
            mVersionIdColumnId = c.getColumnIndex("version_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = c.getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = c.getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = c.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = c.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = c.getColumnIndex("_data");
        }

        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = c.getColumnIndex("mimetype");
        }

        if (mDataColumnId == -1) {
            mDataColumnId = c.getColumnIndex("_data");
        }

        if (mImgUrlId == -1) {
            mImgUrlId = c
                    .getColumnIndex("imgUrl");
        }

        if (mAppNameId == -1) {
            mAppNameId = c.getColumnIndex("appName");
        }

        if (mGameIdColumnId == -1) {
            mGameIdColumnId = c.getColumnIndex("game_id");
        }

        if (mGoodsId == -1) {
            mGoodsId = c.getColumnIndex("goodsId");
        }

    }


    /**
     * 取消订阅
     */

    public void onUnsubscribe() {
        // In RxJava 1, an unsubscribed CompositeSubscription stays unsubscribed and unsubscribes
        // anything added later, so call this only when the helper's background work is no longer
        // needed.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 增加订阅
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Work is subscribed on the io scheduler and observed on the main thread, so listeners can
        // update views directly.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }


    /**
     * Receives the unfinished and completed lists after each load, once any completed entries have
     * their APK details.
     */
    public interface IDownloadAllListener {
        void downloadAllData(List<XDownloadListData> unDownList, List<XDownloadListData> hadDownList);
    }

    /**
     * Receives the rank-list items after isInstallApp(List) has marked install and download state.
     */
    public interface IisInstallAppListener {
        void isInstallAppData(List<XRankListModel.DataBean> dataBeen);
    }
}
