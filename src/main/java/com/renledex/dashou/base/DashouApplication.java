/*
 * onCreate stores the application context in a static field before starting the crash handler and
 * push. Static helpers such as getVersionCode and getStartPicSaveDir therefore work only after it
 * has run.
 */
package com.renledex.dashou.base;

import android.app.Application;
import android.content.Context;

import com.renledex.dashou.base.exception.ExceptionHandler;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.update.PackageUtils;

/**
 * The application: holds the global context and starts the crash handler and push.
 */
public class DashouApplication extends Application {

    /**
     * Null until onCreate; PraiseMaker reads it as well.
     */
    public static Context context;

    /**
     * API token (apinew/tee/GetToken), sent with every request once set.
     */
    private static String token;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ExceptionHandler.getInstance().init(context);
        GeTuiManager.getInstance().init(context);
    }

    public static int getVersionCode() {
        return PackageUtils.getVersionCode(context);
    }

    /**
     * Held only in memory, so it is null again after a process restart until set anew.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        DashouApplication.token = token;
    }

    /**
     * Directory of the start-screen pictures, ending with a separator.
     */
    public static String getStartPicSaveDir() {
        // getFilesDir is app-private storage; the trailing slash lets callers append a file name
        // directly.
        return context.getFilesDir().getAbsolutePath() + "/startpic/";
    }
}
