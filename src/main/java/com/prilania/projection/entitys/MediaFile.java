package com.prilania.projection.entitys;

import java.io.Serializable;

public class MediaFile implements Serializable {
    /** The absolute path, and the duration in milliseconds. */
    public String path;
    public long duration;

    public MediaFile(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
