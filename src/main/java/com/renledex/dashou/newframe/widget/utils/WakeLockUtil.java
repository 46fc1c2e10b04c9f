/*
 * Holds one screen wake lock for a screen's lifetime, taken and dropped through acquireWakeLock
 * and releaseWakeLock.
 */
package com.renledex.dashou.newframe.widget.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while a video screen is in front. The lock is not counted: several
 * acquireWakeLock calls are undone by one releaseWakeLock.
 */
public class WakeLockUtil {

    private PowerManager.WakeLock mWakeLock;

    public WakeLockUtil(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. The tag only labels the
        // lock in system wake-lock dumps.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "dashou:video");
        // Without this, each acquire would need its own release before the screen could turn off.
        mWakeLock.setReferenceCounted(false);
    }

    public void acquireWakeLock() {
        mWakeLock.acquire();
    }

    public void releaseWakeLock() {
        mWakeLock.release();
    }
}
