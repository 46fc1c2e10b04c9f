/*
 * Reads and writes the uid and key in shared preferences through the application-wide context, so
 * every subclass instance sees the same stored pair.
 */
package com.renledex.dashou.ui.entity;

import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.SharePreUtils;

public abstract class BaseUser implements IUser {

    protected final String TYPE_QQ = "0";
    protected final String TYPE_WEIBO = "1";
    protected final String TYPE_WEIXIN = "2";

    public String getOfficeUid() {
        return SharePreUtils.getStringPreference(DashouApplication.context, "uid");
    }

    /**
     * Writes both values without checking them and always reports true.
     */
    public boolean saveOfficeUidAndKey(String uid, String key) {
        SharePreUtils.setStringPreference(DashouApplication.context, "uid", uid);
        SharePreUtils.setStringPreference(DashouApplication.context, "key", key);
        return true;
    }

    public String getUserKey() {
        return SharePreUtils.getStringPreference(DashouApplication.context, "key");
    }
}
