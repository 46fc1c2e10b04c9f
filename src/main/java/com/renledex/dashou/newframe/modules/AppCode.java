/*
 * Holds shared integer constants used to compare server result codes and item types.
 */
package com.renledex.dashou.newframe.modules;

public class AppCode {
    public static final int SUCCESS_CODE = 0;
    public static final int IS_VIDEO_TYPE = 2;//是视频
}
