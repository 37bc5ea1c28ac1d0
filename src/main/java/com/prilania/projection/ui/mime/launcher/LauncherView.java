package com.prilania.projection.ui.mime.launcher;

/** The splash view. */
public interface LauncherView {
    void toMain();
}
