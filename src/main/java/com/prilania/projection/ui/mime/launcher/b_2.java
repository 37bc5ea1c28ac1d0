package com.prilania.projection.ui.mime.launcher;

/** The splash view. */
public interface b_2 {
    void toMain();
}
