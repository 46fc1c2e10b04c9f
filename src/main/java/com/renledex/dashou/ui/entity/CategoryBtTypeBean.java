/*
 * Id and name pair of a category; nothing here assigns the fields, so they stay null until filled
 * from outside.
 */
package com.renledex.dashou.ui.entity;

/**
 * BT game category (type list for the BT category page).
 */
public class CategoryBtTypeBean {
    private String type_id;
    private String type_name;

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
