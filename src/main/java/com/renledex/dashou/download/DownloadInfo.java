/*
 * Holds the details of one APK download: size, file name, addresses, type, image and app name.
 * Each value is written through its own setter.
 */
package com.renledex.dashou.download;

/**
 * One APK download prepared by ApkDownUtils.
 */
public class DownloadInfo {

    private int fileLenght;
    private String fileName;
    private String url;
    private String downloadUrl;
    private String type;
    private String imgURL;
    private String appName;

    public void setFileLenght(int fileLenght) {
        this.fileLenght = fileLenght;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
