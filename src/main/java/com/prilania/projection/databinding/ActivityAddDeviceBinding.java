/*
 * Looks up the device screen's views once from the inflated root, so code reads fields instead of
 * calling findViewById again; an id missing from the layout leaves its field null.
 */
package com.prilania.projection.databinding;

import android.view.*;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.lxd.vfgdcvdiuwevdf.R;

public class ActivityAddDeviceBinding {
    public final TitleBar titleBar;
    public final RecyclerView recycler;
    public final View connectedDevice;
    public final ViewGroup container;

    public ActivityAddDeviceBinding(View root) {
        titleBar = root.findViewById(R.id.title_bar);
        recycler = root.findViewById(R.id.recycler);
        connectedDevice = root.findViewById(R.id.connected_device);
        container = root.findViewById(R.id.container);
    }
}
