/*
 * Holds a response's error code, message and URL, with the same success test and error-text rules
 * as BaseResult but without the expired-key check.
 */
package com.renledex.dashou.ui.entity;

public class DownLoadUrl {

    public int error;
    public String msg;
    public String url;

    /**
     * getErrcode and getError read the same field, and setErrcode and setError both write it.
     */
    public int getErrcode() {
        return this.error;
    }

    public void setErrcode(int error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == 0;
    }

    @Override
    public String toString() {
        // Output starts with the BaseResult label and includes url instead of uid.
        return "BaseResult{" +
                "errcode=" + error +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Returns text only for -1, -2 or positive codes; any other value, including zero, gives an
     * empty string.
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

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
