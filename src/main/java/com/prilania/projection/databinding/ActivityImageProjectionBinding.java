/*
 * Adds to the shared cast-screen bindings the current-image view and the container whose children
 * are the gallery items.
 */
package com.prilania.projection.databinding;

import android.view.*;
import android.widget.ImageView;

import com.lxd.vfgdcvdiuwevdf.R;

public class ActivityImageProjectionBinding extends CastScreenBinding {
    public final ImageView curImg;
    public final ViewGroup container;

    public ActivityImageProjectionBinding(View root) {
        super(root);
        curImg = root.findViewById(R.id.cur_img);
        container = root.findViewById(R.id.container);
    }
}
