/*
 * Holds a voucher response: an error message and code, an int jf value and a count string, each
 * with a getter and setter.
 */
package com.renledex.dashou.ui.entity;

public class GetVoucherBean {

    private String errMsg;
    /**
     * Stays 0 when never set.
     */
    private int errCode;
    private int jf;
    private String count;

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getJf() {
        return jf;
    }

    public void setJf(int jf) {
        this.jf = jf;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
