/*
 * Holds one game row for a gift listing with the same fields as GameBean except the visit count,
 * each reached only through its getter and setter.
 */
package com.renledex.dashou.ui.entity;

public class GameGiftListBean {
    private String game_id;          // 游戏ID
    private String game_type;          // 游戏类型
    private String game_logo;        // 游戏图片
    private String descript;        // 短描述
    private String welfare_desc;   // 福利描述
    private String game_name;       // 游戏名称
    /**
     * Count kept as a String; parse it before any numeric use, and expect null if it was never
     * set.
     */
    private String fahao_count;        // 可领礼包(分发领取量)
    private String size;        // 大小

    /**
     * The no-argument constructor leaves all eight fields null, so callers fill them through the
     * setters.
     */
    public GameGiftListBean() {
    }
    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }
    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setWelfare_desc(String welfare_desc) {
        this.welfare_desc = welfare_desc;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setFahao_count(String fahao_count) {
        this.fahao_count = fahao_count;
    }
    
    public void setSize(String size) {
        this.size = size;
    }

    public String getGame_logo() {
        return game_logo;
    }
    public String getGame_type() {
        return game_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getDescript() {
        return descript;
    }

    public String getWelfare_desc() {
        return welfare_desc;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getFahao_count() {
        return fahao_count;
    }
    
    public String getSize() {
        return size;
    }

}
