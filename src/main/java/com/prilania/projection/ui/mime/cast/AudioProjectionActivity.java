/*
 * Casts one audio file, passed in the intent, to a device and gives remote controls for it.
 * initData reads the file and sets up the media server wrapper and cast listener before the layout
 * is bound; initView then reflects App.connectedDevice. Casting starts lazily: the first play tap,
 * or a device coming back from the chooser, calls firstPlay, which builds castVideo and starts a
 * one-second Timer that advances the local progress. Later taps only toggle isProjection, and
 * hasPlayedMills is the shared position written by the timer, the seek bar and the skip arrows.
 */
package com.prilania.projection.ui.mime.cast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.android.cast.dlna.b.g;
import com.android.cast.dlna.dmc.h;
import com.android.cast.dlna.dmc.l.i;
import com.hjq.bar.TitleBar;
import com.lxd.vfgdcvdiuwevdf.R;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.base.b_2;
import com.prilania.projection.common.App;
import com.prilania.projection.databinding.ActivityAudioProjectionBinding;
import com.prilania.projection.entitys.MediaFile;
import com.prilania.projection.entitys.Purpose;
import com.prilania.projection.ui.mime.device.AddDeviceActivity;
import com.prilania.projection.utils.CastObject;
import com.prilania.projection.utils.DisplayUtil;
import com.prilania.projection.utils.FileUtil;
import com.prilania.projection.widget.view.CancelDialog;

import org.jupnp.model.meta.Device;

import java.util.Timer;
import java.util.TimerTask;

public class AudioProjectionActivity extends WrapperBaseActivity<ActivityAudioProjectionBinding, b_2> {

    public static final String ARG_SELECTED_FILE = "ARG_SELECTED_FILE";



    /**
     * Set together with connectedDevice, so a true value means connectedDevice is non-null.
     */
    private ObservableBoolean isConnected = new ObservableBoolean(false);
    private MediaFile selectedFile;
    private CastObject.CastVideo castVideo;
    private boolean isProjection = false ;
    /**
     * Stays -1 until the callback registered in firstPlay reports a value; the arrows only step it
     * inside 0..100.
     */
    private Integer volume = -1 ;
    /**
     * Playback position in milliseconds, tracked on this side by counting timer ticks, not read
     * from the device.
     */
    private Long hasPlayedMills = 0L ;
    private Timer timer = new Timer();


    private g mediaServer;

    private Device connectedDevice;

    @Override
    public void onClickCallback(View v) {
        // Every control is ignored until a device is connected.
        if(!checkDeviceConnect()) return;
        switch (v.getId()) {
            case R.id.arrow_up:
                increaseVolume();
                break;
            case R.id.arrow_down:
                decreaseVolume();
                break;
            case R.id.arrow_right:
                // Moves the position 15 000 ms and sends it to h.l().t; nothing clamps it, so 10
                // 000 ms minus 15 000 gives -5 000.
                hasPlayedMills += 15 * 1000 ;
                h.l().t(hasPlayedMills);
                break;
            case R.id.arrow_left:
                hasPlayedMills -= 15 * 1000 ;
                h.l().t(hasPlayedMills);
                break;
            case R.id.ic_play_controller:
            case R.id.ic_play:
                switchPlayState();
                break;
        }
    }


    private boolean checkDeviceConnect(){
        if (!isConnected.get()){
            com.viterbi.common.f.g.a("请连接设备");
            return false;
        }
        return true ;
    }

    private void decreaseVolume() {
        // Lowers only inside 1..100, so 0 stays 0; the value is sent to h.l().u whether or not it
        // changed.
        if (volume > 0 && volume <= 100) {
            volume -= 1 ;
        }
        h.l().u(volume);
        com.viterbi.common.f.g.b("当前音量为：" + volume);
    }

    private void increaseVolume() {
        // Raises only inside 0..99, so 100 stays 100 and the initial -1 is sent unchanged until
        // the device reports its volume.
        if (volume >= 0 && volume < 100) {
            volume += 1 ;
        }
        h.l().u(volume);
        com.viterbi.common.f.g.b("当前音量为：" + volume);
    }


    /**
     * Toggles isProjection. The first time, castVideo is still null, so it casts via firstPlay;
     * later resumes call h.l().p and pauses call h.l().o.
     */
    private void switchPlayState() {
        if (isProjection) {
            isProjection = false ;
            h.l().o();
        } else {
            isProjection = true ;
            if (castVideo == null){
                firstPlay();
            }  else {
                h.l().p();
            }
        }
        updatePlayControllerUI();
    }

    private void updatePlayControllerUI() {
        // Both play icons always show the same drawable, chosen from isProjection.
        int resId = isProjection ? R.mipmap.ic_play_start : R.mipmap.ic_play_pause;
        binding.icPlayController.setImageResource(resId);
        binding.icPlay.setImageResource(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches no views, so it can run before the layout is bound.
        initData();
        setDataBindingLayout(R.layout.activity_audio_projection);
    }

    @Override
    public void initView() {
        if (App.connectedDevice != null) {
            isConnected.set(true);
            this.connectedDevice = App.connectedDevice;
        }
        setDeviceInfoText();
        setSeekBarText();
        binding.setIsConnected(isConnected);
        binding.setOnClickListener(this::onClickCallback);
    }



    /**
     * Builds the cast URL by joining the prefix from mediaServer.c() with the local file path,
     * sends it to the device, asks for the current volume and then restarts the progress timer.
     */
    private void firstPlay() {
        castVideo = CastObject.CastVideo.newInstance(this.mediaServer.c() + selectedFile.path,
                "101","TouPing");
        h.l().i(connectedDevice,castVideo);
        h.l().m(connectedDevice,new i<Integer>() {
            @Override
            public void a(@Nullable Integer value, @Nullable String msg) {
                // A null value keeps the previous volume.
                if (value != null) volume = value;
            }
        });
        // Advances the displayed progress once per second while projecting
        TimerTask timerTask = new TimerTask() {

            private void updatePlayProgress() {
                // While paused, ticks still arrive but change nothing.
                if(!isProjection) return;
                // Reaching the file's duration stops the timer for good; only another firstPlay
                // call creates a new one.
                if (hasPlayedMills >= selectedFile.duration) {
                    timer.cancel();
                    return;
                }
                hasPlayedMills += 1000L;
                // For a 200 000 ms file at 50 000 ms, this gives 25 percent.
                int progress = (int) (hasPlayedMills * 1.0 / selectedFile.duration * 100);
                binding.seekBar.setProgress(progress);
                binding.playTime.setText(FileUtil.getFileDurationStr(hasPlayedMills));
            }
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(this::updatePlayProgress);
            }
        };
        // The previous timer stops, and a new Timer is created because a cancelled
        // java.util.Timer cannot schedule again.
        timer.cancel();
        timer = new Timer();
        timer.schedule(timerTask,1000,1000);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int currProgress = seekBar.getProgress();
                // Converts the dropped percentage back to milliseconds: 40 on a 200 000 ms file
                // gives 80 000 ms.
                hasPlayedMills = selectedFile.duration * currProgress / 100 ;
                seekBar.setProgress(currProgress);
                h.l().t(hasPlayedMills);
            }
        });
    }

    private void setSeekBarText() {
        binding.duration.setText(FileUtil.getFileDurationStr(selectedFile.duration));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request code 0 matches the device chooser started in bindEvent. resultCode is not
            // checked, so any return with a device in App.connectedDevice marks the screen connected
            // and starts casting, which plays.
            case 0:
                if (App.connectedDevice == null) break;
                isConnected.set(true);
                this.connectedDevice = App.connectedDevice;
                setDeviceInfoText();
                // isProjection is set before firstPlay so the new timer's ticks advance the
                // progress at once.
                isProjection = true;
                firstPlay();
                updatePlayControllerUI();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so that no more ticks reach views after the activity is gone.
        timer.cancel();
    }

    private void setDeviceInfoText() {
        // The brand image is set even without a device; the name fields are filled only when
        // connected.
        binding.deviceBrandImg.setImageResource(DisplayUtil.getDeviceBrandResId(connectedDevice));
        if(isConnected.get()) {
            binding.deviceName.setText(connectedDevice.getDetails().getFriendlyName());
            binding.deviceDisplayName.setText(connectedDevice.getDisplayString());
        }
    }

    private void initData() {
        selectedFile = (MediaFile) getIntent().getSerializableExtra(ARG_SELECTED_FILE);
        mediaServer = new g(mContext);
        mediaServer.e();
        h.l().g(mediaServer.d());
        // onSuccess calls h.l().p, the same call switchPlayState makes when resuming an existing
        // cast.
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
        // Opens the device chooser with request code 0, which onActivityResult handles.
        binding.deviceInfo.setOnClickListener(v->{
            Intent intent = new Intent(this, AddDeviceActivity.class);
            intent.putExtra(AddDeviceActivity.ARG_PURPOSE,Purpose.CHOOSE_DEVICE);
            startActivityForResult(intent,0);
        });
    }
}
