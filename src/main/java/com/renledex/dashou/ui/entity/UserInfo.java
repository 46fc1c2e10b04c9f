/*
 * Score reply: an int error and Data with sign_in and u_score, both ints that read 0 when not
 * filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * 用户积分信息
 */
public class UserInfo {
    private int error;
    private Data data;

    public int getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int sign_in;
        private int u_score;

        public int getSign_in() {
            return sign_in;
        }

        public int getU_score() {
            return u_score;
        }
    }
}
