/*
 * Holds the splash layout's container, looked up once from the inflated root.
 */
package com.prilania.projection.databinding;

import android.view.*;

import com.lxd.vfgdcvdiuwevdf.R;

public class ActivityLauncherBinding {
    public final ViewGroup container;

    public ActivityLauncherBinding(View root) {
        container = root.findViewById(R.id.container);
    }
}
