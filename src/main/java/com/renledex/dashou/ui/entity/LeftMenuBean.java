/*
 * Holds one menu entry: a display name, an image id, an Intent to launch and a badge flag. Values
 * are stored as given, with no checks.
 */
package com.renledex.dashou.ui.entity;

import android.content.Intent;

public class LeftMenuBean {
    private String name;
    private int imageViewId;
    /**
     * Not set by the constructor, so it starts false until setIsShowBadge is called.
     */
    private boolean isShowBadge;
    /**
     * The Intent is stored by reference, so changes made to it elsewhere show up here.
     */
    private Intent claz;

    public LeftMenuBean(String name, int imageViewId, Intent claz) {
        this.name = name;
        this.imageViewId = imageViewId;
        this.claz = claz;
    }

    public Intent getClaz() {
        return claz;
    }

    public void setClaz(Intent claz) {
        this.claz = claz;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getImageViewId() {
        return imageViewId;
    }

    public void setImageViewId(int imageViewId) {
        this.imageViewId = imageViewId;
    }

    @Override
    public String toString() {
        // Prints only name and imageViewId; the Intent and the badge flag are left out.
        return "LeftMenuBean{" +
                "name='" + name + '\'' +
                ", imageViewId=" + imageViewId +
                '}';
    }

    public boolean isShowBadge() {
        return isShowBadge;
    }

    public void setIsShowBadge(boolean isShowBadge) {
        this.isShowBadge = isShowBadge;
    }
}
