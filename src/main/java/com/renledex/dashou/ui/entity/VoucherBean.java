/*
 * Holds id, jf, money and title, all as Strings with getters only, so money is text and stays null
 * until filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * 代金券
 */
public class VoucherBean {
    private String id;
    private String jf;
    private String money;
    private String title;

    public String getId() {
        return id;
    }

    public String getJf() {
        return jf;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }
}
