/*
 * Holds the main screen's three entry views; MainActivity gives each the same listener and tells
 * them apart by id.
 */
package com.prilania.projection.databinding;

import android.view.View;

import com.lxd.vfgdcvdiuwevdf.R;

public class ActivityMainBinding {
    public final View devices;
    public final View audio;
    public final View images;

    public ActivityMainBinding(View root) {
        devices = root.findViewById(R.id.devices);
        audio = root.findViewById(R.id.audio);
        images = root.findViewById(R.id.images);
    }
}
