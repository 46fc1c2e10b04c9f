/*
 * Holds the descriptive, version and engine data of one game as plain public fields, plus a
 * toString that prints every field for logging. The class validates nothing and sets no defaults,
 * so until written, a string field stays null, a number stays 0 and mGameMode stays null. Code
 * reading these fields must allow for those values.
 */
package com.cyledor.cocosplay.tiny;

public class CocosPlayGameInfo {

    public String mGameKey;
    public String mPackageName;
    public String mPluginApkName;

    public String mDownloadUrl;
    public String mFullGameDownloadUrl;
    public String mGameName;

    /**
     * The text version and the numeric mGameVersionCode are separate fields, and nothing here
     * keeps them consistent with each other.
     */
    public String mGameVersion;
    public int mGameVersionCode;
    public int mGameHotVersionCode;

    public String mGameGenuineVersion;
    public int mGameGenuineVersionCode;

    /**
     * This is the only long among the numeric fields; the other version codes are ints.
     */
    public long mSceneManifestVersion;
    public String mSceneManifestMD5;
    public String mEngineVersion;
    public String mEngine;
    public String mEngineArch;
    public CocosPlayGameModeEnum mGameMode;
    public String mIconLink;
    public String mDescription;

    public int mOrientation;

    public int mStar;
    public int mDuration;
    public String mArchCompatible;
    public int mOfflineSupport;
    public int mPrefetchType;
    public int mClickCount;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers and the enum are not. A null
        // string therefore prints as 'null', which looks the same as the literal text "null".
        return "CocosPlayGameInfo{" +
                "mGameKey='" + mGameKey + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mPluginApkName='" + mPluginApkName + '\'' +
                ", mDownloadUrl='" + mDownloadUrl + '\'' +
                ", mFullGameDownloadUrl='" + mFullGameDownloadUrl + '\'' +
                ", mGameName='" + mGameName + '\'' +
                ", mGameVersion='" + mGameVersion + '\'' +
                ", mGameVersionCode=" + mGameVersionCode +
                ", mGameHotVersionCode=" + mGameHotVersionCode +
                ", mGameGenuineVersion='" + mGameGenuineVersion + '\'' +
                ", mGameGenuineVersionCode=" + mGameGenuineVersionCode +
                ", mSceneManifestVersion=" + mSceneManifestVersion +
                ", mSceneManifestMD5='" + mSceneManifestMD5 + '\'' +
                ", mEngineVersion='" + mEngineVersion + '\'' +
                ", mEngine='" + mEngine + '\'' +
                ", mEngineArch='" + mEngineArch + '\'' +
                ", mGameMode=" + mGameMode +
                ", mIconLink='" + mIconLink + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mOrientation=" + mOrientation +
                ", mStar=" + mStar +
                ", mDuration=" + mDuration +
                ", mArchCompatible='" + mArchCompatible + '\'' +
                ", mOfflineSupport=" + mOfflineSupport +
                ", mPrefetchType=" + mPrefetchType +
                ", mClickCount=" + mClickCount +
                '}';
    }
}
