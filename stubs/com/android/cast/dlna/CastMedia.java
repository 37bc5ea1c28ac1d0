package com.android.cast.dlna;

/** Replacement for the DLNA control library: what is cast, an URI (its id and name are not sent). */
public abstract class CastMedia {
    private final String uri;

    protected CastMedia(String uri, String id, String name) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
