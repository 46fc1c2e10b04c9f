/*
 * Drives game downloads for one host activity: it checks storage permission and the user's score,
 * hands files to the download provider, watches download rows through a cursor loader and reports
 * state to listener callbacks. Installed-version checks run on an RxJava io thread and report back
 * on the main thread through the same listeners. These checks are tracked in one
 * CompositeSubscription that onUnsubscribe ends. Both monitor methods and setDownloadingView read
 * rows through column indexes cached once by initColumnId. On network types 4, 5 or 6, the static
 * isGNetWork flag lets the first in-progress row pause and ask the user, then the flag is cleared
 * so later rows are not asked about again.
 */
package com.renledex.dashou.newframe.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.renledex.dashou.R;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.download.DownloadReceive;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HttpConstants;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.modules.mall.XUserEarnScoreActivity;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 下载类, 用于下载游戏
 */

public class DownloadManagerHelper {
    /**
     * Column indexes start at -1 and are filled by initColumnId from the first cursor seen, then
     * reused for every later cursor, which relies on all queries against DownloadUtils.URI
     * returning the same column layout.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Holds only the most recent mobile-network prompt; each new prompt replaces the reference.
     */
    ConfirmationDialog mConfirmationDialog;
    /**
     * Static, so it is shared by every helper instance in the process: once any instance shows the
     * prompt, none prompts again until setIsGNetWork(true) is called.
     */
    public static boolean isGNetWork = true;//移动网络下是否还需要提示，提示一次后置为false


    /**
     * The activity supplies the content resolver, the LoaderManager used by the monitor methods,
     * and the context for dialogs, toasts and started activities.
     */
    private AppCompatActivity mContext;

    /**
     * Built from the host's content resolver and package name; pause, resume and restart calls all
     * go through it by download row id.
     */
    private DownloadManager mDownloadManager;

    public DownloadManagerHelper(AppCompatActivity context) {
        this.mContext = context;
        mDownloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
    }

    public static void setIsGNetWork(boolean isW) {
        isGNetWork = isW;
    }


    /**
     * Runs the installed check on an io thread and delivers the filled bean on the main thread to
     * both listeners. Position is carried through untouched so a list caller can match the reply
     * to its row. When the package is not installed, currentVersionCode stays 0. Errors reach the
     * empty onError, so no listener hears about them.
     */
    public void isInstallApp(String packageName, int versionCode, int position) {
        final AppInfoBean infoBean = new AppInfoBean();
        infoBean.setPackageName(packageName);//包名
        infoBean.setVersionCode(versionCode);//包版本
        infoBean.setPosition(position);//位置
        addSubscription(
                Observable.just(infoBean)
                        .map(new Func1<AppInfoBean, AppInfoBean>() {
                            @Override
                            public AppInfoBean call(AppInfoBean appInfoBean) {
                                boolean isHasAPP = com.blankj.utilcode.utils.AppUtils.isInstallApp(mContext, appInfoBean.getPackageName());
                                if (isHasAPP) {
                                    int currentVersion = com.blankj.utilcode.utils.AppUtils.getAppVersionCode(mContext, appInfoBean.getPackageName());
                                    appInfoBean.setInstallApp(true);
                                    appInfoBean.setCurrentVersionCode(currentVersion);
                                } else {
                                    appInfoBean.setInstallApp(false);
                                }
                                return appInfoBean;
                            }
                        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean bean) {
                if (mIDownloadListener != null) mIDownloadListener.installInfo(bean);
                if (mIDownloadAllListener != null) mIDownloadAllListener.installInfo(bean);
            }
        });
    }

    /**
     * Same steps as the three-argument form, but position is left at its default of 0.
     */
    public void isInstallApp(String packageName, int versionCode) {
        final AppInfoBean infoBean = new AppInfoBean();
        infoBean.setPackageName(packageName);//包名
        infoBean.setVersionCode(versionCode);//包版本
        addSubscription(
                Observable.just(infoBean)
                        .map(new Func1<AppInfoBean, AppInfoBean>() {
                            @Override
                            public AppInfoBean call(AppInfoBean appInfoBean) {
                                boolean isHasAPP = com.blankj.utilcode.utils.AppUtils.isInstallApp(mContext, appInfoBean.getPackageName());
                                if (isHasAPP) {
                                    int currentVersion = com.blankj.utilcode.utils.AppUtils.getAppVersionCode(mContext, appInfoBean.getPackageName());
                                    appInfoBean.setInstallApp(true);
                                    appInfoBean.setCurrentVersionCode(currentVersion);
                                } else {
                                    appInfoBean.setInstallApp(false);
                                }
                                return appInfoBean;
                            }
                        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean bean) {
                if (mIDownloadListener != null) mIDownloadListener.installInfo(bean);
                if (mIDownloadAllListener != null) mIDownloadAllListener.installInfo(bean);
            }
        });
    }

    /**
     * Reads package name and version code from the APK file itself, then checks whether that
     * package is installed. Only mIDownloadListener is told, not the all-downloads listener.
     * setDownloadingView calls it for a finished download so the view can switch to an install
     * state.
     */
    public void isInstallAppPath(String path) {
        addSubscription(
                Observable.just(path)
                        .map(new Func1<String, AppInfoBean>() {
                            @Override
                            public AppInfoBean call(String path) {
                                AppInfoBean infoBean = new AppInfoBean();
                                String packgeName = com.blankj.utilcode.utils.AppUtils.getApkPackageName(mContext, path);
                                infoBean.setPackageName(packgeName);//包名
                                int versionCode = com.blankj.utilcode.utils.AppUtils.getApkVersionCode(mContext, path);
                                infoBean.setVersionCode(versionCode);//包版本
                                boolean isHasAPP = com.blankj.utilcode.utils.AppUtils.isInstallApp(mContext, infoBean.getPackageName());
                                if (isHasAPP) {
                                    int currentVersion = com.blankj.utilcode.utils.AppUtils.getAppVersionCode(mContext, infoBean.getPackageName());
                                    infoBean.setInstallApp(true);
                                    infoBean.setCurrentVersionCode(currentVersion);
                                } else {
                                    infoBean.setInstallApp(false);
                                }
                                infoBean.setPath(path);
                                return infoBean;
                            }
                        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean bean) {
                if (mIDownloadListener != null) mIDownloadListener.installInfo(bean);
            }
        });
    }

    public static void installApk(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//通过FileProvider创建一个content类型的Uri
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".dmc", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Each index is looked up only while it is still -1, so a column that one cursor lacks
     * (getColumnIndex returns -1) is looked up again on the next call.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        }
        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }
    }

    /**
     * 判断当前积分是否足够下载，score小于0表示下载需要消耗的积分
     */
    public boolean isCanDownLoadScore(int score) {
        // Example: score -30 with a stored user_score of 20 gives -10, so the earn-score dialog
        // appears and false is returned; with 50 stored the sum is 20 and true is returned. A
        // score of 0 or more skips both the login check and the balance check.
        if (score < 0) {
            if (UserMaker.getCurrentUser() == null) {//没登录跳登陆页面
                mContext.startActivity(new Intent(mContext, XLoginActivity.class));
                return false;
            } else {
                // The balance is read from shared preferences, with 0 when user_score was never
                // stored, so any negative cost then fails.
                int currentScore = SPUtils.getIntPreference(mContext, "dashou_default", "user_score", 0);
                if ((currentScore + score) < 0) {
                    ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            mContext.startActivity(new Intent(mContext, XUserEarnScoreActivity.class));
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, "当前账号琵琶币不足，快去赚琵琶币");
                    confirmationDialog.showDialog();
                    return false;
                } else {//就只有这种情况才能下载
                    return true;
                }
            }
        } else {//大于等于0 肯定能下载
            return true;
        }
    }

    /**
     * @param gameId      游戏gameId
     * @param fileExt     游戏文件类型
     * @param url         下载地址
     * @param packageName 游戏的包名
     * @param gameName    游戏名字
     * @param dirUrl      统计该游戏点击的url
     */
    public void setDownLoadInfo(String gameId, String fileExt, String url, String packageName, String gameName, String dirUrl, String source, int versionCode, String extend, String ignoreNetWork) {
        // The permission check comes first; when it fails nothing is enqueued, and the caller must
        // call again after the user grants access.
        if (!requestPermission(mContext)) return;
        // Colons are removed from the game name to form the file name. Example: gameName "A:B"
        // with fileExt ".apk" gives AB.apk; if that file already exists, a 14-digit yyyyMMddHHmmss
        // timestamp is appended before the extension. The timestamped name is not checked again.
        String local_filename = gameName.replace(":", "");//下载文件名字
        String filePath = HttpConstants.DOWNLOAD_PATH;
        File file = new File(filePath + "/" + local_filename + fileExt);
        if (file.exists()) {
            CommonUtils.showToast(mContext, R.string.toast_name_exists_add_time);
            //时间戳
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            local_filename = local_filename + formatter.format(curDate);
        }
        // ignoreNetWork is the only argument this overload adds, and it is passed straight to
        // DownloadUtils.download along with DownloadReceive's class name.
        DownloadUtils.download(mContext, url, HttpConstants.DOWNLOAD_PATH, local_filename + fileExt, DownloadReceive.class.getName()
                , packageName, gameName, versionCode, extend, ignoreNetWork);
        // Listeners hear startDownload right after the enqueue call returns, before any progress
        // row has been read.
        if (mIDownloadListener != null) mIDownloadListener.startDownload();
        if (mIDownloadAllListener != null) mIDownloadAllListener.startDownload();
        // doFinish is empty, so the response is ignored and the download does not depend on this
        // request succeeding.
        DasHttp.get(dirUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
            @Override
            public void doFinish(boolean success, boolean fromCache, DownLoadUrl response) {
            }
        });
    }

    /**
     * @param gameId      游戏gameId
     * @param fileExt     游戏文件类型
     * @param url         下载地址
     * @param packageName 游戏的包名
     * @param gameName    游戏名字
     * @param dirUrl      统计该游戏点击的url
     */
    public void setDownLoadInfo(String gameId, String fileExt, String url, String packageName, String gameName, String dirUrl, String source, int versionCode, String extend) {
        // Same steps as the overload above, minus the ignoreNetWork argument.
        if (!requestPermission(mContext)) return;
        String local_filename = gameName.replace(":", "");//下载文件名字
        String filePath = HttpConstants.DOWNLOAD_PATH;
        File file = new File(filePath + "/" + local_filename + fileExt);
        if (file.exists()) {
            CommonUtils.showToast(mContext, R.string.toast_name_exists_add_time);
            //时间戳
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            local_filename = local_filename + formatter.format(curDate);
        }
        DownloadUtils.download(mContext, url, HttpConstants.DOWNLOAD_PATH, local_filename + fileExt, DownloadReceive.class.getName()
                , packageName, gameName, versionCode, extend);
        if (mIDownloadListener != null) mIDownloadListener.startDownload();
        if (mIDownloadAllListener != null) mIDownloadAllListener.startDownload();
        DasHttp.get(dirUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
            @Override
            public void doFinish(boolean success, boolean fromCache, DownLoadUrl response) {
            }
        });
    }

    /**
     * Returns false whenever write permission is not yet granted, even if the system dialog is
     * being shown. The caller must retry the action after the user grants it; nothing here resumes
     * the download. The runtime request is only made on API 23 and higher, so on lower levels only
     * the toast appears.
     */
    public boolean requestPermission(Activity activity) {
        // Only WRITE_EXTERNAL_STORAGE is checked, though both read and write are requested. The
        // answer arrives in the host activity's onRequestPermissionsResult with request code 100,
        // which this class does not handle.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(mContext, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 100);
            }
            CommonUtils.showToast(activity, "下载游戏需要存储权限，请打开APP的存储权限");
            return false;
        }

        return true;
    }

    /**
     * Receives every visible download row from monitorAllDownloadData, keyed by gameId, plus
     * install results and start events.
     */
    public interface IDownloadAllListener {
        void downloadingView(String gameId, long id, int status, int progress, String path);

        void unDownloadView();

        void installInfo(AppInfoBean bean);

        void startDownload();
    }

    /**
     * 接口监听下载的游戏
     */
    public void monitorAllDownloadData() {
        // Loader id 0 is also used by monitorDownloadData; initLoader reuses an existing loader
        // with the same id instead of calling onCreateLoader again.
        mContext.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Hidden and deleted rows are filtered out, and the newest download id comes
                // first.
                return new CursorLoader(mContext, DownloadUtils.URI, null,
                        "is_visible_in_downloads_ui != '0' AND deleted != '1'", null, "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // Without an all-listener the cursor is not read at all, not even for the
                // mobile-network pause.
                if (mIDownloadAllListener == null) return;
                if (data != null && data.getCount() > 0) {
                    initColumnId(data);
                    data.moveToFirst();
                    do {
                        // Each row's fields are read into locals before the status switch, so the
                        // listener gets the values as read, even when the row is paused below.
                        String gameId = data.getString(mGameIdColumnId);//游戏id
                        final long id = data.getLong(mIdColumnId);
                        int status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
                        long currentBytes = data.getLong(mCurrentBytesColumnId);
                        long totalBytes = data.getLong(mTotalBytesColumnId);
                        int progress = DownloadUtils.calculateProgress(totalBytes, currentBytes);
                        String path = data.getString(data.getColumnIndex("_data"));
                        switch (status) {
                            case 2://如果正在下载查看有没有在Wi-Fi状态
                            case 1:
                                // For status 1 or 2, the network type is looked up up to three
                                // times. Only the first in-progress row of a pass can prompt,
                                // because isGNetWork is cleared right after. The download is
                                // paused before the dialog shows, so Cancel leaves it paused.
                                if (isGNetWork && (com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 4 || com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 5 || com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 6)) {
                                    mDownloadManager.pauseDownload(id);
                                    mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                        @Override
                                        public void onSureClick() {
                                            // Resumes the id captured when this dialog was built,
                                            // which is the download paused on this cursor pass.
                                            mDownloadManager.resumeDownload(id);
                                        }

                                        @Override
                                        public void cancelClick() {

                                        }
                                    }, "您正在使用移动网络下载应用，是否继续？");
                                    mConfirmationDialog.showDialog();
                                    isGNetWork = false;
                                }
                                break;
                        }
                        // Called for every row, including one just paused; the status passed is
                        // the one read before pausing.
                        mIDownloadAllListener.downloadingView(gameId, id, status, progress, path);
                    } while (data.moveToNext());
                } else {
                    if (mIDownloadAllListener != null)
                        mIDownloadAllListener.unDownloadView();

                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * 接口监听下载的游戏
     */
    public void monitorDownloadData(final String gameId) {
        // Same visibility filter as monitorAllDownloadData, narrowed to one game.
        final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1' AND game_id = ?";
        mContext.getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // A null gameId becomes the text "null" through String.valueOf, so it matches only
                // a row that stores that text.
                return new CursorLoader(mContext, DownloadUtils.URI, null,
                        SELECTION, new String[]{String.valueOf(gameId)}, "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // Only the first row, the newest id for this game, is shown; older rows for the
                // same game are ignored.
                if (data != null && data.moveToFirst()) {
                    setDownloadingView(data);
                } else {
                    if (mIDownloadListener != null)
                        mIDownloadListener.unDownloadView();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Single-game listener, set by setIDownloadListener; it may be null, and every call site
     * checks for that.
     */
    IDownloadListener mIDownloadListener;

    public void setIDownloadListener(IDownloadListener listener) {
        mIDownloadListener = listener;
    }

    public void setIDownloadAllListener(IDownloadAllListener listener) {
        mIDownloadAllListener = listener;
    }

    /**
     * Receives one game's state from monitorDownloadData, plus install results and start events.
     */
    public interface IDownloadListener {
        void downloadingView(long id, int status, int progress, String path);

        void unDownloadView();

        void installInfo(AppInfoBean bean);

        void startDownload();
    }

    /**
     * Used by monitorDownloadData; it expects the cursor to be already moved to a row.
     */
    private void setDownloadingView(Cursor cursor) {
        initColumnId(cursor);
        // Without a single-game listener the row is ignored, including the network check.
        if (mIDownloadListener != null) {
            final long id = cursor.getLong(mIdColumnId);
            int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
            long currentBytes = cursor.getLong(mCurrentBytesColumnId);
            long totalBytes = cursor.getLong(mTotalBytesColumnId);
            int progress = DownloadUtils.calculateProgress(totalBytes, currentBytes);
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            switch (status) {
                // downloadingView below is called synchronously, while the install state from
                // isInstallAppPath arrives later on the main thread, so the listener sees the
                // finished status before installInfo.
                case 8:
                    //下载成功的时候要显示为安装
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                    isInstallAppPath(path);
                    break;
                case 2://如果正在下载查看有没有在Wi-Fi状态
                case 1:
                    // Same mobile-network rule as in monitorAllDownloadData, sharing the static
                    // isGNetWork flag, so a prompt shown on either path suppresses the other.
                    if (isGNetWork && (com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 4 || com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 5 || com.dou361.ijkplayer.utils.NetworkUtils.getNetworkType(mContext) == 6)) {
                        mDownloadManager.pauseDownload(id);
                        mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                            @Override
                            public void onSureClick() {
                                mDownloadManager.resumeDownload(id);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }, "您正在使用移动网络下载应用，是否继续？");
                        mConfirmationDialog.showDialog();
                        isGNetWork = false;
                    }
                    break;
            }
            mIDownloadListener.downloadingView(id, status, progress, path);
        }

    }

    /**
     * 下载中按钮点击事件
     */
    public void downloadingAction(long id, int status, String path) {
        // Example: a tap on a row with status 4 resumes it, 16 restarts it, and 1 or 2 pauses it;
        // any other status does nothing.
        switch (status) {
            case 8://下载成功
                // A finished download whose file has been removed does nothing on tap.
                if (new File(path).exists()) {
                    FileUtils.openFile(mContext, path);
                }
                break;
            case 2:
            case 1:
                mDownloadManager.pauseDownload(id);
                break;
            case 4://暂停
                mDownloadManager.resumeDownload(id);
                break;
            case 16://失败
                mDownloadManager.restartDownload(id);
                break;
            default:
                break;
        }

    }

    /**
     * Unlike the monitor queries, this one does not filter on visibility or the deleted flag; the
     * caller owns the returned cursor and must close it.
     */
    public Cursor getCursor(String idColumnId) {
        return mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{idColumnId}, null);
    }


    /**
     * 根据游戏id获取对应状态
     */
    public int getDownloadStatus(String idColumnId) {
        // Also unfiltered, and with no sort order, so the first row comes in the provider's
        // default order. It returns -1 when no row exists for the game, and the finally closes the
        // cursor on both returns.
        Cursor cursor = mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{idColumnId}, null);
        try {
            if (cursor.moveToFirst()) {
                int status = DownloadUtils.translateStatus(cursor.getInt(cursor.getColumnIndex("status")));
                return status;
            } else {
                return -1;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * All-downloads listener, set by setIDownloadAllListener; it may be null.
     */
    IDownloadAllListener mIDownloadAllListener;

    /**
     * Carries one app's install check from the io thread to the listeners. versionCode is the
     * given or APK version and currentVersionCode the installed one, which is left at 0 when the
     * app is not installed.
     */
    public static class AppInfoBean {
        String packageName;
        int versionCode;
        int currentVersionCode;
        boolean isInstallApp;
        int position;//列表的位置
        String path;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getCurrentVersionCode() {
            return currentVersionCode;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setCurrentVersionCode(int currentVersionCode) {
            this.currentVersionCode = currentVersionCode;
        }

        public boolean isInstallApp() {
            return isInstallApp;
        }

        public void setInstallApp(boolean installApp) {
            isInstallApp = installApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        @Override
        public String toString() {
            // toString leaves out position, path and currentVersionCode.
            return "AppInfoBean{" +
                    "packageName='" + packageName + '\'' +
                    ", versionCode=" + versionCode +
                    ", isInstallApp=" + isInstallApp +
                    '}';
        }
    }

    /**
     * Created lazily by addSubscription and never replaced.
     */
    private CompositeSubscription mCompositeSubscription;

    public void onUnsubscribe() {
        // Once a CompositeSubscription is unsubscribed, RxJava unsubscribes any later add
        // immediately, so install checks started after onUnsubscribe never deliver; call it only
        // when the host is done with the helper.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 处理数据
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // subscribeOn(io) keeps the package manager lookups in the map step off the main thread,
        // and observeOn(mainThread) puts the listener callbacks on the UI thread, where views can
        // be touched.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
