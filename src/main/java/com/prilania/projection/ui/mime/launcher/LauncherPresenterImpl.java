package com.prilania.projection.ui.mime.launcher;

/** The splash presenter: takes the view on to the main screen. */
public class LauncherPresenterImpl implements LauncherPresenter {
    private final LauncherView view;

    public LauncherPresenterImpl(LauncherView view) {
        this.view = view;
    }

    @Override
    public void toMain() {
        view.toMain();
    }
}
