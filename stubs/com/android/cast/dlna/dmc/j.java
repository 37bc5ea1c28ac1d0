package com.android.cast.dlna.dmc;

import org.jupnp.model.meta.Device;

/** Replacement for the DLNA control library: the device listener, called on the main thread. */
public interface j {
    void onDeviceAdded(Device<?, ?, ?> device);

    void onDeviceRemoved(Device<?, ?, ?> device);

    void onDeviceUpdated(Device<?, ?, ?> device);
}
