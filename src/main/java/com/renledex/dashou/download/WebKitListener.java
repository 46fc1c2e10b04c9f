/*
 * Receives WebView events shaped like WebChromeClient and WebViewClient callbacks: progress,
 * title, icon, page start and finish, and errors. It also has hooks to register a view for a
 * context menu, react to a long press with download details, and record a download's id, URL,
 * directory, file name, package and logo.
 */
package com.renledex.dashou.download;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

public interface WebKitListener {
    public void onProgressChanged(WebView view, int progress);

    public void onReceivedTitle(WebView view, String title);

    public void onReceivedIcon(WebView view, Bitmap icon);

    public void onPageStarted(WebView view, String url, Bitmap favicon);

    public void onPageFinished(WebView view, String url);

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    public void registerForContextMenu(View view);

    public void onWebViewLongClick(String[] downloadInfo, List<String> downloadImg, String packageName, String url);

    public void setDownLoadInfo(long downloadId, String url, String saveDir, String fileName, String packageName, String logoUrl);


}
