/*
 * Stand-in for the CocosPlay game runtime (the engine inside the downloaded libcocosplay jar).
 * No game engine is here: a game handed to it fails to load (the loading-failed listener is told),
 * the game list is empty, and the other calls of the shell's CocosPlayCore find no method and keep
 * their defaults.
 */
package com.cyledor.cocosplay.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.cyledor.cocosplay.tiny.CocosPlayGameInfo;
import com.cyledor.cocosplay.tiny.callback.CocosPlayLoadingGameFailedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayRequestGameInfoListListener;

import java.util.ArrayList;

public final class CocosPlayRuntime {

    private static String appId;
    private static String rootPath;
    private static CocosPlayLoadingGameFailedListener loadingGameFailedListener;

    public static void init(Context context, String appId, String rootPath, String loadActivityName,
                            String gameActivityName) {
        CocosPlayRuntime.appId = appId;
        CocosPlayRuntime.rootPath = rootPath;
    }

    public static String getCAppID() {
        return appId;
    }

    public static String getRootPath() {
        return rootPath;
    }

    public static void setOnLoadingGameFailedListener(CocosPlayLoadingGameFailedListener listener) {
        loadingGameFailedListener = listener;
    }

    public static void runGame(Activity activity, String gameKey, String extraInfo) {
        loadingFailed(gameKey);
    }

    public static void runGameWithIntent(Activity activity, String gameKey, String extraInfo, Intent gameIntent) {
        loadingFailed(gameKey);
    }

    public static void runGameWithBackground(Activity activity, String gameKey, Drawable loadingBgDrawable) {
        loadingFailed(gameKey);
    }

    public static void requestGameInfoList(int pageIndex, int pageSize, CocosPlayRequestGameInfoListListener listener) {
        listener.onRequestGameInfoList(new ArrayList<CocosPlayGameInfo>());
    }

    private static void loadingFailed(String gameKey) {
        if (loadingGameFailedListener != null) {
            loadingGameFailedListener.onLoadingGameFailed(gameKey, "no game engine in the stand-in runtime");
        }
    }
}
