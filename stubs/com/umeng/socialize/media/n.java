// Stand-in for the Umeng shared web page (obfuscated name com.umeng.socialize.media.n): holds
// nothing, as nothing is shared.
package com.umeng.socialize.media;

public class n {

    public n(String url) {
    }

    /** Title. */
    public void b(String title) {
    }

    /** Thumbnail. */
    public void a(k thumb) {
    }

    /** Description. */
    public void a(String description) {
    }
}
