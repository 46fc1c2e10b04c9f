/*
 * Plain data holder for a response with a numeric code, a message, an s_key string and a username.
 * Each field has a getter and a setter and is not validated, so unset fields stay 0 or null.
 */
package com.renledex.dashou.ui.module.findpwd.model;

public class CheckMobileCodeModel {

    private int code;
    private String msg;
    private String s_key;
    private String username;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setS_key(String s_key) {
        this.s_key = s_key;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getS_key() {
        return s_key;
    }

    public String getUsername() {
        return username;
    }
}
