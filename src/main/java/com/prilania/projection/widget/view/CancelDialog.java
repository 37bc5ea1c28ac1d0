package com.prilania.projection.widget.view;

import android.app.*;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** Asks whether to end casting; confirm calls a_2.a(), cancel only closes it. */
public class CancelDialog extends DialogFragment {

    public interface a_2 {
        void a();
    }

    private final a_2 listener;

    public CancelDialog(Context context, a_2 listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("确定要结束投屏吗？")
                .setPositiveButton("确定", (dialog, which) -> listener.a())
                .setNegativeButton("取消", null)
                .create();
    }
}
