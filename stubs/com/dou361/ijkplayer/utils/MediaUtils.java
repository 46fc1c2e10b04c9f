// Stand-in for the dou361 ijkplayer media helper com.dou361.ijkplayer.utils.MediaUtils.
package com.dou361.ijkplayer.utils;

import android.app.Activity;

public class MediaUtils {

    /** Mutes or restores other apps' audio around playback; the stand-in plays no sound, so nothing to do. */
    public static void muteAudioFocus(Activity activity, boolean mute) {
    }
}
