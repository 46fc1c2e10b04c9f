package com.renledex.dashou.base.util;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * Getui push: starts the push service, keeps the client id and binds the user's alias.
 */
public class GeTuiManager {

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
