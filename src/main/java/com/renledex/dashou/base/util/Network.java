/*
 * Reports whether a connected network exists, through DeviceUtils.isConnectNet.
 */
package com.renledex.dashou.base.util;

import android.content.Context;

public class Network {

    public static boolean isAvailiable(Context context) {
        return DeviceUtils.isConnectNet(context);
    }
}
