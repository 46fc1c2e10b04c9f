/*
 * Every public bridge method passes a name, exact parameter types and arguments to call, which
 * looks up a public static method on the loaded runtime class and invokes it. Lookup uses the
 * declared types, so primitive parameters are declared as boolean.class or int.class and the boxed
 * arguments are unboxed by invoke. The only shared state is the pending setter list: it fills
 * while the runtime is absent and drains in init. Non-setter calls made before loading are
 * dropped, not queued.
 */
package com.cyledor.cocosplay.tiny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The bridge to the runtime loaded by CocosPlayJarLoader: each method calls the runtime's static
 * method of the same name and parameter types. While no runtime is loaded, setters are kept and
 * passed on in order once the runtime is initialized, and getters answer false / 0 / null, as
 * they do for a method the runtime lacks.
 */
final class CocosPlayCore {

    private static final String TAG = "CocosPlayCore";

    /**
     * Shared empty type array for the no-argument methods.
     */
    private static final Class[] NO_TYPES = new Class[0];

    /** Setter calls made before the runtime was loaded: name, parameter types, arguments. */
    private static final List<Object[]> pendingSetters = new ArrayList<Object[]>();

    private CocosPlayCore() {
    }

    /**
     * Returns the invoked method's result, boxed for primitives, or null when the runtime is
     * absent, the method is missing, or it throws.
     */
    private static Object call(String name, Class[] types, Object... args) {
        Class<?> runtime = CocosPlayJarLoader.getRuntime();
        if (runtime == null) {
            // Only names starting with "set" are kept; for example, runGame or closeGame before
            // loading returns null and is lost.
            if (name.startsWith("set")) {
                pendingSetters.add(new Object[]{name, types, args});
            }
            return null;
        }
        try {
            // getMethod matches only public methods whose types equal the given array exactly, so
            // a runtime taking Boolean instead of boolean is not found.
            Method method = runtime.getMethod(name, types);
            return method.invoke(null, args);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "runtime has no " + name);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "call " + name + " failed", e);
        } catch (InvocationTargetException e) {
            // getCause logs the runtime's own exception instead of the reflection wrapper.
            Log.e(TAG, "call " + name + " failed", e.getCause());
        }
        return null;
    }

    static void init(Context context, String appId, String rootPath, String loadActivityName, String gameActivityName) {
        // If the runtime is still absent, this init call is dropped, and each replayed setter
        // below is queued again to wait for a later init.
        call("init", new Class[]{Context.class, String.class, String.class, String.class, String.class}, context, appId, rootPath, loadActivityName, gameActivityName);
        // Iterating over a copy is required because replayed calls can add to pendingSetters,
        // which would break an iterator over the live list.
        List<Object[]> setters = new ArrayList<Object[]>(pendingSetters);
        pendingSetters.clear();
        // Setters replay in the order they were first called, so of two calls to the same setter
        // the later value reaches the runtime last.
        for (Object[] setter : setters) {
            call((String) setter[0], (Class[]) setter[1], (Object[]) setter[2]);
        }
    }

    static void startPreDownload(Context context, String appId, String rootPath) {
        call("startPreDownload", new Class[]{Context.class, String.class, String.class}, context, appId, rootPath);
    }

    static void runPreDownload(Context context, String appId, String rootPath) {
        call("runPreDownload", new Class[]{Context.class, String.class, String.class}, context, appId, rootPath);
    }

    static void startBackgroundTasks(Context context, String appId, String rootPath) {
        call("startBackgroundTasks", new Class[]{Context.class, String.class, String.class}, context, appId, rootPath);
    }

    static boolean initCocosPlaySDK(Activity activity, String appId, String rootPath) {
        // Boolean.TRUE.equals turns a null result into false, so a missing runtime reads as failed
        // initialization.
        return Boolean.TRUE.equals(call("initCocosPlaySDK", new Class[]{Activity.class, String.class, String.class}, activity, appId, rootPath));
    }

    static void setGameBackNativeEventEnabled(String gameKey, boolean enabled) {
        // enabled is boxed for the varargs and unboxed by invoke to match the boolean.class
        // parameter.
        call("setGameBackNativeEventEnabled", new Class[]{String.class, boolean.class}, gameKey, enabled);
    }

    static boolean getGameBackNativeEventEnabled(String gameKey) {
        return Boolean.TRUE.equals(call("getGameBackNativeEventEnabled", new Class[]{String.class}, gameKey));
    }

    static void setContext(Context context) {
        // setContext is queued like the listener setters, so it reaches the runtime only after the
        // runtime's own init has run.
        call("setContext", new Class[]{Context.class}, context);
    }

    static void runGameWithBackground(Activity activity, String gameKey, Drawable loadingBgDrawable) {
        // Not a setter, so a game started before the runtime is loaded does nothing and gives no
        // error to the caller.
        call("runGameWithBackground", new Class[]{Activity.class, String.class, Drawable.class}, activity, gameKey, loadingBgDrawable);
    }

    static void runGame(Activity activity, String gameKey, String extraInfo) {
        call("runGame", new Class[]{Activity.class, String.class, String.class}, activity, gameKey, extraInfo);
    }

    static void runGameWithIntent(Activity activity, String gameKey, String extraInfo, Intent gameIntent) {
        call("runGameWithIntent", new Class[]{Activity.class, String.class, String.class, Intent.class}, activity, gameKey, extraInfo, gameIntent);
    }

    static void setOnGameStartListener(CocosPlayGameStartListener listener) {
        call("setOnGameStartListener", new Class[]{CocosPlayGameStartListener.class}, listener);
    }

    static void setOnGameExitListener(CocosPlayGameExitListener listener) {
        call("setOnGameExitListener", new Class[]{CocosPlayGameExitListener.class}, listener);
    }

    static void setOnDownloadInBackgroundListener(CocosPlayDownloadInBackgroundListener listener) {
        call("setOnDownloadInBackgroundListener", new Class[]{CocosPlayDownloadInBackgroundListener.class}, listener);
    }

    static void setOnDownloadCancelListener(CocosPlayDownloadCancelListener listener) {
        call("setOnDownloadCancelListener", new Class[]{CocosPlayDownloadCancelListener.class}, listener);
    }

    static void setOnDownloadInMobileNetworkListener(CocosPlayDownloadInMobileNetworkListener listener) {
        call("setOnDownloadInMobileNetworkListener", new Class[]{CocosPlayDownloadInMobileNetworkListener.class}, listener);
    }

    static void setOnIncompatibleListener(CocosPlayIncompatibleListener listener) {
        call("setOnIncompatibleListener", new Class[]{CocosPlayIncompatibleListener.class}, listener);
    }

    static void setOnLoadingGameFailedListener(CocosPlayLoadingGameFailedListener listener) {
        call("setOnLoadingGameFailedListener", new Class[]{CocosPlayLoadingGameFailedListener.class}, listener);
    }

    static void setOnGameSceneAllDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        // The lookup uses the raw CocosPlayCallbackListener class, since the type argument is
        // erased and plays no part in finding the method.
        call("setOnGameSceneAllDownloadedListener", new Class[]{CocosPlayCallbackListener.class}, listener);
    }

    static Activity getActivity() {
        return (Activity) call("getActivity", NO_TYPES);
    }

    static String getVersion() {
        return (String) call("getVersion", NO_TYPES);
    }

    static int getVersionCode() {
        Object value = call("getVersionCode", NO_TYPES);
        // The cast requires the runtime to return an Integer; null, from an absent runtime or a
        // missing method, becomes 0.
        return value != null ? (Integer) value : 0;
    }

    static void deleteShortcut(Context context, Intent intent, String shortcutName) {
        call("deleteShortcut", new Class[]{Context.class, Intent.class, String.class}, context, intent, shortcutName);
    }

    static void setAutoAddShortcutEnabled(boolean enabled) {
        // Like other setters, this value is remembered while the runtime is absent, whereas the
        // matching getter returns false until loading.
        call("setAutoAddShortcutEnabled", new Class[]{boolean.class}, enabled);
    }

    static boolean isAutoAddShortcutEnabled() {
        return Boolean.TRUE.equals(call("isAutoAddShortcutEnabled", NO_TYPES));
    }

    static void setShowGameBackBtnEnabled(boolean enabled) {
        call("setShowGameBackBtnEnabled", new Class[]{boolean.class}, enabled);
    }

    static boolean isShowGameBackBtnEnabled() {
        return Boolean.TRUE.equals(call("isShowGameBackBtnEnabled", NO_TYPES));
    }

    static void setNetworkStatusPromptEnabled(boolean enabled) {
        call("setNetworkStatusPromptEnabled", new Class[]{boolean.class}, enabled);
    }

    static boolean isNetworkStatusPromptEnabled() {
        return Boolean.TRUE.equals(call("isNetworkStatusPromptEnabled", NO_TYPES));
    }

    static void setNetworkStatusPromptForResourceOnly(boolean enabled) {
        call("setNetworkStatusPromptForResourceOnly", new Class[]{boolean.class}, enabled);
    }

    static boolean isNetworkStatusPromptForResourceOnly() {
        return Boolean.TRUE.equals(call("isNetworkStatusPromptForResourceOnly", NO_TYPES));
    }

    static void setResourceAutoDownloadInMobileNetworkEnabled(boolean enabled) {
        call("setResourceAutoDownloadInMobileNetworkEnabled", new Class[]{boolean.class}, enabled);
    }

    static boolean isResourceAutoDownloadInMobileNetworkEnabled() {
        return Boolean.TRUE.equals(call("isResourceAutoDownloadInMobileNetworkEnabled", NO_TYPES));
    }

    static int getGameVersionCode() {
        Object value = call("getGameVersionCode", NO_TYPES);
        // Same rule as getVersionCode: 0 means either the runtime said 0 or no value was
        // available.
        return value != null ? (Integer) value : 0;
    }

    static void setGameOrientation(int orientation) {
        call("setGameOrientation", new Class[]{int.class}, orientation);
    }

    static int getGameOrientation() {
        Object value = call("getGameOrientation", NO_TYPES);
        // Gives 0 when no runtime is loaded, and callers cannot tell that apart from a real
        // orientation of 0.
        return value != null ? (Integer) value : 0;
    }

    static void setGameModeStandAloneEnabled(boolean enabled) {
        call("setGameModeStandAloneEnabled", new Class[]{boolean.class}, enabled);
    }

    static boolean isGameModeStandAloneEnabled() {
        return Boolean.TRUE.equals(call("isGameModeStandAloneEnabled", NO_TYPES));
    }

    static int getGameMode() {
        Object value = call("getGameMode", NO_TYPES);
        // The game mode is also 0 before loading.
        return value != null ? (Integer) value : 0;
    }

    static void setDemoGameEndedListener(CocosPlayDemoGameEndedListener listener) {
        call("setDemoGameEndedListener", new Class[]{CocosPlayDemoGameEndedListener.class}, listener);
    }

    static void setOnPreGameBackListener(CocosPlayPreGameBackListener listener) {
        call("setOnPreGameBackListener", new Class[]{CocosPlayPreGameBackListener.class}, listener);
    }

    static void setOnGameDownloadedListener(CocosPlayCallbackListener<Boolean> listener) {
        call("setOnGameDownloadedListener", new Class[]{CocosPlayCallbackListener.class}, listener);
    }

    static String getDemoEndedDialogContent() {
        // Dialog texts are null until the runtime is loaded.
        return (String) call("getDemoEndedDialogContent", NO_TYPES);
    }

    static String getDemoEndedDialogBtnText() {
        return (String) call("getDemoEndedDialogBtnText", NO_TYPES);
    }

    static String getIncompatibleDialogContent() {
        return (String) call("getIncompatibleDialogContent", NO_TYPES);
    }

    static String getIncompatibleDialogBtnText() {
        return (String) call("getIncompatibleDialogBtnText", NO_TYPES);
    }

    static void setOnSDCardUnavailableListener(CocosPlayCallbackListener<Boolean> listener) {
        call("setOnSDCardUnavailableListener", new Class[]{CocosPlayCallbackListener.class}, listener);
    }

    static void setCocosAdditional(String additional) {
        call("setCocosAdditional", new Class[]{String.class}, additional);
    }

    static void setSubChannel(String subChannel) {
        call("setSubChannel", new Class[]{String.class}, subChannel);
    }

    static void setAnalyseDownloadListener(CocosPlayAnalyseDownloadListener listener) {
        call("setAnalyseDownloadListener", new Class[]{CocosPlayAnalyseDownloadListener.class}, listener);
    }

    static void setNotificationIntent(String gameKey, Intent intent) {
        call("setNotificationIntent", new Class[]{String.class, Intent.class}, gameKey, intent);
    }

    static Intent getNotificationIntent(String gameKey) {
        // null when not loaded, even after setNotificationIntent was queued, because queued
        // setters reach only the runtime.
        return (Intent) call("getNotificationIntent", new Class[]{String.class}, gameKey);
    }

    static void setGameExitActivityEnabled(boolean enabled, String gameKey, Bundle extras) {
        // All three arguments are queued together and replayed as one call.
        call("setGameExitActivityEnabled", new Class[]{boolean.class, String.class, Bundle.class}, enabled, gameKey, extras);
    }

    static boolean isGameExitActivityEnabled(String gameKey) {
        return Boolean.TRUE.equals(call("isGameExitActivityEnabled", new Class[]{String.class}, gameKey));
    }

    static Bundle getGameExitIntentExtra(String gameKey) {
        // The extras Bundle comes straight from the runtime, or is null when it cannot be reached.
        return (Bundle) call("getGameExitIntentExtra", new Class[]{String.class}, gameKey);
    }

    static void closeGame() {
        call("closeGame", NO_TYPES);
    }

    static void closeAllWindows() {
        call("closeAllWindows", NO_TYPES);
    }

    static void setLoadingBgShowEnabled(String gameKey, boolean enabled) {
        call("setLoadingBgShowEnabled", new Class[]{String.class, boolean.class}, gameKey, enabled);
    }

    static void setLoadingMusicPlayEnabled(String gameKey, boolean enabled, String musicPath) {
        call("setLoadingMusicPlayEnabled", new Class[]{String.class, boolean.class, String.class}, gameKey, enabled, musicPath);
    }

    static void pause() {
        // pause and resume are dropped before loading.
        call("pause", NO_TYPES);
    }

    static void resume() {
        call("resume", NO_TYPES);
    }

    static void initPlugin(String[] plugins) {
        // The Object cast passes the array as one argument; without it, varargs would spread
        // {"a","b"} into two arguments, which do not match the one String[] parameter.
        call("initPlugin", new Class[]{String[].class}, (Object) plugins);
    }

    static boolean destroy() {
        // false when no runtime is loaded, as well as when the runtime reports failure.
        return Boolean.TRUE.equals(call("destroy", NO_TYPES));
    }

    static void setLoadingCancelled(boolean cancelled) {
        call("setLoadingCancelled", new Class[]{boolean.class}, cancelled);
    }

    static void cancelGameDownload() {
        call("cancelGameDownload", NO_TYPES);
    }

    static boolean cleanAllGameCache() {
        // Cache cleaning reports false when the runtime cannot be reached.
        return Boolean.TRUE.equals(call("cleanAllGameCache", NO_TYPES));
    }

    static boolean clearGameCache(String gameKey) {
        return Boolean.TRUE.equals(call("clearGameCache", new Class[]{String.class}, gameKey));
    }

    static void requestGameInfoList(int pageIndex, int pageSize, CocosPlayRequestGameInfoListListener listener) {
        // The page numbers are boxed here and unboxed to match the int.class parameters; before
        // loading, the listener is never called.
        call("requestGameInfoList", new Class[]{int.class, int.class, CocosPlayRequestGameInfoListListener.class}, pageIndex, pageSize, listener);
    }

    static String getCAppID() {
        return (String) call("getCAppID", NO_TYPES);
    }

    static Intent getGameIntent() {
        // null before loading, even when setGameIntent is still waiting in the queue.
        return (Intent) call("getGameIntent", NO_TYPES);
    }

    static void setGameIntent(Intent intent) {
        call("setGameIntent", new Class[]{Intent.class}, intent);
    }

    static void setOnGameDownloadListener(CocosPlayGameDownloadListener listener) {
        call("setOnGameDownloadListener", new Class[]{CocosPlayGameDownloadListener.class}, listener);
    }

    static String getRootPath() {
        // Returns the root path only as the runtime holds it after init, not the value passed to
        // init.
        return (String) call("getRootPath", NO_TYPES);
    }

    static void setLoadingInBackgroundChecked(boolean checked) {
        call("setLoadingInBackgroundChecked", new Class[]{boolean.class}, checked);
    }

    static void setLoadingInBackgroundBtnVisible(boolean visible) {
        // Both loading-in-background setters are queued until the runtime is loaded, like all
        // other setters.
        call("setLoadingInBackgroundBtnVisible", new Class[]{boolean.class}, visible);
    }
}
