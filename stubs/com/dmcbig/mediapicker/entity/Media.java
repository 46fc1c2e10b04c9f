package com.dmcbig.mediapicker.entity;

import java.io.Serializable;

/**
 * Stand-in for MediaPicker's Media: one picked picture or video. Serializable, as the callers put
 * lists of it into intents with putExtra.
 */
public class Media implements Serializable {
    /** File path. */
    public String path;
    /** Media type; 3 is a video. */
    public int mediaType;

    /** The file path. */
    public String getPath() {
        return path;
    }
}
