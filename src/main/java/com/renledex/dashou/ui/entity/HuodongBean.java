/*
 * Title with score and score_desc, all Strings with getters only, so score is text rather than a
 * number.
 */
package com.renledex.dashou.ui.entity;

/**
 * Activity of a game channel.
 */
public class HuodongBean {
    private String score;
    private String score_desc;
    private String title;

    public String getScore() {
        return score;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public String getTitle() {
        return title;
    }
}
