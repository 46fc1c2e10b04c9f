/*
 * Holds a response's status code, message, uid and expiry date, and interprets the code: zero
 * counts as success, -100 as an expired key, and some other values map to a readable error text.
 */
package com.renledex.dashou.ui.entity;

public class BaseResult {


    public int error;
    public String msg;
    public String uid;
    public String expiry_date;

    public String getExpiry_date() {
        return this.expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    /**
     * Exposes the error field under the errcode name; setErrcode writes the same field.
     */
    public int getErrcode() {
        return this.error;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setErrcode(int error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == 0;
    }
    private static final int ERROR_PERIOD = -100;
    /**
     * Compares against the literal -100, which is the same value ERROR_PERIOD holds.
     */
    public boolean isKeyExpire() {
        return error == -100;
    }
    @Override
    public String toString() {
        // Leaves out expiry_date.
        return "BaseResult{" +
                "errcode=" + error +
                ", msg='" + msg + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }

    /**
     * Gives text only for -1, -2 or positive codes, so zero, -100 and other negatives return an
     * empty string; for example error 3 with msg x gives error[3],msg:x followed by the
     * unknown-error suffix.
     */
    public String getDetailErrorMsg() {
        if (error == -1) {
            return "error[" + error + "],msg:" + msg + ",服务错误";
        } else if (error == -2) {
            return "error[" + error + "],msg:" + msg + ",参数错误";
        } else if (error > 0) {
            return "error[" + error + "],msg:" + msg + ",未知错误";
        }
        return "";
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
