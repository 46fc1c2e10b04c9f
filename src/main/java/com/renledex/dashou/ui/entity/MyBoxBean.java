/*
 * Holds one owned gift in public string fields. card keeps the stored value, and getCard passes it
 * through RSACoder.decryptByPublic on every call.
 */
package com.renledex.dashou.ui.entity;

import com.renledex.dashou.base.security.RSACoder;

/**
 * 我的礼包
 */
public class MyBoxBean {
    public String id, card, title, game_logo, ft_id,game_id;

    /**
     * Leaves game_id null; callers set it through the public field.
     */
    public MyBoxBean(String id, String card, String title, String game_logo, String ft_id) {
        this.id = id;
        this.card = card;
        this.title = title;
        this.game_logo = game_logo;
        this.ft_id = ft_id;
    }

    public String getCard() {

        // Decrypts on each call with no caching, and the card field itself is never changed.
        return RSACoder.decryptByPublic(card);
    }

    @Override
    public String toString() {
        // Prints the stored card value as held, not the decrypted text that getCard returns.
        return "MyBoxBean{" +
                "id='" + id + '\'' +
                ", card='" + card + '\'' +
                ", title='" + title + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", ft_id='" + ft_id + '\'' +
                '}';
    }
}
