/*
 * Adapter over a list of jUPnP devices; each row gets an icon from DisplayUtil, the friendly name
 * and the display string.
 */
package com.prilania.projection.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.*;

import com.lxd.vfgdcvdiuwevdf.R;
import com.prilania.projection.utils.DisplayUtil;
import com.viterbi.common.base.BaseRecylerAdapter;

import org.jupnp.model.meta.Device;

import java.util.List;

/** The rows of the found devices (item_device, its tips hidden). */
public class DeviceAdapter extends BaseRecylerAdapter<Device> {

    public DeviceAdapter(Context context, List<Device> devices, int itemLayout) {
        super(context, devices, itemLayout);
    }

    /**
     * getDetails is called on the device, so a row binds only with a non-null one and therefore
     * always gets the TV icon; the item layout must contain brand, device_name and display_name.
     */
    @Override
    protected void bind(View view, Device device) {
        ((ImageView) view.findViewById(R.id.brand)).setImageResource(DisplayUtil.getDeviceBrandResId(device));
        ((TextView) view.findViewById(R.id.device_name)).setText(device.getDetails().getFriendlyName());
        ((TextView) view.findViewById(R.id.display_name)).setText(device.getDisplayString());
    }
}
