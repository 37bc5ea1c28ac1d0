/*
 * Runs the app's first start once: switches on StandInTv, opens the splash, waits for the consent
 * dialog, agrees, then builds MainActivity from the intent the splash started. Each step prints
 * the screen it reaches, ending with whether the splash is finishing.
 */
package com.prilania.projection;

import static org.robolectric.Shadows.shadowOf;

import com.prilania.projection.ui.mime.launcher.LauncherActivity;
import com.prilania.projection.ui.mime.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInTv;

/** The start (mvn -B test -Dtest=Start): the host's part, with the stand-in TV on; prints the screens that show. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StandInTv.on(RuntimeEnvironment.getApplication());
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        System.out.println("Screen: LauncherActivity, 2 s");
        // until advances the main looper, so work the splash posts to it runs and the dialog can
        // appear.
        JobsTest.until(() -> ShadowDialog.getLatestDialog() != null);
        System.out.println("Screen: " + ShadowDialog.getLatestDialog().getClass().getSimpleName() + ", agreeing");
        JobsTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        // The splash only records the intent; building MainActivity from it takes the place of the
        // host's launch.
        Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        System.out.println("Screen: MainActivity; splash finished: " + launcher.isFinishing());
    }
}
