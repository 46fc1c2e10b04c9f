/*
 * Holds one gift code. Only getCard transforms a value: it decrypts the stored card with RSACoder
 * each time it is called. getCardUnRSACoder returns the card as stored, so callers pick the getter
 * that matches the box kind. past is a plain flag read through isPast.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.base.security.RSACoder;

/**
 * One gift code in "my box" (bare JSON array from threefs/user/myboxqiang and user/myboxtao).
 */
public class MyboxModel {
    private String id;
    private String ft_id;
    private String title;
    private String game_logo;
    private String card;
    private String expiry_date;
    private boolean past;

    public String getId() {
        return id;
    }

    public String getFt_id() {
        return ft_id;
    }

    public String getTitle() {
        return title;
    }

    public String getGame_logo() {
        return game_logo;
    }

    /**
     * The qiang box sends the code RSA-encrypted; this returns it decrypted.
     */
    public String getCard() {
        // Decryption runs on every call, so a caller that needs the code more than once can keep
        // the result.
        return RSACoder.decryptByPublic(card);
    }

    /**
     * The code as sent, without RSA decryption (the tao box sends it in clear).
     */
    public String getCardUnRSACoder() {
        return card;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public boolean isPast() {
        return past;
    }
}
