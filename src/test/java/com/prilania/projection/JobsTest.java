/*
 * Robolectric tests that drive each screen as a user would, through taps, dialog clicks and
 * activity results, then check toasts, started intents, views and what StandInTv received. Work on
 * jUPnP and HTTP threads is awaited with until, which also advances the main looper so the
 * callbacks they post run. Each test starts with App.connectedDevice cleared and StandInTv
 * switched on, and switches it off after. choose skips the real device screen by setting the
 * static device and returning a result.
 */
package com.prilania.projection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.android.cast.dlna.dmc.h;
import com.lxd.vfgdcvdiuwevdf.R;
import com.prilania.projection.common.App;
import com.prilania.projection.entitys.*;
import com.prilania.projection.ui.mime.cast.*;
import com.prilania.projection.ui.mime.device.AddDeviceActivity;
import com.prilania.projection.ui.mime.launcher.LauncherActivity;
import com.prilania.projection.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.f.e_2;

import org.junit.*;
import org.junit.runner.RunWith;
import org.jupnp.model.meta.*;
import org.jupnp.model.types.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInTv;

/** Each job of the app, run through its screens as the host runs them, with the stand-in TV. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The device StandInTv.on returns; tests compare App.connectedDevice with it and pass it to
     * choose.
     */
    private LocalDevice tv;

    /** Runs the main looper, as the host does, until the condition holds (10 s at most). */
    static void until(BooleanSupplier condition) throws Exception {
        // The condition is checked before each pass, so one that already holds returns without
        // idling; each pass advances the main looper 10 ms of virtual time, then sleeps 10 ms of
        // real time so background threads progress.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            // The deadline is wall-clock, so a condition that never holds fails after about 10 s
            // with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static void click(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive substrings, so the filter keeps only views
        // whose whole text equals the given one; with no match, get throws NoSuchElementException.
        views.stream().filter(v -> text.contentEquals(((TextView) v).getText())).findFirst().get().performClick();
    }

    @Before
    public void switchOnTv() throws Exception {
        // The field is static, so a device chosen in one test would otherwise carry into the next.
        App.connectedDevice = null;
        tv = StandInTv.on(app);
    }

    @After
    public void switchOffTv() {
        StandInTv.off();
    }

    private LauncherActivity launch(String click) throws Exception {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // Waits for either outcome of the splash: a dialog showing, or an activity started; peek
        // leaves the intent for next to consume.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                || shadowOf(launcher).peekNextStartedActivity() != null);
        if (click != null) {
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), click);
        }
        return launcher;
    }

    private static String next(Activity activity) {
        // getNextStartedActivity consumes the intent, so a second call sees the next one or null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static File file(String name) throws Exception {
        // The temp file's name ends with the given name and its content is that name's bytes, so a
        // test can match what StandInTv received: "song.mp3" yields eight bytes.
        File file = File.createTempFile("cast-", name);
        file.deleteOnExit();
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    private static RecyclerView listed(Activity screen, int count) throws Exception {
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        // Rows arrive from background discovery, so this waits for the exact count; layout then
        // creates the child views that getChildAt returns.
        until(() -> recycler.getAdapter().getItemCount() == count);
        recycler.layout(0, 0, 1000, 1000);
        return recycler;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static LocalDevice device(String name, String type) throws Exception {
        // The name serves as both UDN and friendly name, and the device carries no service object,
        // so casting to it fails.
        return new LocalDevice(new DeviceIdentity(new UDN(name)), new UDADeviceType(type, 1), new DeviceDetails(name), (LocalService) null);
    }

    private static void choose(Activity screen, LocalDevice device) {
        // The static device set here is the choice; the row tap starts the device screen, and the
        // result for that intent comes back with code 0 and no data.
        App.connectedDevice = device;
        screen.findViewById(R.id.device_info).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 0, null);
    }

    @Test
    public void splashAsksConsentOnceThenOpensMain() throws Exception {
        // First launch: the consent dialog shows, and agreeing starts MainActivity and finishes
        // the splash.
        LauncherActivity launcher = launch("同意");
        assertEquals(MainActivity.class.getName(), next(launcher));
        assertTrue(launcher.isFinishing() && e_2.a(app));

        // Second launch: with no click, MainActivity starts and no new dialog appears, so the
        // latest dialog is still the dismissed first one.
        launcher = launch(null);
        assertEquals(MainActivity.class.getName(), next(launcher));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyLinkShowsThePrivacyPage() throws Exception {
        // Clicking the link text in the consent dialog starts the privacy page; its intent is then
        // used to build that page directly.
        Intent page = shadowOf(launch("《隐私政策》")).getNextStartedActivity();
        ViewGroup content = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, page).setup().get().findViewById(android.R.id.content);
        String text = ((TextView) content.getChildAt(0)).getText().toString();
        // The page's first content child holds the title followed by the policy text from App.
        assertTrue(text.startsWith("隐私政策") && text.contains(App.privacyPolicy));
    }

    /**
     * Only a display name and a 2000 ms duration are inserted; the DATA path the tests match is
     * not given here.
     */
    private void store(boolean audio, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.DURATION, 2000);
        app.getContentResolver().insert(audio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void mainOpensTheAudioScreenWithTheChosenFile() {
        store(true, "a.mp3");
        store(true, "b.mp3");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.audio).performClick();
        // Item 1 is the second stored file, b.mp3, since the dialog keeps the query's order.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent audio = shadowOf(main).getNextStartedActivity();
        MediaFile song = (MediaFile) audio.getSerializableExtra(AudioProjectionActivity.ARG_SELECTED_FILE);
        assertEquals(AudioProjectionActivity.class.getName(), audio.getComponent().getClassName());
        // The duration read back is the 2000 ms stored above.
        assertTrue(song.path.matches("/.*/Music/b-.*\\.mp3") && song.duration == 2000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mainOpensTheImageScreenOnlyWithImages() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Clears intents recorded during setup, so the null check below sees only the images tap.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.images).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        store(false, "a.jpg");
        store(false, "b.jpg");
        main.findViewById(R.id.images).performClick();
        Intent images = shadowOf(main).getNextStartedActivity();
        List<MediaFile> files = (List<MediaFile>) images.getSerializableExtra(ImageProjectionActivity.ARG_SELECTED_FILES);
        assertEquals(ImageProjectionActivity.class.getName(), images.getComponent().getClassName());
        // Insert order is kept: two rows, the second being b.jpg.
        assertTrue(files.size() == 2 && files.get(1).path.matches("/.*/Pictures/b-.*\\.jpg"));
    }

    @Test
    public void deviceScreenListsRenderersAndConnectsTheTappedOne() throws Exception {
        LocalDevice server = device("Server", "MediaServer");
        // A media server sits in the registry beside the TV, yet the list shows one row: only
        // renderers are listed.
        h.l().getRegistry().addDevice(server);
        var controller = Robolectric.buildActivity(AddDeviceActivity.class).setup();
        AddDeviceActivity screen = controller.get();
        listed(screen, 1);
        h.l().getRegistry().removeDevice(server);
        // With the server removed and the TV off the list empties; after 5 s the screen reports
        // that no devices were found and its dialog is no longer showing.
        StandInTv.off();
        listed(screen, 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("未搜索到设备", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        StandInTv.on(app);
        RecyclerView recycler = listed(screen, 1);
        // Tapping connects: the row leaves the list and the connected-device row appears with the
        // TV's name.
        recycler.getChildAt(0).performClick();
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connected_device).getVisibility());
        assertEquals("Stand-in TV", text(screen, R.id.device_name));
        controller.pause();
        assertEquals(tv, App.connectedDevice);
        assertEquals("[\"stand-in-tv\"]", e_2.b(app, AddDeviceActivity.CONNECTED_HISTORY));
    }

    @Test
    public void choosingADeviceRefusesBackUntilChosen() throws Exception {
        AddDeviceActivity screen = Robolectric.buildActivity(AddDeviceActivity.class,
                new Intent(app, AddDeviceActivity.class).putExtra(AddDeviceActivity.ARG_PURPOSE, Purpose.CHOOSE_DEVICE)).setup().get();
        // click throws if the title lacks the choose-device text, so this checks that
        // CHOOSE_DEVICE changes the title.
        click(screen.findViewById(R.id.title_bar), "选择投屏设备");
        // Back is refused while nothing is chosen: a toast asks for a device and the screen stays
        // open.
        click(screen.findViewById(R.id.title_bar), "‹ 返回");
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Choosing the TV shows the success toast and finishes the screen.
        listed(screen, 1).getChildAt(0).performClick();
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void audioScreenCastsToTheChosenTvAndControlsIt() throws Exception {
        File song = file("song.mp3");
        var controller = Robolectric.buildActivity(AudioProjectionActivity.class, new Intent(app, AudioProjectionActivity.class)
                .putExtra(AudioProjectionActivity.ARG_SELECTED_FILE, new MediaFile(song.getPath(), 240_000))).setup();
        AudioProjectionActivity screen = controller.get();
        // 240000 ms through FileUtil is 240 s, shown as "04:00".
        assertEquals("04:00", text(screen, R.id.duration));
        // With no device, a play tap only asks to connect.
        choose(screen, null);
        screen.findViewById(R.id.ic_play).performClick();
        assertEquals("请连接设备", ShadowToast.getTextOfLatestToast());

        // The device built by device cannot take the cast, so the cast-error toast appears.
        choose(screen, device("Mute", "MediaRenderer"));
        until(() -> "投屏异常".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.arrow_up).performClick();
        // The timer held at this point is kept as first, to check at the end that it was
        // cancelled.
        Timer first = ReflectionHelpers.getField(screen, "timer");
        choose(screen, tv);
        // Waits until the TV plays and the screen has read its volume, the field leaving -1.
        until(() -> StandInTv.playing && !ReflectionHelpers.getField(screen, "volume").equals(-1));
        // The URI is the local media server's address plus the file's absolute path, and the TV
        // fetched the file's exact bytes through it.
        assertTrue(StandInTv.uri.matches("http://127\\.0\\.0\\.1:\\d+" + song.getPath()));
        assertArrayEquals("song.mp3".getBytes(), StandInTv.received);
        assertEquals("Stand-in TV", text(screen, R.id.device_name));

        screen.findViewById(R.id.arrow_up).performClick();
        // Arrow up sets the TV's volume to 31 and the toast reports it.
        until(() -> StandInTv.volume == 31);
        assertEquals("当前音量为：31", ShadowToast.getTextOfLatestToast());

        SeekBar bar = screen.findViewById(R.id.seek_bar);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly; progress
        // 30 and the 72 s target ("00:01:12") are both 30% of their ranges, 100 and 240 s, and the
        // play time then reads a second later, "01:13".
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        until(() -> "00:01:12".equals(StandInTv.seekTarget) && text(screen, R.id.play_time).equals("01:13"));

        // Play toggles to pause: the TV stops and the controller icon becomes ic_play_pause; arrow
        // right then seeks while paused, to 88 s.
        screen.findViewById(R.id.ic_play).performClick();
        until(() -> !StandInTv.playing);
        assertEquals(R.mipmap.ic_play_pause, shadowOf(((ImageView) screen.findViewById(R.id.ic_play_controller)).getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.arrow_right).performClick();
        until(() -> "00:01:28".equals(StandInTv.seekTarget));

        click(screen.findViewById(R.id.title_bar), "‹ 返回");
        // Back brings up the end-casting confirmation; its positive button ends casting and
        // finishes the screen.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(screen::isFinishing);
        controller.destroy();
        // A cancelled Timer rejects schedule with IllegalStateException before it looks at the
        // task; one still running would throw NullPointerException on the null task and fail the
        // assertion.
        for (Timer timer : List.of(first, ReflectionHelpers.<Timer>getField(screen, "timer"))) {
            assertThrows("cancelled", IllegalStateException.class, () -> timer.schedule((TimerTask) null, 0));
        }
    }

    @Test
    public void imageScreenCastsTheSelectedImageOnChoosingAndTheTappedOneAfter() throws Exception {
        ArrayList<MediaFile> images = new ArrayList<>();
        String[] names = {"first.png", "second.png"};
        for (String name : names) {
            images.add(new MediaFile(file(name).getPath(), 0));
        }
        ImageProjectionActivity screen = Robolectric.buildActivity(ImageProjectionActivity.class, new Intent(app, ImageProjectionActivity.class)
                .putExtra(ImageProjectionActivity.ARG_SELECTED_FILES, images)).setup().get();
        // With no device yet, opening the screen asks to connect.
        assertEquals("请连接设备", ShadowToast.getTextOfLatestToast());
        // Choosing nothing first, then the TV.
        choose(screen, null);
        choose(screen, tv);
        ViewGroup gallery = screen.findViewById(R.id.container);
        // Each tapped image is cast: the TV plays a URI ending with its path and receives its
        // bytes; only the tapped item has a background, the other has none.
        for (int i = 0; i < 2; i++) {
            gallery.getChildAt(i).performClick();
            String path = images.get(i).path;
            until(() -> StandInTv.playing && StandInTv.uri.endsWith(path));
            assertArrayEquals(names[i].getBytes(), StandInTv.received);
            assertNotNull(gallery.getChildAt(i).getBackground());
            assertNull(gallery.getChildAt(1 - i).getBackground());
        }
    }
}
