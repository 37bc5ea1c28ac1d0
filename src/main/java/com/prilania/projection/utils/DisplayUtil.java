/*
 * Picks a device icon: the none icon for null, the TV icon for any device.
 */
package com.prilania.projection.utils;

import com.lxd.vfgdcvdiuwevdf.R;

import org.jupnp.model.meta.Device;

public class DisplayUtil {
    public static int getDeviceBrandResId(Device device) {
        return device == null ? R.mipmap.ic_device_none : R.mipmap.ic_device_tv;
    }
}
