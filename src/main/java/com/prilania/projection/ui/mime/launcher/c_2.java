package com.prilania.projection.ui.mime.launcher;

/** The splash presenter: takes the view on to the main screen. */
public class c_2 implements a_2 {
    private final b_2 view;

    public c_2(b_2 view) {
        this.view = view;
    }

    @Override
    public void b() {
        view.toMain();
    }
}
