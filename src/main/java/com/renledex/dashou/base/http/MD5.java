/*
 * Delegates to CipherUtils.getMd5; no hashing happens in this class.
 */
package com.renledex.dashou.base.http;

import com.renledex.dashou.update.CipherUtils;

/**
 * MD5 as 32 lowercase hex characters.
 */
public class MD5 {

    public static String GetMD5Code(String source) {
        return CipherUtils.getMd5(source);
    }
}
