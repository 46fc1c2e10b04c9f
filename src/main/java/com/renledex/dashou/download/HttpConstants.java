/*
 * Holds the API base URL, the action and upgrade path strings, and the external-storage download
 * folder, which is built once when the class loads.
 */
package com.renledex.dashou.download;

import android.os.Environment;

public class HttpConstants {
    /**
     * API地址
     */
    public static final String URL = "http://www.gameportal.example/";

    public static final String ACTION = "r";

    /**
     * 下载地址
     */
    public final static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath()+"/download/dashou/";

    /**
     * 升级接口
     */
    public static final String ACTION_UPGRADE = "app/api/version";

}
