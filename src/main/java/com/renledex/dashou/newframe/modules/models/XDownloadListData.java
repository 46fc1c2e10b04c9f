/*
 * Mutable record with only the implicit no-argument constructor, so every field starts at its Java
 * default (0, false or null) until a setter runs. Setters store values exactly as given, with no
 * checks or conversions. It is neither Parcelable nor Serializable, so an instance cannot go into
 * an Intent or Bundle as it is.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * One row of the system download list, built by DownloadManagerAllHelper; not from JSON.
 */
public class XDownloadListData {
    /**
     * Byte counts are long, so sizes past Integer.MAX_VALUE (about 2 GB) do not overflow. The int
     * downloadProgress is a separate field and is not computed from these two here.
     */
    private long currentBytes;
    /**
     * Two version codes are stored side by side, and nothing in this class compares them.
     */
    private int currentVersionCode;
    private long downloadId;
    private String downloadPath;
    private int downloadProgress;
    /**
     * Left unset, the status reads 0. XGameInfoModel.DownloadDataBean starts its status at -1, so
     * the two types differ in their default.
     */
    private int downloadStatus;
    private String gameLogo;
    private String gameName;
    private String game_id;
    private boolean installApp;
    private String packageName;
    private long totalBytes;
    private int versionCode;
    private String versionName;
    private int version_id;

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public void setCurrentVersionCode(int currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public boolean isInstallApp() {
        return installApp;
    }

    public void setInstallApp(boolean installApp) {
        this.installApp = installApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }
}
