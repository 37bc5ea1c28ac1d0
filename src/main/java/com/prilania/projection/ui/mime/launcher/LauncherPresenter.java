/*
 * Splash presenter contract: a single call that moves on to the main screen.
 */
package com.prilania.projection.ui.mime.launcher;

/** The splash presenter. */
public interface LauncherPresenter extends com.viterbi.common.base.b_2 {
    void toMain();
}
