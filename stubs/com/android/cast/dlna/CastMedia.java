package com.android.cast.dlna;

/** Replacement for the DLNA control library: what is cast, an URI with its id and name. */
public abstract class CastMedia {
    private final String uri;
    private final String id;
    private final String name;

    protected CastMedia(String uri, String id, String name) {
        this.uri = uri;
        this.id = id;
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
