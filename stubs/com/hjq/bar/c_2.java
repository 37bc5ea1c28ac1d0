package com.hjq.bar;

/** Replacement for the title bar library: its listener; c is the right-hand side. */
public interface c_2 {
    void a(TitleBar titleBar);

    void b(TitleBar titleBar);

    void c(TitleBar titleBar);
}
