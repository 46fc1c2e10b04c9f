/*
 * Holds one similar game: its id, logo, name and a download entry, read only through getters.
 */
package com.renledex.dashou.ui.module.detail.model;

import com.renledex.dashou.ui.fragment.game.model.HotData;

/**
 * 相似游戏
 */
public class SimilarGameData {
    private String game_id;
    private String game_logo;
    private String game_name;
    /**
     * Reuses HotData's download entry type instead of a type of its own.
     */
    private HotData.DownloadDataEntity download_data;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getGame_name() {
        return game_name;
    }

    public HotData.DownloadDataEntity getDownload_data() {
        return download_data;
    }
}
