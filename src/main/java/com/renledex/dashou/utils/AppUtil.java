/*
 * Answers whether the device is online by passing the context straight to
 * DeviceUtils.isConnectNet.
 */
package com.renledex.dashou.utils;

import android.content.Context;

import com.renledex.dashou.base.util.DeviceUtils;

public class AppUtil {

    public static boolean isNetworkConnected(Context context) {
        return DeviceUtils.isConnectNet(context);
    }
}
