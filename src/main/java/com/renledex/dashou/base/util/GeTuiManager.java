/*
 * Wraps the Getui PushManager in one shared instance. init starts the service, routes its events
 * to XGetuiReceiverIntentService and, on Android 8 and later, creates the push channel. The client
 * id is only held here and is set from outside once the service reports it. bindAlias and
 * unBindAlias tie a user to pushes, and getMyAlias gives the alias to pass to them.
 */
package com.renledex.dashou.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.igexin.sdk.PushManager;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.getui.XGetuiReceiverIntentService;

/**
 * Getui push: starts the push service, keeps the client id and binds the user's alias.
 */
public class GeTuiManager {

    /** The notification channel pushes are posted on (Android 8+ shows none without one). */
    public static final String CHANNEL_ID = "push";

    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same clientId.
     */
    private static GeTuiManager instance;

    /**
     * Push client id, "" until the push service has reported one.
     */
    private String clientId = "";

    public static synchronized GeTuiManager getInstance() {
        if (instance == null) {
            instance = new GeTuiManager();
        }
        return instance;
    }

    public void init(Context context) {
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().registerPushIntentService(context, XGetuiReceiverIntentService.class);
        // API 26 is Android 8.0, and NotificationChannel does not exist below it, so the call must
        // stay guarded. Creating a channel that already exists does not add a second one, so init
        // may run more than once.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name_1), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * The push alias of a user is the user's uid.
     */
    public String getMyAlias(String officeUid) {
        return officeUid;
    }

    public void bindAlias(Context context, String alias) {
        PushManager.getInstance().bindAlias(context, alias);
    }

    public void unBindAlias(Context context, String alias) {
        PushManager.getInstance().unBindAlias(context, alias, true);
    }
}
