/*
 * Getter-only holder of a code, a message and BannerData items. data stays null when the reply
 * omits it, and no empty list is substituted.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.ui.fragment.game.model.BannerData;

import java.util.List;

/**
 * Reply of the banner calls (big/GameBannerFind, circle/circleBannerFind).
 */
public class XFindBannerModel {
    private int error;
    private String msg;
    private List<BannerData> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<BannerData> getData() {
        return data;
    }
}
