package com.prilania.projection.ui.mime.launcher;

/** The splash presenter. */
public interface a_2 extends com.viterbi.common.base.b_2 {
    void b();
}
