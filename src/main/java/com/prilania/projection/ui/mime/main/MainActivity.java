/*
 * Asks for media read permissions at start and routes the three entry taps by view id. The media
 * screens get their input from query, which turns a MediaStore collection into MediaFile paths,
 * with durations for audio. The audio tap lets the user pick one file in a dialog, while the image
 * tap passes every image found.
 */
package com.prilania.projection.ui.mime.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;

import com.lxd.vfgdcvdiuwevdf.R;
import com.prilania.projection.databinding.ActivityMainBinding;
import com.prilania.projection.entitys.MediaFile;
import com.prilania.projection.ui.mime.cast.*;
import com.prilania.projection.ui.mime.device.AddDeviceActivity;
import com.viterbi.common.base.*;

import java.io.File;
import java.util.ArrayList;

/** 首页: the device screen, and the audio and image cast screens with the phone's media. */
public class MainActivity extends BaseActivity<ActivityMainBinding, b_2> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // All three are requested together with request code 0; READ_MEDIA_AUDIO and
        // READ_MEDIA_IMAGES apply from Android 13, READ_EXTERNAL_STORAGE below it.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES}, 0);
    }

    @Override
    public void bindEvent() {
        binding.devices.setOnClickListener(this::onClickCallback);
        binding.audio.setOnClickListener(this::onClickCallback);
        binding.images.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.devices:
                startActivity(new Intent(this, AddDeviceActivity.class));
                break;
            case R.id.audio:
                ArrayList<MediaFile> audios = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true);
                // The items keep the list's order, so tapped index i maps back to audios.get(i):
                // with paths ending a.mp3 and b.mp3, the second item shows "b.mp3" and sends that
                // file. With no audio the dialog opens with no items.
                String[] names = audios.stream().map(file -> new File(file.path).getName()).toArray(String[]::new);
                new AlertDialog.Builder(this).setTitle("选择音频").setItems(names, (dialog, i) -> startActivity(new Intent(this,
                        AudioProjectionActivity.class).putExtra(AudioProjectionActivity.ARG_SELECTED_FILE, audios.get(i)))).show();
                break;
            case R.id.images:
                ArrayList<MediaFile> images = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
                // An empty result starts nothing, so the image screen never opens without images.
                if (images.isEmpty()) {
                    com.viterbi.common.f.g.a("没有图片");
                } else {
                    // The whole ArrayList travels as one Serializable extra.
                    startActivity(new Intent(this, ImageProjectionActivity.class).putExtra(ImageProjectionActivity.ARG_SELECTED_FILES, images));
                }
                break;
        }
    }

    private ArrayList<MediaFile> query(Uri collection, boolean audio) {
        ArrayList<MediaFile> files = new ArrayList<>();
        // Column 0 is always the DATA path; DURATION is requested only for audio, so images never
        // read column 1 and get duration 0.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor even if reading a row throws; with no selection or
        // sort order, rows come in the provider's default order.
        try (Cursor cursor = getContentResolver().query(collection, audio ? columns : new String[]{columns[0]}, null, null, null)) {
            while (cursor.moveToNext()) {
                files.add(new MediaFile(cursor.getString(0), audio ? cursor.getLong(1) : 0));
            }
        }
        return files;
    }
}
