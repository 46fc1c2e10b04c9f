// Stand-in for the Umeng share callback com.umeng.socialize.UMShareListener.
package com.umeng.socialize;

import com.umeng.socialize.c.d;

public interface UMShareListener {

    void onStart(d platform);

    void onResult(d platform);

    void onError(d platform, Throwable t);

    void onCancel(d platform);
}
