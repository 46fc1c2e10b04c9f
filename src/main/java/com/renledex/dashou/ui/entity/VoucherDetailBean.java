/*
 * Holds one voucher's details as plain fields with a getter and setter each, and does no checks or
 * conversion of its own.
 */
package com.renledex.dashou.ui.entity;

public class VoucherDetailBean {

    private String channel_name;
    private String game_logo;
    private String memo;
    private String version_size;
    /**
     * Counts such as remains, qty and qty_per are kept as text; callers must parse them and decide
     * what to do with null or empty values.
     */
    private String remains;
    private String qty_per;
    private String qty;
    private String game_name;
    /**
     * The only int field, so it reads 0 when never set, while every String field reads null.
     */
    private int is_get;
    private String id;
    private String title;
    /**
     * Stored and returned unchanged as text.
     */
    private String jf;
    /**
     * Kept as the raw string that was set, with no date parsing here.
     */
    private String end_time;
    private String download_url;
    private String game_id;
    /**
     * Text rather than a number, so any arithmetic needs parsing first.
     */
    private String money;

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setVersion_size(String version_size) {
        this.version_size = version_size;
    }

    public void setRemains(String remains) {
        this.remains = remains;
    }

    public void setQty_per(String qty_per) {
        this.qty_per = qty_per;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getMemo() {
        return memo;
    }

    public String getVersion_size() {
        return version_size;
    }

    public String getRemains() {
        return remains;
    }

    public String getQty_per() {
        return qty_per;
    }

    public String getQty() {
        return qty;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getIs_get() {
        return is_get;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getJf() {
        return jf;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getMoney() {
        return money;
    }
}
