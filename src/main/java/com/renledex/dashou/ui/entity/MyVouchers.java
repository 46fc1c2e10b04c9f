/*
 * Holds four text values for one voucher, each with a getter and setter; the field declarations
 * are scattered through the class, but there is no constructor, so all of them start null until a
 * setter runs.
 */
package com.renledex.dashou.ui.entity;

public class MyVouchers {
    private String create_time;
    /**
     * Kept as text rather than a boolean, so callers read it by comparing strings.
     */
    private String is_use;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    private String money;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }


    public String getMoney() {
        return money;
    }

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    private String voucher_id;
}
