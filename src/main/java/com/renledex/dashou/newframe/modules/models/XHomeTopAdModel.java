/*
 * Holds the home banner list as BannerData items; data stays null when the reply carries no such
 * key.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.ui.fragment.game.model.BannerData;

import java.util.List;

/**
 * Reply of api/appad/newindex: the banners at the top of the home page.
 */
public class XHomeTopAdModel {
    private List<BannerData> data;

    public List<BannerData> getData() {
        return data;
    }
}
