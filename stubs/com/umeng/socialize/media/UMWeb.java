// Stand-in for the Umeng shared web page com.umeng.socialize.media.UMWeb: holds
// nothing, as nothing is shared.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
