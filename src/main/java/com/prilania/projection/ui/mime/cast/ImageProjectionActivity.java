/*
 * Shows thumbnails of images passed in the intent, previews the selected one and casts it to a
 * connected device. initData reads the file list and prepares the media server wrapper and cast
 * listener; initView marks the screen connected if App.connectedDevice is set, fills the gallery
 * and selects the first thumbnail by clicking it. Each new selection decodes the image for the
 * preview and, when a device is known, casts it through firstPlay. The device chooser opened in
 * bindEvent reports back through onActivityResult, which casts whichever image is currently
 * selected.
 */
package com.prilania.projection.ui.mime.cast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;

import com.android.cast.dlna.b.g;
import com.android.cast.dlna.dmc.h;
import com.hjq.bar.TitleBar;
import com.lxd.vfgdcvdiuwevdf.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.base.b_2;
import com.prilania.projection.common.App;
import com.prilania.projection.databinding.ActivityImageProjectionBinding;
import com.prilania.projection.entitys.MediaFile;
import com.prilania.projection.entitys.Purpose;
import com.prilania.projection.ui.mime.device.AddDeviceActivity;
import com.prilania.projection.utils.CastObject;
import com.prilania.projection.utils.DisplayUtil;
import com.prilania.projection.widget.view.CancelDialog;

import org.jupnp.model.meta.Device;

import java.util.List;

public class ImageProjectionActivity extends WrapperBaseActivity<ActivityImageProjectionBinding, b_2> {

    public static final String ARG_SELECTED_FILES = "ARG_SELECTED_FILES";
    private ObservableBoolean isConnected = new ObservableBoolean(false);

    private g mediaServer;
    private Device connectedDevice;

    private boolean isProjection = false ;
    /**
     * Read from the intent in initData; setImageGallery needs it non-null and non-empty.
     */
    private List<MediaFile> fileList ;
    /**
     * The highlighted thumbnail; a tap on it again is ignored, so it is not cast twice.
     */
    private View preSelectedView ;

    private CastObject.CastVideo castVideo;
    /**
     * Set by every selection, even without a device, so firstPlay always has a file once the
     * gallery has selected its first item.
     */
    private MediaFile selectedFile ;


    @Override
    public void onClickCallback(View v) {

    }

    private boolean checkDeviceConnect(){
        if (!isConnected.get()){
            com.viterbi.common.f.g.a("请连接设备");
            return false;
        }
        return true ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setDataBindingLayout(R.layout.activity_image_projection);
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // The cast cannot be checked against the generic type, hence the suppressed warning.
        fileList = (List<MediaFile>) getIntent().getSerializableExtra(ARG_SELECTED_FILES);
        mediaServer = new g(mContext);

        mediaServer.e();
        h.l().g(mediaServer.d());
        h.l().q(new com.android.cast.dlna.dmc.l.h() {
            @Override
            public void onSuccess(String msg) {
                com.viterbi.common.f.g.a("投屏成功");
                h.l().p();
            }
            @Override
            public void onFailed(String msg) {
                com.viterbi.common.f.g.b("投屏异常");
            }
        });
    }

    @Override
    public void initView() {
        if (App.connectedDevice != null) {
            isConnected.set(true);
            this.connectedDevice = App.connectedDevice;
        }
        binding.setIsConnected(isConnected);
        setDeviceInfoText();
        setImageGallery();
        com.viterbi.basecore.b_2.c().j(this);
    }

    private void setImageGallery() {
        // Each item decodes the full image file into its thumbnail view.
        for (MediaFile child : fileList) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video_gallery, null);
            Bitmap bitmap = BitmapFactory.decodeFile(child.path);
            ((RoundedImageView) itemView.findViewById(R.id.video_cover)).setImageBitmap(bitmap);
            itemView.setOnClickListener(v -> {
                // Only a different thumbnail moves the blue border and switches the file.
                if(!v.equals(preSelectedView)) {
                    if(preSelectedView != null) {
                        preSelectedView.setBackground(null);
                    }
                    this.preSelectedView = v;
                    v.setBackground(ContextCompat.getDrawable(mContext, R.drawable.blue_rect_border));
                    switchSelectedFile(child);
                }
            });
            binding.container.addView(itemView);
        }
        // Clicking the first child selects and previews the first image; this needs at least one
        // item in fileList.
        binding.container.getChildAt(0).performClick();
    }

    private void switchSelectedFile(MediaFile file) {
        this.selectedFile = file ;
        Bitmap bitmap = BitmapFactory.decodeFile(file.path);
        binding.curImg.setImageBitmap(bitmap);
        // Without a device, the preview still updates and the connect-device message goes to
        // com.viterbi.common.f.g.a instead of casting.
        if (connectedDevice == null){
            com.viterbi.common.f.g.a("请连接设备");
            return ;
        }
        firstPlay();
    }


    private void firstPlay() {
        // The cast URL is the mediaServer.c() prefix joined with the image's local path; each call
        // replaces castVideo.
        castVideo = CastObject.CastVideo.newInstance(this.mediaServer.c() + selectedFile.path,
                "101","TouPing");
        h.l().i(connectedDevice,castVideo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // A chooser result with a device in App.connectedDevice marks the screen connected and
                // casts whichever image is currently selected.
                if (App.connectedDevice == null) break;
                isConnected.set(true);
                this.connectedDevice = App.connectedDevice;
                setDeviceInfoText();
                firstPlay();
                break;
        }
    }

    private void setDeviceInfoText() {
        binding.deviceBrandImg.setImageResource(DisplayUtil.getDeviceBrandResId(connectedDevice));
        // Name fields are filled only when connected, so connectedDevice is non-null there.
        if(isConnected.get()) {
            binding.deviceName.setText(connectedDevice.getDetails().getFriendlyName());
            binding.deviceDisplayName.setText(connectedDevice.getDisplayString());
        }
    }

    @Override
    public void bindEvent() {
        binding.titleBar.s(new com.hjq.bar.c_2() {
            @Override
            public void a(TitleBar titleBar) {
                com.hjq.bar.b_2.b(this, titleBar);
            }

            @Override
            public void b(TitleBar titleBar) {
                new CancelDialog(mContext, new CancelDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).show(getSupportFragmentManager(),"");
            }

            @Override
            public void c(TitleBar titleBar) {
                com.hjq.bar.b_2.a(this, titleBar);
            }
        });
        // Request code 0 is what onActivityResult checks when the chooser returns.
        binding.deviceInfo.setOnClickListener(v->{
            Intent intent = new Intent(this, AddDeviceActivity.class);
            intent.putExtra(AddDeviceActivity.ARG_PURPOSE,Purpose.CHOOSE_DEVICE);
            startActivityForResult(intent,0);
        });
    }
}
