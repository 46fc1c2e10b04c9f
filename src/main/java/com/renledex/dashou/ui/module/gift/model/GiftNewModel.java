/*
 * Holds the newest gift list, whose entries are the same LuxuryListEntity type that GiftModel
 * uses.
 */
package com.renledex.dashou.ui.module.gift.model;

import java.util.List;

/**
 * 最新礼包
 */
public class GiftNewModel {
    private List<GiftModel.DataEntity.LuxuryListEntity> data;

    /**
     * Nothing here sets data, so this is null until the field is filled.
     */
    public List<GiftModel.DataEntity.LuxuryListEntity> getData() {
        return data;
    }
}
