// Stand-in for the Umeng share platform enum com.umeng.socialize.bean.SHARE_MEDIA.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five of Umeng's platforms; the library's enum has many more.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
