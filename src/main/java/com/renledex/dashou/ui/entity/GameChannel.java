/*
 * Groups channel data: a welfare text, a list of channel entries, one recommended game, a list of
 * activities and a welfare_concat text, each exposed through plain getters and setters.
 */
package com.renledex.dashou.ui.entity;

import java.util.ArrayList;

public class GameChannel {
    private String welfare;
    private ArrayList<GameChannelBean> list;
    private GameRecommendBean game;
    private ArrayList<HuodongBean> activity;
    private String welfare_concat;

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object; it is null
     * until set.
     */
    public ArrayList<GameChannelBean> getList() {
        return list;
    }

    public void setList(ArrayList<GameChannelBean> list) {
        this.list = list;
    }

    public GameRecommendBean getGame() {
        return game;
    }

    public void setGame(GameRecommendBean game) {
        this.game = game;
    }

    public ArrayList<HuodongBean> getActivity() {
        return activity;
    }

    public void setActivity(ArrayList<HuodongBean> activity) {
        this.activity = activity;
    }

    public String getWelfare_concat() {
        return welfare_concat;
    }

    public void setWelfare_concat(String welfare_concat) {
        this.welfare_concat = welfare_concat;
    }
}
