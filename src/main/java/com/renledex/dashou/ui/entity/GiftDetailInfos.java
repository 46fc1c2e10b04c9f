/*
 * Holds a list of GiftDetailInfo.Body entries with no header, plus its own public Flag and count.
 * toString dereferences list, so list must be non-null when it is called.
 */
package com.renledex.dashou.ui.entity;

import java.util.ArrayList;

public class GiftDetailInfos {


    public ArrayList<GiftDetailInfo.Body> getList() {
        return list;
    }

    public void setList(ArrayList<GiftDetailInfo.Body> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GiftDetailInfo{" +
                ", list=" + list.toString() +
                '}';
    }

    private ArrayList<GiftDetailInfo.Body> list;




    public Flag flag;
    public String count;
    public static class Flag {
        public String key;
        public String val;
    }
}
