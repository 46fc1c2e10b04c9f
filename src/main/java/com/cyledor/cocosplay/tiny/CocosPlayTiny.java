/*
 * Static entry point that sets up the environment and forwards almost everything to CocosPlayCore.
 * init records the context, app id and root path, then loads the SDK jar from the SDK path if the
 * file exists, initialises CocosPlayCore, and starts predownload either in this process or through
 * a service. Most other methods only work once that jar is loaded; setters for game start, game
 * exit, background-download and download-cancel listeners also cache the listener here for the
 * matching getter. Several UI setters record their arguments in switchInfo, which travels with the
 * custom loading activity intent. prepareCocosPlaySDK chooses the downloader that later cancel and
 * listener calls act on.
 */
package com.cyledor.cocosplay.tiny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cyledor.cocosplay.tiny.callback.CocosPlayAnalyseDownloadListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayCallbackListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDemoGameEndedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadCancelListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadInBackgroundListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayDownloadInMobileNetworkListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameDownloadListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameExitListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayGameStartListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayIncompatibleListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayLoadingGameFailedListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayPreGameBackListener;
import com.cyledor.cocosplay.tiny.callback.CocosPlayRequestGameInfoListListener;
import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

import java.io.File;

/**
 * The main class of CocosPlay Tiny.
 *
 * A brief summary of the function:
 *
 * <ul><li>init the CocosPlay Tiny</li>
 *     <li>manager the CocosPlay game</li></ul>
 * */
public final class CocosPlayTiny {

    private static final String TAG = "CocosPlayTiny";

    /**
     * This version and its code are returned by getTinySdkVersion and getTinySdkVersionCode and
     * logged at setup. They are independent of getVersion, which asks CocosPlayCore.
     */
    private static final String SDK_VERSION = "2.1.0.0";
    private static final int SDK_VERSION_CODE = 2100;


    private static Context appContext;
    static String appId;
    /**
     * This flag makes loadSdkIfPresent and loadCocosPlayJar load the jar at most once.
     * setSdkLoaded can reset it.
     */
    private static boolean sdkLoaded;

    /**
     * This is set only when the named class's direct superclass is CocosPlayTinyLoadActivity.
     * runGame with an orientation launches it.
     */
    private static Class<?> customLoadActivityClass;

    private static String customLoadActivityName;
    private static String customGameActivityName;

    private static String rootPath;

    /**
     * This is the fallback used when prepareCocosPlaySDK gets a null downloader. downloader holds
     * whichever one was chosen last, and cancelDownload and the listener accessors act on it.
     */
    private static DefaultCocosPlaySDKDownloader defaultDownloader = new DefaultCocosPlaySDKDownloader(false);
    private static CocosPlaySDKDownloader downloader = defaultDownloader;

    private static CocosPlayDownloadInBackgroundListener downloadInBackgroundListener;
    private static CocosPlayDownloadCancelListener downloadCancelListener;
    private static CocosPlayGameStartListener gameStartListener;
    private static CocosPlayGameExitListener gameExitListener;

    private static View loadContentView;
    private static String runningGameKey;
    private static Drawable runningGameBgDrawable;

    /**
     * Only the init overloads that take a load activity name set this flag. It decides, in
     * loadSdkIfPresent, whether predownload may go through a service.
     */
    private static boolean initWithLoadActivity;

    /**
     * This collects UI switch settings under keys built from the setter name, plus the game key
     * for per-game settings. The whole set is attached to the loading activity intent.
     */
    private static SwitchInfo switchInfo = new SwitchInfo();

    private CocosPlayTiny() {
    }

    /**
     * Initialize the CocosPlay Tiny environment.
     *
     *
     * @param context       The Context instance or Activity of Android.
     * @param appId         The AppId assigned by CocosPlay to developers when
     *                      registered
     * @param rootPath      The root path of CocosPlay to store game resources
     *
     */
    public static void init(Context context, String appId, String rootPath) {
        // setupSdk must run first, because loading uses ActivityHelper paths, and ActivityHelper
        // is initialised there together with appId and rootPath.
        setupSdk(context, appId, rootPath);
        loadSdkIfPresent(context);
    }

    static void initSdk(Context context) {
        // When the SDK is not yet loaded this does nothing, so calling it before the jar is loaded
        // has no effect.
        if (isCocosPlaySDKLoaded(context)) {
            CocosPlayCore.init(context, appId, rootPath, customLoadActivityName, customGameActivityName);
        }
    }

    static void startPreDownload(Context context, String rootPath1) {
        if (isCocosPlaySDKLoaded(context)) {
            CocosPlayCore.startPreDownload(context, appId, rootPath1);
        }
    }

    public static void init(Context context, String appId, String rootPath, String loadName) {
        // Both the flag and the load activity name are set before init, so loadSdkIfPresent sees
        // the flag and initSdk passes the name to CocosPlayCore.init.
        initWithLoadActivity = true;
        setCustomLoadActivity(loadName);
        init(context, appId, rootPath);
    }

    public static void init(Context context, String appId, String rootPath, String loadName, String gameName) {
        // The game activity name is set before delegating; an empty name is ignored, which leaves
        // any earlier value in place.
        setCustomGameActivity(gameName);
        init(context, appId, rootPath, loadName);
    }

    private static void setupSdk(Context context, String appId, String rootPath) {
        // The context is stored exactly as passed. If an Activity is given, that Activity is what
        // getContext returns.
        CocosPlayTiny.appContext = context;
        ActivityHelper.init(appContext);
        CocosPlayTiny.appId = appId;
        CocosPlayTiny.rootPath = rootPath;
        Log.i(TAG, "Version: " + SDK_VERSION + " VersionCode: " + SDK_VERSION_CODE);
    }

    static void setRootPath(String rootPath1) {
        rootPath = rootPath1;
    }

    static void setAppId(String appId) {
        CocosPlayTiny.appId = appId;
    }

    static String getCustomGameActivityName() {
        return customGameActivityName;
    }

    static void loadSdkIfPresent(Context context) {
        String cocosPlayTinyPath = getCocosPlaySDKPath();
        // Nothing happens if the jar is absent or already loaded. sdkLoaded is set before loading,
        // so it stays true even if the load itself does not succeed.
        if (new File(cocosPlayTinyPath).exists() && !sdkLoaded) {
            sdkLoaded = true;
            CocosPlayJarLoader.load(context, cocosPlayTinyPath, ActivityHelper.getOptimizedDirectory(), ActivityHelper.getLibrarySearchPath());

            initSdk(context);
            if (initWithLoadActivity) {
                String processName = ActivityUtils.getProcessName(context);
                // In a process whose name ends with this suffix, predownload runs directly. Any
                // other process starts CocosPlayTinyPreDownloadService, passing the app id and
                // root path as the "cappid" and "rootPath" extras.
                if (processName.endsWith("COCOSPLAY_DOWNLOAD_PROCESS")) {
                    if (ActivityUtils.isCocosPlaySDKLoaded(context)) {
                        Log.i(TAG, " start predownload service");
                        CocosPlayCore.runPreDownload(context, appId, rootPath);
                    }
                } else {
                    Intent intent = new Intent(context, CocosPlayTinyPreDownloadService.class);
                    intent.putExtra("cappid", appId);
                    intent.putExtra("rootPath", rootPath);
                    context.startService(intent);
                }
            } else {
                // Without a custom load activity, predownload always runs in the current process,
                // provided the SDK classes are reachable.
                if (ActivityUtils.isCocosPlaySDKLoaded(context)) {
                    Log.i(TAG, " start predownload service");
                    CocosPlayCore.runPreDownload(context, appId, rootPath);
                }
            }
            // Background tasks start in every branch once the jar has been loaded here.
            startBackgroundTasks(context);
        }
    }

    private static void startBackgroundTasks(Context context) {
        CocosPlayCore.startBackgroundTasks(context, appId, rootPath);
    }

    static void setCustomLoadActivity(String activityName) {
        try {
            // An empty name throws a RuntimeException. Only ClassNotFoundException is caught
            // below, so this exception and the superclass one propagate out of the init overloads.
            if (ActivityUtils.isEmpty(activityName)) {
                throw new RuntimeException("The parameter of initCustomLoadActivity can't is empty!!!");
            }
            // The name is stored before the class lookup, so it stays set even when lookup or the
            // superclass check fails.
            customLoadActivityName = activityName;
            Class<?> cls = Class.forName(activityName);
            // Only the direct superclass is compared. A class that extends a subclass of
            // CocosPlayTinyLoadActivity is rejected.
            if (cls.getSuperclass() == CocosPlayTinyLoadActivity.class) {
                customLoadActivityClass = cls;
            } else {
                throw new RuntimeException(activityName + " must extends com.cyledor.cocosplay.tiny.CocosPlayTinyLoadActivity!!!");
            }
        } catch (ClassNotFoundException e) {
            // A missing class is logged and swallowed, leaving customLoadActivityClass at its
            // previous value, which is null if none was set before.
            Log.e(TAG, "load " + activityName + " failed!!!");
            e.printStackTrace();
        }
    }

    static void setCustomGameActivity(String activityName) {
        if (!ActivityUtils.isEmpty(activityName)) {
            customGameActivityName = activityName;
        }
    }

    static void setSdkLoaded(boolean isLoaded) {
        sdkLoaded = isLoaded;
    }

    static boolean isSdkLoaded() {
        return sdkLoaded;
    }

    static Class<?> getCustomLoadActivityClass() {
        return customLoadActivityClass;
    }

    /**
     * Initialize the CocosPlay SDK that
     * contained in the CocosPlay Tiny jar package if present.
     *
     * @return if true, CocosPlay SDK is prepare.
     */
    @Deprecated
    public static boolean initCocosPlaySDK(Activity context, String appId, String rootPath) {
        // Unlike init, this does not store a context or initialise ActivityHelper; it only records
        // the app id and root path before delegating.
        CocosPlayTiny.appId = appId;
        CocosPlayTiny.rootPath = rootPath;
        return CocosPlayCore.initCocosPlaySDK(context, appId, rootPath);
    }

    /**
     * Initialize the CocosPlay SDK that contained in the CocosPlay Tiny jar package if present.
     *
     * @param context   Current Activity or Context.
     */
    public static boolean initCocosPlaySDK(Activity context) {
        return CocosPlayCore.initCocosPlaySDK(context, appId, rootPath);
    }

    /**
     * Load CocosPlay SDK from specify path.
     *
     * @param context   Current Activity or Context.
     * @param pluginPath   CocosPlay SDK plugin absolute path.
     */
    public static boolean loadCocosPlayJar(Context context, String pluginPath) {
        // The file check comes before the sdkLoaded check, so a missing file returns false even
        // when the SDK was loaded earlier.
        if(!new File(pluginPath).exists()) {
            Log.e(TAG, "loadCocosPlayJar failed, cocosplay jar not exist!!!");
            return false;
        }

        if(sdkLoaded) {
            return true;
        }

        CocosPlayJarLoader.load(context, pluginPath, ActivityHelper.getOptimizedDirectory(), ActivityHelper.getLibrarySearchPath());
        // The check uses the context stored by init, not the context argument.
        if (!ActivityUtils.isCocosPlaySDKLoaded(getContext())) {
            // On failure sdkLoaded stays false, so a later call can try loading again.
            sdkLoaded = false;
            return false;
        }
        sdkLoaded = true;
        initSdk(context);
        return true;
    }

    public static void prepareCocosPlaySDK(CocosPlaySDKDownloader customDownloader, OnCocosPlaySDKDownloadListener listener) {
        CocosPlaySDKDownloader sdkDownloader = customDownloader;
        // A null custom downloader falls back to the default one. The chosen downloader becomes
        // the target for cancelDownload and the listener accessors.
        if (sdkDownloader == null) {
            sdkDownloader = defaultDownloader;
        }
        downloader = sdkDownloader;
        // The listener is attached before either branch, so the success posted by onSuccess below
        // reaches it.
        sdkDownloader.setOnCocosPlaySDKDownloadListener(listener);
        File file = new File(getCocosPlaySDKPath());
        if (file.exists()) {
            // When the jar already exists, onSuccess is called with the SDK path itself, so its
            // copy step is skipped and success is posted; startUpdate then runs. When the jar is
            // absent, only startDownload runs.
            sdkDownloader.onSuccess(getCocosPlaySDKPath());
            sdkDownloader.startUpdate();
        } else {
            sdkDownloader.startDownload();
        }
    }

    public static void prepareCocosPlaySDK(OnCocosPlaySDKDownloadListener listener) {
        prepareCocosPlaySDK(null, listener);
    }

    public static void setGameBackNativeEventEnabled(String gameKey, boolean isEnabled) {
        CocosPlayCore.setGameBackNativeEventEnabled(gameKey, isEnabled);
    }

    public static boolean getGameBackNativeEventEnabled(String gameKey) {
        return CocosPlayCore.getGameBackNativeEventEnabled(gameKey);
    }

    public static void setContext(Context ctx) {
        CocosPlayCore.setContext(ctx);
    }

    public static void runGame(Activity context, String gameKey, Drawable loadingBgDrawable) {
        CocosPlayCore.runGameWithBackground(context, gameKey, loadingBgDrawable);
    }

    public static void runGame(Activity context, String gameKey, int orientation, Intent extraIntent) {
        // The intent targets the class recorded by setCustomLoadActivity. Its extras carry the app
        // id, root path, game key, custom game activity name and orientation.
        Intent loadingActivityStartIntent = new Intent(context, customLoadActivityClass);
        loadingActivityStartIntent.putExtra("cocosplay_channel_id", appId);
        loadingActivityStartIntent.putExtra("cocosplay_root_path", rootPath);
        loadingActivityStartIntent.putExtra("cocosplay_game_key", gameKey);
        loadingActivityStartIntent.putExtra("cocosplay_custom_game_activity", customGameActivityName);
        loadingActivityStartIntent.putExtra("cocosplay_game_orientation", orientation);
        // The extra parameters are added only for a non-null extraIntent.
        if (extraIntent != null) {
            loadingActivityStartIntent.putExtra("cocosplay_extra_parameters", extraIntent);
        }
        // All switch settings recorded so far travel with this launch.
        loadingActivityStartIntent.putExtra("switchInfo", switchInfo);
        context.startActivity(loadingActivityStartIntent);
    }

    public static void runGame(Activity context, String gameKey, String extraInfo) {
        CocosPlayCore.runGame(context, gameKey, extraInfo);
    }

    public static void runGame(Activity context, String gameKey, String extraInfo, Intent gameIntent) {
        CocosPlayCore.runGameWithIntent(context, gameKey, extraInfo, gameIntent);
    }

    public static void runGame(Activity context, String gameKey, Drawable bgDrawable, View contentView) {
        // These three values are held statically and exposed through getRunningGameKey,
        // getRunningGameBgDrawable and getLoadContentView. A later call overwrites them.
        runningGameKey = gameKey;
        runningGameBgDrawable = bgDrawable;
        loadContentView = contentView;
        Intent loadingActivityStartIntent = new Intent(context, CocosPlayTinyDefaultLoadActivity.class);
        context.startActivity(loadingActivityStartIntent);
    }

    public static View getLoadContentView() {
        return loadContentView;
    }

    public static void setOnGameStartListener(CocosPlayGameStartListener listener) {
        // The listener is cached here so getOnGameStartListener can return it without asking
        // CocosPlayCore. The other cached listener setters below follow the same pattern.
        gameStartListener = listener;
        CocosPlayCore.setOnGameStartListener(listener);
    }

    public static CocosPlayGameStartListener getOnGameStartListener() {
        return gameStartListener;
    }

    public static void setOnGameExitListener(CocosPlayGameExitListener listener) {
        gameExitListener = listener;
        CocosPlayCore.setOnGameExitListener(listener);
    }

    public static CocosPlayGameExitListener getOnGameExitListener() {
        return gameExitListener;
    }

    public static void setOnDownloadInBackgroundListener(CocosPlayDownloadInBackgroundListener listener) {
        downloadInBackgroundListener = listener;
        CocosPlayCore.setOnDownloadInBackgroundListener(listener);
    }

    public static CocosPlayDownloadInBackgroundListener getOnDownloadInBackgroundListener() {
        return downloadInBackgroundListener;
    }

    public static void setOnDownloadCancelListener(CocosPlayDownloadCancelListener listener) {
        downloadCancelListener = listener;
        CocosPlayCore.setOnDownloadCancelListener(listener);
    }

    public static CocosPlayDownloadCancelListener getOnDownloadCancelListener() {
        return downloadCancelListener;
    }

    public static void setOnDownloadInMobileNetworkListener(CocosPlayDownloadInMobileNetworkListener listener) {
        // This listener is not cached here, so this class has no getter for it.
        CocosPlayCore.setOnDownloadInMobileNetworkListener(listener);
    }

    public static void setOnIncompatibleListener(CocosPlayIncompatibleListener listener) {
        CocosPlayCore.setOnIncompatibleListener(listener);
    }

    public static void setOnLoadingGameFailedListener(CocosPlayLoadingGameFailedListener listener) {
        CocosPlayCore.setOnLoadingGameFailedListener(listener);
    }

    public static void setOnGameSceneAllDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {

        CocosPlayCore.setOnGameSceneAllDownloadedListener(listener);
    }

    public static String getRunningGameKey() {
        return runningGameKey;
    }

    public static Drawable getRunningGameBgDrawable() {
        return runningGameBgDrawable;
    }

    /**
     * Gets the context.
     *
     * @return the context
     */
    public static Context getContext() {
        return appContext;
    }

    public static Activity getActivity() {
        return CocosPlayCore.getActivity();
    }

    public static boolean isCocosPlayProcess(Context context) {
        return ActivityUtils.isCocosPlayProcess(context);
    }

    public static boolean isCocosPlaySDKLoaded(Context context) {
        return ActivityUtils.isCocosPlaySDKLoaded(context);
    }

    public static String getCocosPlaySDKPath() {
        return ActivityHelper.getSdkPath();
    }

    public static OnCocosPlaySDKDownloadListener getOnCocosPlaySDKDownloadListener() {
        // The downloader's listener field is static, so this returns the listener last set on any
        // downloader.
        return downloader.getOnCocosPlaySDKDownloadListener();
    }

    public static void setOnCocosPlaySDKDownloadListener(OnCocosPlaySDKDownloadListener listener) {
        downloader.setOnCocosPlaySDKDownloadListener(listener);
    }

    public static void cancelDownload() {
        // This cancels only the downloader last chosen by prepareCocosPlaySDK, which is the
        // default one until then.
        downloader.cancelDownload();
    }

    /**
     * return CocosPlay version String.
     */
    public static String getVersion() {
        return CocosPlayCore.getVersion();
    }

    /**
     * return CocosPlay version Code.
     */
    public static int getVersionCode() {
        return CocosPlayCore.getVersionCode();
    }

    public static void deleteShortcut(Context context, Intent intent, String shortcutName) {
        CocosPlayCore.deleteShortcut(context, intent, shortcutName);
    }

    public static void setAutoAddShortcutEnabled(boolean enabled) {
        CocosPlayCore.setAutoAddShortcutEnabled(enabled);
        // Each such setter forwards to CocosPlayCore and records the setter name with its
        // parameter types and values as a SwitchValue.
        switchInfo.putSwitchValue("setAutoAddShortcutEnabled",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class}, new Object[]{enabled}));
    }


    public static boolean isAutoAddShortcutEnabled() {
        return CocosPlayCore.isAutoAddShortcutEnabled();
    }

    public static void setShowGameBackBtnEnabled(boolean enabled) {
        CocosPlayCore.setShowGameBackBtnEnabled(enabled);
        switchInfo.putSwitchValue("setShowGameBackBtnEnabled",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class}, new Object[]{enabled}));
    }

    public static boolean isShowGameBackBtnEnabled() {
        return CocosPlayCore.isShowGameBackBtnEnabled();
    }

    public static void setNetworkStatusPromptEnabled(boolean enabled) {
        CocosPlayCore.setNetworkStatusPromptEnabled(enabled);
        switchInfo.putSwitchValue("setNetworkStatusPromptEnabled",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class}, new Object[]{enabled}));
    }

    public static boolean isNetworkStatusPromptEnabled() {
        return CocosPlayCore.isNetworkStatusPromptEnabled();
    }

    public static void setNetworkStatusPromptForResourceOnly(boolean enabled) {
        CocosPlayCore.setNetworkStatusPromptForResourceOnly(enabled);
        switchInfo.putSwitchValue("setNetworkStatusPromptForResourceOnly",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class}, new Object[]{enabled}));
    }

    public static boolean isNetworkStatusPromptForResourceOnly() {
        return CocosPlayCore.isNetworkStatusPromptForResourceOnly();
    }

    public static void setResourceAutoDownloadInMobileNetworkEnabled(boolean enabled) {
        CocosPlayCore.setResourceAutoDownloadInMobileNetworkEnabled(enabled);
        switchInfo.putSwitchValue("setResourceAutoDownloadInMobileNetworkEnabled",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class}, new Object[]{enabled}));
    }

    public static boolean isResourceAutoDownloadInMobileNetworkEnabled() {
        return CocosPlayCore.isResourceAutoDownloadInMobileNetworkEnabled();
    }

    public static int getGameVersionCode() {
        return CocosPlayCore.getGameVersionCode();
    }

    public static void setGameOrientation(int orientation) {
        CocosPlayCore.setGameOrientation(orientation);
    }

    public static int getGameOrientation() {
        return CocosPlayCore.getGameOrientation();
    }

    public static void setGameModeStandAloneEnabled(boolean enabled) {
        CocosPlayCore.setGameModeStandAloneEnabled(enabled);
    }

    public static boolean isGameModeStandAloneEnabled() {
        return CocosPlayCore.isGameModeStandAloneEnabled();
    }

    public static int getGameMode() {
        return CocosPlayCore.getGameMode();
    }

    public static void setDemoGameEndedListener(CocosPlayDemoGameEndedListener listener) {
        CocosPlayCore.setDemoGameEndedListener(listener);
    }

    public static void setOnPreGameBackListener(CocosPlayPreGameBackListener listener) {
        CocosPlayCore.setOnPreGameBackListener(listener);
    }

    public static void setOnGameDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        CocosPlayCore.setOnGameDownloadedListener(listener);
    }

    public static String getDemoEndedDialogContent() {
        return CocosPlayCore.getDemoEndedDialogContent();
    }

    public static String getDemoEndedDialogBtnText() {
        return CocosPlayCore.getDemoEndedDialogBtnText();
    }

    public static String getIncompatibleDialogContent() {
        return CocosPlayCore.getIncompatibleDialogContent();
    }

    public static String getIncompatibleDialogBtnText() {
        return CocosPlayCore.getIncompatibleDialogBtnText();
    }

    public static void setOnSDCardUnavailableListener(CocosPlayCallbackListener<Boolean> listener) {
        CocosPlayCore.setOnSDCardUnavailableListener(listener);
    }

    public static void setCocosAdditional(String additional) {
        CocosPlayCore.setCocosAdditional(additional);
    }

    public static void setSubChannel(String subChannel) {
        CocosPlayCore.setSubChannel(subChannel);
    }

    public static void setAnalyseDownloadListener(CocosPlayAnalyseDownloadListener listener) {
        CocosPlayCore.setAnalyseDownloadListener(listener);
    }

    public static void setNotificationIntent(String gameKey, Intent intent) {
        CocosPlayCore.setNotificationIntent(gameKey, intent);
    }

    public static Intent getNotificationIntent(String gameKey) {
        return CocosPlayCore.getNotificationIntent(gameKey);
    }

    public static void setGameExitActivityEnabled(boolean enabled, String gameKey, Bundle extras) {
        CocosPlayCore.setGameExitActivityEnabled(enabled, gameKey, extras);
        // This recording keeps three parameters, including the game key and the Bundle, under a
        // single key that does not include the game key.
        switchInfo.putSwitchValue("setGameExitActivityEnabled",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class, String.class, Bundle.class},
                        new Object[]{enabled, gameKey, extras}));
    }

    public static boolean isGameExitActivityEnabled(String gameKey) {
        return CocosPlayCore.isGameExitActivityEnabled(gameKey);
    }

    public static Bundle getGameExitIntentExtra(String gameKey) {
        return CocosPlayCore.getGameExitIntentExtra(gameKey);
    }

    public static void closeGame() {
        CocosPlayCore.closeGame();
    }

    public static void closeAllWindows() {
        CocosPlayCore.closeAllWindows();
    }

    public static void setLoadingBgShowEnabled(String gameKey, boolean enabled) {
        CocosPlayCore.setLoadingBgShowEnabled(gameKey, enabled);
        // The key appends the game key after a comma, so each game gets its own entry. For
        // example, game "abc" uses "setLoadingBgShowEnabled,abc".
        switchInfo.putSwitchValue("setLoadingBgShowEnabled," + gameKey,
                new SwitchInfo.SwitchValue(new Class[]{String.class, boolean.class},
                        new Object[]{gameKey, enabled}));
    }

    public static void setLoadingMusicPlayEnabled(String gameKey, boolean enabled, String musicPath) {
        CocosPlayCore.setLoadingMusicPlayEnabled(gameKey, enabled, musicPath);
        // This uses the same per-game key scheme as above; the music path is stored alongside the
        // flag.
        switchInfo.putSwitchValue("setLoadingMusicPlayEnabled," + gameKey,
                new SwitchInfo.SwitchValue(new Class[]{String.class, boolean.class, String.class},
                        new Object[]{gameKey, enabled, musicPath}));
    }

    public static void pause() {
        CocosPlayCore.pause();
    }

    public static void resume() {
        CocosPlayCore.resume();
    }

    public static void initPlugin(String[] plugins) {
        CocosPlayCore.initPlugin(plugins);
    }

    /**
     * destroy CocosPlay SDK.
     */
    public static boolean destroy() {
        return CocosPlayCore.destroy();
    }

    public static void setLoadingCancelled(boolean cancelled) {
        CocosPlayCore.setLoadingCancelled(cancelled);
    }

    public static void cancelGameDownload() {
        CocosPlayCore.cancelGameDownload();
    }

    public static boolean cleanAllGameCache() {
        return CocosPlayCore.cleanAllGameCache();
    }

    public static boolean clearGameCache(String gameKey) {
        return CocosPlayCore.clearGameCache(gameKey);
    }

    public static void requestGameInfoList(int pageIndex, int pageSize, CocosPlayRequestGameInfoListListener listener) {
        CocosPlayCore.requestGameInfoList(pageIndex, pageSize, listener);
    }

    public static String getCAppID() {
        return CocosPlayCore.getCAppID();
    }

    public static Intent getGameIntent() {
        return CocosPlayCore.getGameIntent();
    }

    public static void setGameIntent(Intent intent) {
        CocosPlayCore.setGameIntent(intent);
    }

    public static void setOnGameDownloadListener(CocosPlayGameDownloadListener listener) {
        CocosPlayCore.setOnGameDownloadListener(listener);
    }

    public static String getTinySdkVersion() {
        // This returns the local constant, so it works even before the SDK jar is loaded.
        return SDK_VERSION;
    }

    public static int getTinySdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    /**
     * Gets the current CocosPlay Root Path.
     *
     * @return the root path
     */
    public static String getRootPath() {
        // This asks CocosPlayCore, not the rootPath field set by init or setRootPath, so the two
        // values can differ.
        return CocosPlayCore.getRootPath();
    }

    public static void setLoadingInBackgroundChecked(boolean checked) {
        CocosPlayCore.setLoadingInBackgroundChecked(checked);
        // This records the checked state under its own key, so it travels with the next custom
        // loading activity launch.
        switchInfo.putSwitchValue("setLoadingInBackgroundChecked",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class}, new Object[]{checked}));
    }

    public static void setLoadingInBackgroundBtnVisible(boolean visible) {
        CocosPlayCore.setLoadingInBackgroundBtnVisible(visible);
        // The visibility is recorded the same way, under the key
        // "setLoadingInBackgroundBtnVisible".
        switchInfo.putSwitchValue("setLoadingInBackgroundBtnVisible",
                new SwitchInfo.SwitchValue(new Class[]{boolean.class}, new Object[]{visible}));
    }

}
