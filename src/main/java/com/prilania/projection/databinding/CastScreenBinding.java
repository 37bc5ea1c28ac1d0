/*
 * Subclass constructors must call this one first: it keeps the root and finds the shared views,
 * and only then do they find their own. setIsConnected hangs a callback on the given flag that
 * swaps the connect hint for the device names each time the flag changes.
 */
package com.prilania.projection.databinding;

import android.view.View;
import android.widget.*;

import androidx.databinding.*;

import com.hjq.bar.TitleBar;
import com.lxd.vfgdcvdiuwevdf.R;

/** What the bindings of the cast screens share: the title bar and the device row (layout device_info). */
public abstract class CastScreenBinding {
    /**
     * Kept so subclasses and the connection callback can find further views, such as the connect
     * hint, after construction.
     */
    protected final View root;
    public final TitleBar titleBar;
    public final View deviceInfo;
    public final ImageView deviceBrandImg;
    public final TextView deviceName;
    public final TextView deviceDisplayName;

    protected CastScreenBinding(View root) {
        this.root = root;
        titleBar = root.findViewById(R.id.title_bar);
        deviceInfo = root.findViewById(R.id.device_info);
        deviceBrandImg = root.findViewById(R.id.device_brand_img);
        deviceName = root.findViewById(R.id.device_name);
        deviceDisplayName = root.findViewById(R.id.device_display_name);
    }

    /** Shows the hint to connect while not connected, else the device's names. */
    public void setIsConnected(ObservableBoolean isConnected) {
        isConnected.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                boolean connected = isConnected.get();
                root.findViewById(R.id.connect_hint).setVisibility(connected ? View.GONE : View.VISIBLE);
                deviceName.setVisibility(connected ? View.VISIBLE : View.GONE);
                // Copies the name's visibility, so the two name labels always show or hide
                // together.
                deviceDisplayName.setVisibility(deviceName.getVisibility());
            }
        });
        // Fires the callback at once, so the row matches the flag's current value before any
        // change.
        isConnected.notifyChange();
    }
}
