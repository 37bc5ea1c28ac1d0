package com.android.cast.dlna.dmc;

import e.c.a.g.t.c_2;

/** Replacement for the DLNA control library: the device listener, called on the main thread. */
public interface j {
    void onDeviceAdded(c_2<?, ?, ?> device);

    void onDeviceRemoved(c_2<?, ?, ?> device);

    void onDeviceUpdated(c_2<?, ?, ?> device);
}
