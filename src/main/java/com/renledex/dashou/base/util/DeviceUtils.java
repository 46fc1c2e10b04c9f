/*
 * Supplies a per-device id, reports whether a network is connected and hides the soft keyboard.
 * The id falls back on SharePreUtils, so later calls return the same value.
 */
package com.renledex.dashou.base.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

/**
 * Device id, connectivity and soft keyboard helpers.
 */
public class DeviceUtils {

    private static final String KEY_UNIQUE_ID = "DEVICE_UNIQUE_ID";

    /**
     * ANDROID_ID, or where the device has none a random id kept in the preferences.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SharePreUtils.getStringPreference(context, KEY_UNIQUE_ID);
            if (TextUtils.isEmpty(id)) {
                // 32 hex characters; kept so later calls on this device return the same id until
                // the preferences are cleared.
                id = UUID.randomUUID().toString().replace("-", "");
                SharePreUtils.setStringPreference(context, KEY_UNIQUE_ID, id);
            }
        }
        return id;
    }

    public static boolean isConnectNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when there is no active network, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @param context the activity showing the keyboard
     */
    public static void hideSoftKeyboard(Context context) {
        // The cast needs an Activity; any other Context throws ClassCastException.
        View view = ((Activity) context).getCurrentFocus();
        // Nothing is done when no view holds focus, since the window token comes from that view.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
