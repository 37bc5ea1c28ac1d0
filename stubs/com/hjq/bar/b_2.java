package com.hjq.bar;

/** Replacement for the title bar library: the listener's defaults, which do nothing. */
public class b_2 {
    public static void a(c_2 listener, TitleBar titleBar) {
    }

    public static void b(c_2 listener, TitleBar titleBar) {
    }
}
