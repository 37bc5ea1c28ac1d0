package com.android.cast.dlna.dmc.l;

/** Replacement for the DLNA control library: the listener for cast results, called on the main thread. */
public interface h {
    void onSuccess(String msg);

    void onFailed(String msg);
}
