/*
 * All values live in the private "vtb" file; consent defaults to false.
 */
package com.viterbi.common.f;

import android.content.*;

/** Replacement for the vendor base library's preferences, in one SharedPreferences file. */
public class e_2 {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("vtb", Context.MODE_PRIVATE);
    }

    public static boolean a(Context context) {
        return preferences(context).getBoolean("consent", false);
    }

    public static void e(Context context, boolean consent) {
        preferences(context).edit().putBoolean("consent", consent).apply();
    }

    public static String b(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void d(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
