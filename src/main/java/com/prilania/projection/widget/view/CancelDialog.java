/*
 * Confirmation dialog as a DialogFragment; onCreateDialog builds it when shown and wires the
 * stored listener to the positive button.
 */
package com.prilania.projection.widget.view;

import android.app.*;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** Asks whether to end casting; confirm calls the listener, cancel only closes it. */
public class CancelDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Must be non-null: the positive button calls it directly.
     */
    private final OnConfirmListener listener;

    public CancelDialog(Context context, OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws unless the fragment is attached, so the dialog can only be built
        // once it is shown through a FragmentManager.
        return new AlertDialog.Builder(requireContext())
                .setMessage("确定要结束投屏吗？")
                .setPositiveButton("确定", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("取消", null)
                .create();
    }
}
