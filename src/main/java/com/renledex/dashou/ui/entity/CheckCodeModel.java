/*
 * Two levels of status: err_code and err_msg on the envelope, and code and msg inside Data. A
 * caller has to read both, and data stays null unless filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * Reply of the reset-password step: err_code/err_msg envelope with the check result in data.
 */
public class CheckCodeModel {
    private int err_code;
    private String err_msg;
    private Data data;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
