/*
 * Wraps the register reply: error and msg sit beside a ResultUserLogin.Data, reusing the login
 * reply's inner type so both replies give the same user object shape.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.ui.entity.ResultUserLogin;

/**
 * Reply of user/newregister: error 0 means registered, with the new account signed in in data.
 */
public class XRegisterModel {
    private int error;
    private String msg;
    private ResultUserLogin.Data data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ResultUserLogin.Data getData() {
        return data;
    }
}
