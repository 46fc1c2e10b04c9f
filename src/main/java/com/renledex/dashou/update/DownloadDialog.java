/*
 * Downloads a file over HTTP on a background AsyncTask while an untitled dialog shows its
 * progress, retries automatically on failure, and on success asks the system to install the saved
 * file as an Android package. onCreate builds the whole view tree in code and then starts a
 * DownloadAsyncTask with the URL and, if one was given, a target directory; without a directory
 * the task writes into the context's cache directory. The task reports state through one reused
 * ProgressData via publishProgress. onProgressUpdate turns error codes into retries by clicking
 * the retry button, which cancels the old task and starts a new one. The shared
 * mRetryDownloadTimes counter caps those automatic retries.
 */
package com.renledex.dashou.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 用于下载并启动安装程序
 */
public class DownloadDialog extends Dialog {
    private static final String TAG = "DownloadDialog";

    private String mDownloadURL; // 下载地址
    /**
     * Target directory for the saved file. Null makes the task use the cache directory, and it
     * also decides whether execute gets one argument or two.
     */
    private String mFileDir;
    private TextView mProgressPercent;
    private TextView mProgressNumber;
    private LinearLayout mDownloadInfoLayout;
    private ProgressBar mProgress;
    private TextView mDowloadHint;
    private TextView mDownloadResult;
    /**
     * When true the cancel button is never added, so the only exit is a finished download or the
     * retry path, because setCancelable(false) also blocks the back key.
     */
    private boolean isCanNotBeCancel;

    private static final int K = 1024;
    private static final int M = 1024 * K;
    private static final int RETRY_TIMES = 3;
    /**
     * Retry budget shared by every task this dialog starts. Each error update takes one from it.
     * With 3: the first error leaves 2 and retries, the second leaves 1 and retries, the third
     * reaches 0 and stops, then resets to 3 for a manual retry.
     */
    private int mRetryDownloadTimes = RETRY_TIMES;

    /**
     * Formats a fraction as a percentage, e.g. 0.5 becomes "50%".
     */
    private final NumberFormat mPercentNumberFormat = NumberFormat.getPercentInstance();
    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 1.5 gives "1.5" and 2.0 gives "2".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("###.##");
    private Button mRetryBtn;
    private Button mCancelBtn;

    /**
     * Assigned in onCreate before the first task starts. The task reads it for proxy detection,
     * the cache directory and startActivity.
     */
    private Context mContext;
    /**
     * The task currently running; replaced on every retry. It stays null until onCreate runs, and
     * both button listeners rely on onCreate having started one.
     */
    private DownloadAsyncTask mDownloadAsyncTask;

    /**
     * The cancel button is shown because isCanNotBeCancel stays false.
     */
    public DownloadDialog(Context context, String downloadURL, String fileDir) {
        super(context);
        mDownloadURL = downloadURL;
        mFileDir = fileDir;
    }

    /**
     * mFileDir stays null here, so the file goes to the cache directory.
     */
    public DownloadDialog(Context context, String downloadURL, boolean isCanNotBeCancel) {
        super(context);
        mDownloadURL = downloadURL;
        this.isCanNotBeCancel = isCanNotBeCancel;
    }

    public DownloadDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which comes later in this method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout Layout = new LinearLayout(getContext());
        Layout.setOrientation(LinearLayout.VERTICAL);
        Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // 下载提示
        mDowloadHint = new TextView(getContext());
        mDowloadHint.setPadding(10, 10, 0, 0);
        mDowloadHint.setText("正在获取下载文件大小，请稍候...");
        Layout.addView(mDowloadHint, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // 进度条
        mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setIndeterminate(false);
        // A range of 0 to 100 lets onProgressUpdate pass a whole percentage straight in.
        mProgress.setMax(100);
        mProgress.setPadding(10, 0, 10, 0);
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressLayoutParams.setMargins(0, 10, 0, 0);
        progressLayoutParams.gravity = Gravity.CENTER;
        mProgress.setLayoutParams(progressLayoutParams);
        Layout.addView(mProgress);

        // 显示百分比和文件大小
        mDownloadInfoLayout = new LinearLayout(getContext());
        mProgressPercent = new TextView(getContext());
        mProgressPercent.setPadding(10, 0, 0, 0);
        mProgressPercent.setText("0%");
        mDownloadInfoLayout.addView(mProgressPercent, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mProgressNumber = new TextView(getContext());
        LinearLayout.LayoutParams progressNumberLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressNumberLayoutParams.setMargins(60, 0, 0, 0);
        mDownloadInfoLayout.addView(mProgressNumber, progressNumberLayoutParams);
        // Reuses the progress bar's LayoutParams object, so this row gets the same top margin and
        // centre gravity.
        Layout.addView(mDownloadInfoLayout, progressLayoutParams);

        // 下载结果
        mDownloadResult = new TextView(getContext());
        mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载");
        LinearLayout.LayoutParams progressResultLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressResultLayoutParams.setMargins(20, 10, 0, 0);
        // Hidden until an error update or the final failure shows it.
        mDownloadResult.setVisibility(View.GONE);
        Layout.addView(mDownloadResult, progressResultLayoutParams);

        // 按钮布局
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        buttonLayout.setPadding(10, 10, 10, 5);

        // 重新下载按钮
        mRetryBtn = new Button(getContext());
        mRetryBtn.setText("重新下载");
        // Puts the view back to its starting state, stops the current task and starts a fresh one.
        // An AsyncTask instance can execute only once, so a new instance is always needed.
        mRetryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDowloadHint.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                mDownloadInfoLayout.setVisibility(View.VISIBLE);
                mDownloadResult.setVisibility(View.GONE);

                // 进度条重置成0
                mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                mProgress.setProgress(0);
                mProgressPercent.setText("0%");
                mProgressNumber.setText("");

                // Stops a task that is still reading so it quits its loop; cancelling a task that
                // already finished has no effect.
                mDownloadAsyncTask.cancel(true);

                // 重新使用DownloadAsyncTask
                if (mFileDir != null) {
                    mDownloadAsyncTask = new DownloadAsyncTask();
                    mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
                } else {
                    mDownloadAsyncTask = new DownloadAsyncTask();
                    mDownloadAsyncTask.execute(mDownloadURL);
                }

            }
        });

        // 取消按钮
        mCancelBtn = new Button(getContext());
        mCancelBtn.setText("取消");
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDownloadAsyncTask.cancel(true);
                // cancel() dismisses the dialog as a cancellation, which notifies any cancel
                // listener.
                DownloadDialog.this.cancel();

            }
        });

        // 添加按钮到按钮布局
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        btnLayoutParams.gravity = Gravity.CENTER;
        buttonLayout.addView(mRetryBtn, btnLayoutParams);
        if (!isCanNotBeCancel) {
            buttonLayout.addView(mCancelBtn, btnLayoutParams);
        }
        // Back key and outside touches never dismiss the dialog; only the cancel button can.
        setCancelable(false);
        Layout.addView(buttonLayout);
        this.setContentView(Layout);

        // Set after setContentView so the window spans the screen width and wraps its height.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mContext = getContext();

        // The download starts as soon as the dialog is created, with the same argument choice the
        // retry button uses.
        if (mFileDir != null) {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL, mFileDir);
        } else {
            mDownloadAsyncTask = new DownloadAsyncTask();
            mDownloadAsyncTask.execute(mDownloadURL);
        }
    }

    /**
     * Runs a shell chmod through Runtime.exec and blocks until it exits. IO and interrupt failures
     * are only printed, so the caller goes on either way.
     */
    public void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command).waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when external storage is mounted and its free bytes are strictly greater
     * than downloadFileSize. A RuntimeException from StatFs gives false.
     */
    public boolean isEnoughSpaceInSDcard(long downloadFileSize) {
        boolean isSDCardExist = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        boolean isEnoughSpace = false;

        if (isSDCardExist) {
            File pathFile = Environment.getExternalStorageDirectory();
            String path = pathFile.getAbsolutePath();
            try {
                StatFs stat = new StatFs(path);
                long availableBlocks = stat.getAvailableBlocks();
                long blockSize = stat.getBlockSize();
                // Free bytes are free blocks times block size, e.g. 1000 blocks of 4096 bytes is
                // 4,096,000 bytes.
                long availableSpace = availableBlocks * blockSize;

                if (availableSpace > downloadFileSize) {
                    isEnoughSpace = true;

                }
            } catch (RuntimeException e) {
                isEnoughSpace = false;
            }
        }

        return isEnoughSpace;
    }

    /**
     * Takes the URL and an optional directory as params. It publishes ProgressData and returns the
     * saved file's path, or null on failure.
     */
    private class DownloadAsyncTask extends AsyncTask<String, ProgressData, String> {
        /**
         * Fallback total of 2 MB used when the server reports no length, so the percentage always
         * has a non-zero denominator.
         */
        final long DEFAULT_DOWNLOAD_SIZE = 2 * M;
        /**
         * Progress is published only after at least 2 KB since the last publish; with 1 KB reads
         * that is every second read.
         */
        final int PROGRESS_THRESHOLD = 2 * K;
        /**
         * Both timeouts are 15 seconds, in milliseconds.
         */
        static final int HTTP_SOTIMEOUT = 1000 * 15;
        static final int HTTP_CONNECTIONTIMEOUT = 1000 * 15;

        /** 进度更新无错误 */
        static final int ERROR_CODE_OK = 0;

        /** 进度更新I/O异常 */
        static final int ERROR_CODE_IO_EXCEPTION = 1;

        /** 进度更新SocketTimeout异常 */
        static final int ERROR_CODE_SOCKET_TIMEOUT = 2;

        @Override
        protected String doInBackground(String... params) {
            InputStream responseInputStream = null;
            FileOutputStream fileOutputStream = null;
            String dstPath = null;
            // One object is reused for every publish. The UI thread reads whatever values it holds
            // when each update runs.
            ProgressData mProgressData = new ProgressData(0, DEFAULT_DOWNLOAD_SIZE, ERROR_CODE_OK);

            String downloadURL = params[0];
            String sdcard = params.length > 1 ? params[1] : null;
            HttpClient httpClient = null;

            HttpHost proxy = detectProxy();
            String filename = downloadURL.substring(downloadURL.lastIndexOf("/"));

            try {
                httpClient = createHttpClient();
                if (proxy != null) {
                    // When detectProxy found one, every request from this client is routed through
                    // the system proxy.
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }

                HttpGet httpGet = new HttpGet(downloadURL);
                httpGet.setHeader("Accept-Encoding", "deflate");
                if (proxy != null) {
                    // Extra headers are sent only through a proxy; X-Online-Host carries the
                    // original host of the URL.
                    httpGet.addHeader("X-Online-Host", httpGet.getURI().getHost());
                    httpGet.addHeader("User-Agent",
                            "Mozilla/5.0 (Macintosh; PPC Mac OS X; U; en) Opera 8.0");
                }

                HttpResponse response = null;
                response = httpClient.execute(httpGet);

                int statusCode = response.getStatusLine().getStatusCode();

                // Only 200 and 206 are treated as a file body; any other status goes to the error
                // branch.
                if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {

                    // 检测cmwap升级
                    Header contentType = response.getFirstHeader("Content-Type");
                    // A Content-Type containing "wap.wml" past its first character means a page
                    // came back instead of the file, so it is reported as an IO error.
                    if (contentType != null
                            && contentType.getValue() != null
                            && contentType.getValue().indexOf("wap.wml") > 0) {
                        Log.d(TAG, "cmwap wap.wml content-type found");
                        mProgressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                        publishProgress(mProgressData);
                        // cancel(true) stops onPostExecute from running, so nothing is installed,
                        // and the error update above drives the retry.
                        cancel(true);
                        return null;
                    }

                    HttpEntity entity = response.getEntity();
                    responseInputStream = entity.getContent();

                    if (responseInputStream == null) {
                        mProgressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                        publishProgress(mProgressData);
                        cancel(true);
                        return null;
                    }

                    long totalLength = entity.getContentLength();
                    // getContentLength gives a negative value when the length is unknown, so the 2
                    // MB fallback is used instead.
                    if (totalLength <= 0) {
                        totalLength = DEFAULT_DOWNLOAD_SIZE;
                    }

                    String fileCachePath = sdcard;
                    if (fileCachePath != null) {
                        File fileCacheFile = new File(fileCachePath);
                        // The mkdirs result is ignored; if the directory can't be created,
                        // createNewFile or the stream below fails into the IOException path.
                        fileCacheFile.mkdirs();
                    } else {
                        fileCachePath = mContext.getCacheDir().getAbsolutePath();
                    }
                    Log.d(TAG, "cachePath " + fileCachePath);
                    dstPath = fileCachePath + filename;
                    Log.d(TAG, "path " + dstPath);
                    File file = new File(dstPath);
                    // Removes any earlier file with the same name so the download starts from an
                    // empty file.
                    if (file.exists() || file.isDirectory()) {
                        file.delete();
                    }

                    if (!file.createNewFile()) {
                        // The second attempt builds the path with an explicit separator and the
                        // name without its leading slash.
                        dstPath = fileCachePath + "/" + filename.substring(1);
                        file = new File(dstPath);
                        file.createNewFile();
                    }

                    fileOutputStream = new FileOutputStream(file);
                    long curLength = 0;
                    byte[] buffer = new byte[K];
                    int count = 0;
                    long lastProgressSize = 0;

                    // This first publish shows 0 against the real total before any bytes arrive.
                    mProgressData.setData(curLength, totalLength, ERROR_CODE_OK);
                    publishProgress(mProgressData);
                    // isCancelled is checked before each read, so a retry or cancel stops the loop
                    // at the next 1 KB block. A read result of -1 ends it at end of stream.
                    while (!isCancelled()
                            && ((count = responseInputStream.read(buffer, 0, K)) > 0)) {
                        fileOutputStream.write(buffer, 0, count);
                        curLength += count;
                        if ((curLength - lastProgressSize) >= PROGRESS_THRESHOLD) {
                            lastProgressSize = curLength;

                            mProgressData.setData(curLength, totalLength, ERROR_CODE_OK);
                            publishProgress(mProgressData);
                        }
                    }
                    // Applied only when the server gave a positive length and the task wasn't
                    // cancelled. Fewer bytes than declared throws, which reports an IO error and
                    // triggers a retry.
                    if (!isCancelled() && entity.getContentLength() > 0
                            && curLength < entity.getContentLength()) {
                        throw new IOException("incomplete download");
                    }
                    fileOutputStream.close();
                    // Nulling the streams after closing keeps the finally block from closing them
                    // again.
                    fileOutputStream = null;
                    if (responseInputStream != null) {
                        responseInputStream.close();
                        responseInputStream = null;
                    }
                } else {
                    // The status is neither 200 nor 206, so the task is cancelled and returns
                    // null, and no install follows.
                    mProgressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                    publishProgress(mProgressData);
                    cancel(true);
                    dstPath = null;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                mProgressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(mProgressData);
                // A null result makes onPostExecute skip the install.
                dstPath = null;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                mProgressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(mProgressData);
                dstPath = null;
            } catch (SocketException e) {
                e.printStackTrace();
                mProgressData.errorCode = ERROR_CODE_SOCKET_TIMEOUT;
                publishProgress(mProgressData);
                dstPath = null;
            } catch (IOException e) {
                e.printStackTrace();
                mProgressData.errorCode = ERROR_CODE_IO_EXCEPTION;
                publishProgress(mProgressData);
                dstPath = null;
            } finally {
                if (httpClient != null) {
                    // Shutting down the connection manager releases the connection on every path,
                    // success or failure.
                    httpClient.getConnectionManager().shutdown();
                    httpClient = null;
                }

                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                        fileOutputStream = null;
                    }

                    if (responseInputStream != null) {
                        responseInputStream.close();
                        responseInputStream = null;
                    }
                } catch (IOException e) {
                }
            }

            return dstPath;
        }

        /**
         * Builds a client with 15-second connect and read timeouts that follows redirects. Its
         * registry has only the http scheme on port 80, served by a single-connection manager. If
         * building it throws, it falls back to a default client with the same params.
         */
        private HttpClient createHttpClient() {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECTIONTIMEOUT);
            HttpConnectionParams.setSoTimeout(params, HTTP_SOTIMEOUT);
            HttpClientParams.setRedirecting(params, true);
            try {
                SchemeRegistry registry = new SchemeRegistry();
                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                SingleClientConnManager mgr = new SingleClientConnManager(params, registry);
                return new DefaultHttpClient(mgr, params);
            } catch (Exception e) {
            }
            return new DefaultHttpClient(params);
        }

        /**
         * Returns the system default proxy only when Wi-Fi isn't in use and a proxy host is set;
         * otherwise it returns null.
         */
        private HttpHost detectProxy() {
            String proxyHost = Proxy.getDefaultHost();
            int defaultPort = Proxy.getDefaultPort();

            boolean isWifiOpen = false;
            try {
                if (mContext != null) {
                    WifiManager wm = (WifiManager) mContext
                            .getSystemService(Context.WIFI_SERVICE);
                    if (wm != null) {
                        isWifiOpen = wm.isWifiEnabled();
                        if (isWifiOpen) {
                            WifiInfo wifiInfo = wm.getConnectionInfo();
                            int ip = wifiInfo.getIpAddress();
                            // Wi-Fi that is enabled but has an IP of 0 counts as not in use, so
                            // the proxy is still applied.
                            if (ip == 0) {
                                isWifiOpen = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

            if (!isWifiOpen && proxyHost != null) {
                return new HttpHost(proxyHost, defaultPort);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ProgressData... values) {
            super.onProgressUpdate(values);
            ProgressData progressData = values[0];
            switch (progressData.errorCode) {
            case ERROR_CODE_OK:
                mDowloadHint.setText("正在下载，请稍候...");
                mDownloadInfoLayout.setVisibility(View.VISIBLE);
                mDownloadResult.setVisibility(View.GONE);

                // Totals above 1 MB are shown in MB, others in KB. Example: 1,048,576 of 3,145,728
                // bytes shows "1MB/3MB", sets the bar to 33 and the text to "33%".
                int fileSizeType = K;
                String fileSizeStr = "KB";
                if (progressData.totalSize > M) {
                    fileSizeType = M;
                    fileSizeStr = "MB";
                }

                double totalSize = (double) progressData.totalSize / fileSizeType;
                double finishedSize = (double) progressData.downloadSize / fileSizeType;
                // totalSize is never zero here, because doInBackground replaces an unknown length
                // with 2 MB.
                double percent = (double) (progressData.downloadSize) / (double) progressData.totalSize;

                int percentage = (int) (percent * 100);
                mProgress.setProgress(percentage);

                mProgressNumber.setText(mDecimalFormat.format(finishedSize) + fileSizeStr + "/"
                        + mDecimalFormat.format(totalSize) + fileSizeStr);

                mProgressPercent.setText(mPercentNumberFormat.format(percent));
                break;

            case ERROR_CODE_IO_EXCEPTION:

                mDownloadInfoLayout.setVisibility(View.GONE);
                mDownloadResult.setVisibility(View.VISIBLE);
                mDownloadResult.setText("下载出现异常，正在重试...");
                // Each IO error uses one retry. While some remain, the retry button is clicked;
                // once none remain the progress views are hidden, the failure text is shown and
                // the budget is reset.
                mRetryDownloadTimes--;
                if (mRetryDownloadTimes > 0) {
                    mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                    // performClick runs the retry listener at once, which cancels the task that
                    // published this update and starts a new one.
                    mRetryBtn.performClick();
                } else {
                    mDowloadHint.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                    mRetryDownloadTimes = RETRY_TIMES;
                }
                break;

            case ERROR_CODE_SOCKET_TIMEOUT:
                mDownloadInfoLayout.setVisibility(View.GONE);
                mDownloadResult.setVisibility(View.VISIBLE);
                mDownloadResult.setText("网络连接超时，正在重试...");
                // Timeouts follow the same retry and reset rules as IO errors, with different
                // text.
                mRetryDownloadTimes--;
                if (mRetryDownloadTimes > 0) {
                    mDowloadHint.setText("正在获取下载文件大小，请稍候...");
                    mRetryBtn.performClick();
                } else {
                    mDowloadHint.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                    mDownloadInfoLayout.setVisibility(View.GONE);
                    mDownloadResult.setVisibility(View.VISIBLE);
                    mDownloadResult.setText("很抱歉下载失败，请检查网络后重新下载。");
                    mRetryDownloadTimes = RETRY_TIMES;
                }
                break;
            default:
                break;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            boolean isNeedInstall = false;

            if (result != null && result.length() != 0) {
                isNeedInstall = true;
            }

            if (isNeedInstall) {
                // Makes the file readable by other processes, so the package installer can read it
                // even from the private cache directory.
                chmod("644", result);
                File file = new File(result);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because mContext may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package-archive MIME type makes the system hand the file to the package
                // installer.
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }

        }

    }// the end of DownloadAsyncTask

    /**
     * A mutable holder for bytes downloaded, the expected total and an error code. It is passed
     * from the background thread to onProgressUpdate.
     */
    private class ProgressData {
        long downloadSize;
        long totalSize;
        int errorCode;

        ProgressData(long downloadsize, long totalSize, int errCode) {
            this.downloadSize = downloadsize;
            this.totalSize = totalSize;
            this.errorCode = errCode;
        }

        void setData(long downloadSize, long totalSize, int errorCode) {
            this.downloadSize = downloadSize;
            this.totalSize = totalSize;
            this.errorCode = errorCode;
        }
    } // the end of ProgressData

}
