package com.obvazo.imlib.chat.bean;

/**
 * Voice message content: the .aac file (local path before upload, object key or URL after) and its
 * length in seconds.
 */
public class TIMSoundElem {
    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
