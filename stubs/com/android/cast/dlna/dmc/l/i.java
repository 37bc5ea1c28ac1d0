package com.android.cast.dlna.dmc.l;

/** Replacement for the DLNA control library: a value read from a device, or the error message. */
public interface i<T> {
    void a(T value, String error);
}
