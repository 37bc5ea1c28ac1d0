/*
 * Extends the shared cast-screen bindings with the audio screen's time labels, seek bar and play
 * icons, and gives one click listener to the screen's buttons.
 */
package com.prilania.projection.databinding;

import android.view.View;
import android.widget.*;

import com.lxd.vfgdcvdiuwevdf.R;

public class ActivityAudioProjectionBinding extends CastScreenBinding {
    public final TextView duration;
    public final TextView playTime;
    public final SeekBar seekBar;
    public final ImageView icPlay;
    public final ImageView icPlayController;

    public ActivityAudioProjectionBinding(View root) {
        super(root);
        duration = root.findViewById(R.id.duration);
        playTime = root.findViewById(R.id.play_time);
        seekBar = root.findViewById(R.id.seek_bar);
        icPlay = root.findViewById(R.id.ic_play);
        icPlayController = root.findViewById(R.id.ic_play_controller);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // One listener serves the four arrows and both play icons, so it must tell them apart by
        // view id; an id missing from the layout makes findViewById return null and this line
        // throw.
        for (int id : new int[]{R.id.arrow_up, R.id.arrow_down, R.id.arrow_left, R.id.arrow_right, R.id.ic_play, R.id.ic_play_controller}) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }
}
