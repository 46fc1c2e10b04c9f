/*
 * Holds one pending comment's media state: the constructor sets every field once and only getters
 * follow, so no field is ever reassigned after creation. Being Serializable, an instance can go
 * into a file or an Intent; no serialVersionUID is declared, so the computed one changes whenever
 * the fields change.
 */
package com.renledex.dashou.newframe.modules.models;

import java.io.Serializable;
import java.util.List;

/**
 * A comment whose images or video are still uploading. Serializable: the list of these is saved to a
 * file and one is handed to the upload service in the Intent.
 */
public class XTempData implements Serializable {
    private String id;
    private String comment_video_url;
    private String comment_video_url_s;
    private String sn;
    private List<String> img_o;
    private List<String> img_s;
    private long time;

    /**
     * Stores the lists as given rather than copying them, so later changes the caller makes to
     * img_o or img_s show through the getters.
     */
    public XTempData(String id, String comment_video_url, String comment_video_url_s, String sn,
                     List<String> img_o, List<String> img_s, long time) {
        this.id = id;
        this.comment_video_url = comment_video_url;
        this.comment_video_url_s = comment_video_url_s;
        this.sn = sn;
        this.img_o = img_o;
        this.img_s = img_s;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getComment_video_url() {
        return comment_video_url;
    }

    public String getComment_video_url_s() {
        return comment_video_url_s;
    }

    public String getSn() {
        return sn;
    }

    public List<String> getImg_o() {
        return img_o;
    }

    public List<String> getImg_s() {
        return img_s;
    }

    public long getTime() {
        return time;
    }
}
