/*
 * Both use the context VTBApplication.b() returns.
 */
package com.viterbi.common.f;

import android.widget.Toast;

import com.viterbi.common.base.VTBApplication;

/** Replacement for the vendor base library's toasts. */
public class g {
    public static void a(String text) {
        Toast.makeText(VTBApplication.b(), text, Toast.LENGTH_SHORT).show();
    }

    public static void b(String text) {
        Toast.makeText(VTBApplication.b(), text, Toast.LENGTH_LONG).show();
    }
}
