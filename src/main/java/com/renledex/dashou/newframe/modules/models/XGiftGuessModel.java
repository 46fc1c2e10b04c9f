package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of threefs/gift/guesslist.
 */
public class XGiftGuessModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No screen in the tree reads an element yet, so it has no members.
     */
    public static class DataBean {
    }
}
