/*
 * Lists UPnP devices whose type is MediaRenderer as they arrive through the j listener callbacks,
 * and keeps the one the user picked apart from the list in a header view. The adapter and the
 * activity share availableDevices: callbacks and clicks change it, then call addAllAndClear to
 * refresh the list. On every pause the picked device is published to App.connectedDevice and its
 * UDN is appended to a JSON history kept under CONNECTED_HISTORY. initView creates deviceAdapter,
 * so it must run before bindEvent, and onStop undoes the registration made in searchService.
 */
package com.prilania.projection.ui.mime.device;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.cast.dlna.dmc.h;
import com.android.cast.dlna.dmc.j;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;
import com.lxd.vfgdcvdiuwevdf.R;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.b_2;
import com.viterbi.common.f.e_2;
import com.viterbi.common.f.g;
import com.prilania.projection.common.App;
import com.prilania.projection.databinding.ActivityAddDeviceBinding;
import com.prilania.projection.entitys.Purpose;
import com.prilania.projection.ui.adapter.DeviceAdapter;
import com.prilania.projection.utils.DisplayUtil;

import org.jupnp.model.meta.Device;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity<ActivityAddDeviceBinding, b_2> implements j {

    /**
     * The same list instance is handed to the DeviceAdapter constructor. It never contains
     * connectedDevice, because a clicked device is moved out and the previous pick is moved back
     * in.
     */
    private List<Device> availableDevices = new ArrayList<>();

    private DeviceAdapter deviceAdapter;
    /**
     * Stays null until an item is clicked or a discovered device equals App.connectedDevice;
     * setConnectDeviceText reads it and must not be called while it is null.
     */
    private Device connectedDevice;
    private Purpose purpose;

    public static  final String ARG_PURPOSE = "ARG_PURPOSE";

    /**
     * Key of a stored JSON array of UDN strings, with the most recently connected device last.
     */
    public static final String CONNECTED_HISTORY = "CONNECTED_HISTORY";

    @Override
    public void bindEvent() {
        binding.titleBar.s(new com.hjq.bar.c_2() {
            @Override
            public void b(TitleBar titleBar) {
                // When choosing a device, back is refused until App.connectedDevice is set, which
                // happens only in onPause.
                if (Purpose.CHOOSE_DEVICE.equals(purpose) && App.connectedDevice == null) {
                    g.a("请选择设备");
                    return;
                }
                finish();
            }

            @Override
            public void a(TitleBar titleBar) {
                com.hjq.bar.b_2.b(this, titleBar);
            }

            @Override
            public void c(TitleBar titleBar) {
                com.hjq.bar.b_2.a(this, titleBar);
            }
        });

        deviceAdapter.setOnItemClickLitener(new BaseRecylerAdapter.a_2() {
            @Override
            public void a(View view, int i, Object o) {


                // The previous device goes back to the list and the clicked one leaves
                // it, so each renderer appears in exactly one place. get and remove use the same
                // index i before the adapter is refilled.
                if (connectedDevice != null) {
                    availableDevices.add(connectedDevice);
                }

                // If the previous pick was appended just above, it sits at the end of the list, so
                // index i still points at the clicked row.
                connectedDevice = availableDevices.get(i);
                availableDevices.remove(i);
                deviceAdapter.addAllAndClear(availableDevices);
                setConnectDeviceText();

                // The result code is RESULT_CANCELED even on success; the choice reaches the
                // caller through App.connectedDevice, which onPause writes while this activity
                // finishes.
                if (Purpose.CHOOSE_DEVICE.equals(purpose)) {
                    g.a("选择成功");
                    AddDeviceActivity.this.setResult(RESULT_CANCELED);
                    AddDeviceActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void initView() {

        if (Purpose.CHOOSE_DEVICE.equals(purpose)) {
            binding.titleBar.F("选择投屏设备");
        }


        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // deviceAdapter is only assigned here, so the click listener set in bindEvent needs
        // initView to have run first.
        deviceAdapter = new DeviceAdapter(mContext, availableDevices, R.layout.item_device);
        binding.recycler.setAdapter(deviceAdapter);

        searchService();

        com.viterbi.basecore.b_2.c().j(this);
    }

    private void initData() {
        purpose = (Purpose) getIntent().getSerializableExtra(ARG_PURPOSE);
    }


    /**
     * Parses the stored list, treating a null parse result as an empty list. It removes the UDN if
     * present and appends it, so there are no duplicates and the newest entry is last. For
     * example, [A, B, C] with B connected becomes [A, C, B]. Returns early when nothing is
     * connected.
     */
    private void recordConnectedHistory() {

        if (connectedDevice == null) {
            return;
        }
        Gson gson = new Gson();
        List<String> connected = gson.fromJson(e_2.b(mContext, CONNECTED_HISTORY), new TypeToken<List<String>>() {
        }.getType());
        if (connected == null) {
            connected = new ArrayList<>();
        }

        String connectedDeviceName = connectedDevice.getIdentity().getUdn().getIdentifierString();
        if (connected.contains(connectedDeviceName)) {
            connected.remove(connectedDeviceName);
        }
        connected.add(connectedDeviceName);
        e_2.d(mContext, CONNECTED_HISTORY, gson.toJson(connected));

    }


    /**
     * Registers with the h.l() singleton, shows a loading dialog, then checks after 5000 ms: if no
     * renderer was added by then, it hides the dialog and shows a message. Otherwise onDeviceAdded
     * has already hidden it.
     */
    private void searchService() {
        h.l().h(mContext);
        h.l().r(this);

        showLoadingDialog("搜索设备中");
        h.l().s(null, 60);
        new Handler().postDelayed(() -> {
            if (availableDevices.size() == 0) {
                g.a("未搜索到设备");
                hideLoadingDialog();
            }
        }, 5000);
    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void onDeviceAdded(Device<?, ?, ?> device) {
        // Runs for every discovered device, even those filtered out just below.
        hideLoadingDialog();

        if (!"MediaRenderer".equals(device.getType().getType())) {
            return;
        }

        // The device already held in App.connectedDevice goes to the header, not into the list.
        if (device.equals(App.connectedDevice)) {
            connectedDevice = device;
            runOnUiThread(this::setConnectDeviceText);
            return;
        }

        // Removing before adding moves a re-announced device to the end instead of listing it
        // twice; this relies on Device.equals.
        if (availableDevices.contains(device)) {
            availableDevices.remove(device);
        }
        availableDevices.add(device);
        // The adapter refresh is posted to the UI thread because this callback is not assumed to
        // run on it.
        runOnUiThread(() -> {
            hideLoadingDialog();
            deviceAdapter.addAllAndClear(availableDevices);
        });
    }

    @Override
    public void onDeviceRemoved(Device<?, ?, ?> device) {
        availableDevices.remove(device);
        runOnUiThread(() -> deviceAdapter.addAllAndClear(availableDevices));
    }

    @Override
    public void onDeviceUpdated(Device<?, ?, ?> device) {

    }


    /**
     * Reuses the first child of container, so repeated calls overwrite one row instead of stacking
     * rows. Because inflate is given a root, it returns container itself, and findViewById then
     * searches inside it.
     */
    private void setConnectDeviceText() {
        binding.connectedDevice.setVisibility(View.VISIBLE);
        View view = binding.container.getChildAt(0);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_device, binding.container);
        }

        ((ImageView) view.findViewById(R.id.brand)).setImageResource(DisplayUtil.getDeviceBrandResId(connectedDevice));
        ((TextView) view.findViewById(R.id.device_name)).setText(connectedDevice.getDetails().getFriendlyName());
        ((TextView) view.findViewById(R.id.display_name)).setText(connectedDevice.getDisplayString());
        view.findViewById(R.id.tips).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // purpose is read from the intent before setDataBindingLayout so that it is already set
        // for the code that checks it.
        initData();

        setDataBindingLayout(R.layout.activity_add_device);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause and overwrites App.connectedDevice, with null when no device is
        // connected here.
        App.connectedDevice = connectedDevice;
        // Repeated pauses with the same device only move its UDN to the end; the history does not
        // grow.
        recordConnectedHistory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // These calls pair with the h.l().h and r calls made in searchService.
        h.l().v(mContext);
        h.l().w(this);
    }
}
