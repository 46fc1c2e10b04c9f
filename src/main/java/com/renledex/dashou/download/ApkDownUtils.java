/*
 * Resolves an APK link on a worker thread and returns a filled DownloadInfo to the caller's
 * callback. download starts a thread that opens the URL, reads the final URL, content length and
 * Content-Disposition header, registers a target path through FileUtils, then posts the
 * DownloadInfo as a Message to handler. handler runs on the Looper of the thread that built this
 * object, so construct it on a thread with a Looper, such as the main thread; callbacks then
 * arrive there. If opening or reading the connection throws, the error is only printed and the
 * callback is not invoked.
 */
package com.renledex.dashou.download;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * APK 直接下载
 * </p>
 */
public class ApkDownUtils {

    /**
     * 回调
     */
    private ApkDownCallback apkDownCallback;

    public ApkDownUtils(ApkDownCallback apkDownCallback) {
        this.apkDownCallback = apkDownCallback;
    }

    /**
     * 下载文件
     *
     * @param real_down_url 真实的下载地址
     * @param game_name     　游戏名称
     * @param game_logo     游戏logo地址
     */
    public void download(final String real_down_url, final String game_name, final String game_logo) {
        // Passes null as down_url, so the resulting DownloadInfo carries a null download URL.
        download(real_down_url, game_name, game_logo, null);
    }

    /**
     * 下载文件
     *
     * @param real_down_url 真实的下载地址
     * @param game_name     　游戏名称
     * @param game_logo     游戏logo地址
     * @param down_url      下载地址
     */
    public void download(final String real_down_url, final String game_name, final String game_logo, final String down_url) {
        // Network work runs off the calling thread, since Android forbids network access on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(real_down_url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // getResponseCode connects and returns -1 only when the reply is not valid
                    // HTTP, so any real status code takes this branch.
                    if (conn.getResponseCode() != -1) {
                        // Read after connecting, so it reflects any redirect the connection
                        // followed and can differ from real_down_url.
                        URL dUrl = conn.getURL();
                        // -1 when the server sends no length.
                        int fileLenght = conn.getContentLength();
                        String contentDisposition = conn.getHeaderField("Content-Disposition");
                        String fileName;
                        // The header value is used as is; without it, the path and query of the
                        // final URL serve as the name.
                        if (contentDisposition != null && contentDisposition.length() >= 1) {
                            fileName = contentDisposition;
                        } else {

                            fileName = dUrl.getFile();
                        }

                        // The path is keyed by real_down_url; fileName is used only here, while
                        // the DownloadInfo below takes game_name as its file name.
                        FileUtils.generateFilePath(real_down_url, fileName, ".apk", fileLenght);

                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.setFileLenght(fileLenght);
                        downloadInfo.setFileName(game_name);
                        downloadInfo.setUrl(real_down_url);
                        downloadInfo.setDownloadUrl(down_url);
                        downloadInfo.setType(".apk");
                        downloadInfo.setImgURL(game_logo);
                        downloadInfo.setAppName(game_name);

                        Message msg = new Message();
                        msg.obj = downloadInfo;
                        // The only path that reaches the callback; the exceptions below just
                        // print.
                        handler.sendMessage(msg);
                        return;
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Bound at construction to the current thread's Looper; handleMessage runs there and forwards
     * the DownloadInfo to apkDownCallback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            DownloadInfo info = (DownloadInfo) msg.obj;

            apkDownCallback.downloadOnClick(info);
            super.handleMessage(msg);
        }
    };

}
