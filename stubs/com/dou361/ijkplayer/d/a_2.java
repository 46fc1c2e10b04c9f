// Stand-in for the dou361 ijkplayer media helper (obfuscated name com.dou361.ijkplayer.d.a_2).
package com.dou361.ijkplayer.d;

import android.app.Activity;

public class a_2 {

    /** Mutes or restores other apps' audio around playback; the stand-in plays no sound, so nothing to do. */
    public static void a(Activity activity, boolean mute) {
    }
}
