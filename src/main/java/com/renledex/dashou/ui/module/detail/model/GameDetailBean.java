/*
 * Holds the game detail reply: welfare text, the game as a GameRecommendBean, a download entry of
 * HotData's type, and a list of linked activities, each given by sn and title.
 */
package com.renledex.dashou.ui.module.detail.model;

import com.renledex.dashou.ui.entity.GameRecommendBean;
import com.renledex.dashou.ui.fragment.game.model.HotData;

import java.util.List;

/**
 * 游戏详情
 */
public class GameDetailBean {
    private String welfare;
    private String welfare_concat;
    private GameRecommendBean game;
    /**
     * Uses HotData's download entry type, so code that reads HotData download entries can read
     * this one too.
     */
    private HotData.DownloadDataEntity download_data;
    private List<ActivityEntity> activity;

    public String getWelfare() {
        return welfare;
    }

    public String getWelfare_concat() {
        return welfare_concat;
    }

    public GameRecommendBean getGame() {
        return game;
    }

    public HotData.DownloadDataEntity getDownload_data() {
        return download_data;
    }

    public List<ActivityEntity> getActivity() {
        return activity;
    }

    public static class ActivityEntity {
        private String sn;
        private String title;

        public String getSn() {
            return sn;
        }

        public String getTitle() {
            return title;
        }
    }
}
