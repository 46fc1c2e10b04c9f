// Stand-in for the Getui push manager com.igexin.sdk.PushManager: there is no push server, so
// receipts are not sent; a message handed to deliver starts the registered service with it.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Sends a receipt for a pushed message; always false here. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    /** Starts push; there is no push server, so no client id is ever reported. */
    public void initialize(Context context) {
    }

    /** The app's service that gets messages, client id and command results. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** The push channel's part: starts the registered service with the message. */
    public void deliver(Context context, Serializable message) {
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_MESSAGE, message));
    }

    /** Binds the alias on the push server; always false here. */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    /** Unbinds the alias on the push server; always false here. */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        return false;
    }
}
