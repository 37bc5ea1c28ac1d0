package com.prilania.projection.utils;

import com.lxd.vfgdcvdiuwevdf.R;

import e.c.a.g.t.c_2;

public class DisplayUtil {
    public static int getDeviceBrandResId(c_2 device) {
        return device == null ? R.mipmap.ic_device_none : R.mipmap.ic_device_tv;
    }
}
