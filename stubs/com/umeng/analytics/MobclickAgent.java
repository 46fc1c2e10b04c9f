// Stand-in for the Umeng analytics agent com.umeng.analytics.MobclickAgent: a service, records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
