// Stand-in for the Umeng share platform enum (obfuscated name com.umeng.socialize.c.d).
package com.umeng.socialize.c;

public enum d {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
