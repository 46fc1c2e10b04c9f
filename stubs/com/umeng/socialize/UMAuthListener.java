// Stand-in for the Umeng sign-in callback com.umeng.socialize.UMAuthListener.
package com.umeng.socialize;

import com.umeng.socialize.c.d;

import java.util.Map;

public interface UMAuthListener {

    void onStart(d platform);

    void onComplete(d platform, int action, Map<String, String> data);

    void onError(d platform, int action, Throwable t);

    void onCancel(d platform, int action);
}
