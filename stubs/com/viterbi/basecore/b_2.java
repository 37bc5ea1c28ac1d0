package com.viterbi.basecore;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the vendor's ad layer (ads are not rebuilt): it shows no ad and goes straight on. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public interface i {
        void a();
    }

    public interface h {
        void a();
    }

    public static b_2 c() {
        return INSTANCE;
    }

    public void d(Activity activity, String channel, i callback) {
        callback.a();
    }

    public void p(Activity activity, ViewGroup container, h callback) {
        callback.a();
    }

    public void j(Activity activity) {
    }
}
