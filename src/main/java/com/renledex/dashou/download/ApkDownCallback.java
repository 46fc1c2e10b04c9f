/*
 * Single callback through which ApkDownUtils delivers the DownloadInfo it builds for an APK link.
 */
package com.renledex.dashou.download;

/**
 * 下载回调
 */
public interface ApkDownCallback {

    public void downloadOnClick(DownloadInfo info);
}
