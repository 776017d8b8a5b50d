/*
 * Drives the float window opened by the home switch under Robolectric. launchHome goes through
 * splash and privacy consent to a real main screen and keeps its controller.
 * switchOnWithEverythingGranted signs in, sets VIP and grants the microphone and overlay, then
 * taps the switch twice. The window is found among the WindowManager's overlay-type views, and
 * overlay insists there is exactly one. Playback is read from the AudioPlayer singleton's shadow
 * MediaPlayer. await polls against real time, because countdowns and downloads run on threads.
 * tearDown closes the app-wide FloatWindowController so no window leaks into the next test.
 */
package com.dl.uu.voice.utils.floatwindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.MainActivity;
import com.dl.uu.voice.ui.act.SplashActivity;
import com.dl.uu.voice.ui.service.ProcessProtectService;
import com.sdk.globals.payment.ui.PayGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.common.util.FloatSwitchPrefs;
import app.audio.util.AudioCache;
import app.audio.util.AudioMixer;
import app.audio.util.AudioPlayer;
import app.audio.util.CollectManager;
import app.audio.util.FilePaths;
import app.audio.util.FileNameUtil;
import app.audio.util.FloatWindowController;
import app.audio.util.UserManager;
import app.backend.BackendServer;

/** The home switch opens the float window (ball, big panel, delay, my voices, voice change) and closes it. */
@RunWith(RobolectricTestRunner.class)
public class MinFloatWindowDelegateTest {

    private Application app;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        app = RuntimeEnvironment.getApplication();
        // the shadow MediaPlayer plays any file for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        FloatWindowController.getInstance().close(); // the controller is app-wide: no window left for the next test
    }

    /** Splash, privacy consent, then the main screen with the home page (its controller kept for leaving/returning). */
    private void launchHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        await("the main screen opens", () -> {
            Intent intent = AppDriver.nextStarted();
            if (intent != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
                main = mainController.get();
            }
            return main != null;
        });
    }

    /** Signed in (the first tap of the switch signs the local user in), VIP access, microphone and overlay allowed. */
    private void switchOnWithEverythingGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, ""); // "": the code's hidden permission name
        ShadowSettings.setCanDrawOverlays(true);
        launchHome();
        UserManager.setVipForTest(true);
        clickSwitch();
        clickSwitch();
    }

    private void clickSwitch() {
        main.findViewById(R.id.frag_home_float_tb).performClick();
        AppDriver.idle(300);
    }

    /** The overlay views the app has added (the float window shows one at a time). */
    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> out = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                out.add(v);
            }
        }
        return out;
    }

    private View overlay() {
        List<View> views = overlays();
        assertEquals("one float view at a time", 1, views.size());
        return views.get(0);
    }

    private void click(int id) {
        overlay().findViewById(id).performClick();
        AppDriver.idle(300);
    }

    /** Lets the app run (main looper and its threads) until {@code done}, at most 20 s of real time. */
    private static void await(String what, BooleanSupplier done) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError(what);
            }
            AppDriver.idle(100);
        }
    }

    /** The list {@code id} of the float view once it shows at least {@code atLeast} rows. */
    private RecyclerView list(int id, int atLeast) {
        await("the list fills", () -> {
            RecyclerView rv = overlay().findViewById(id);
            return rv != null && rv.getChildCount() >= atLeast;
        });
        return overlay().findViewById(id);
    }

    /**
     * False while no player exists yet, as after release, as well as when the shadow player is
     * prepared, paused or finished.
     */
    private static boolean playing() {
        MediaPlayer mp = AudioPlayer.getInstance().mediaPlayer;
        return mp != null && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** A one-second tone as a saved recording in my voices. */
    private static void feedRecording(String name) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(32000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16000; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
        }
        try (FileOutputStream out = new FileOutputStream(new File(FilePaths.getRecordDir(), name))) {
            out.write(AudioMixer.wavHeader(16000, 32000));
            out.write(b.array());
        }
    }

    @Test
    public void switchOnShowsTheBallAndAVoiceFromMyVoicesPlaysAfterTheChosenDelay() throws Exception {
        feedRecording("hello.wav");
        switchOnWithEverythingGranted();
        View ball = overlay();
        assertNotNull("the ball shows", ball.findViewById(R.id.voice_view_float_ball_root));
        // getNextStartedService pops the first service the app started; it must be the process
        // keeper, carry extras and resolve against the package manager, so it has to be declared
        // in the manifest.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ProcessProtectService.class.getName(), service.getComponent().getClassName());
        assertNotNull("the process keeper is asked to stay in the foreground", service.getExtras());
        assertNotNull("it is a service of the manifest", app.getPackageManager().resolveService(service, 0));

        ball.performClick();
        AppDriver.idle(300);
        click(R.id.voice_float_max_delay_ll);
        // At least 6 delay rows must show before row 1 is tapped.
        list(R.id.voice_float_max_delay_rl, 6).getChildAt(1).findViewById(R.id.voice_item_layout_delay_voice_play_root).performClick(); // "1 s"
        AppDriver.idle(100);
        click(R.id.voice_float_max_delay_back);
        // The panel's delay label must read 1 once the delay list is left.
        assertEquals("1", ((TextView) overlay().findViewById(R.id.voice_float_max_delay_tv)).getText().toString());

        // "My voices": the delay counts down on the panel, then the voice plays
        click(R.id.voice_float_max_mine_voice_ll);
        RecyclerView mine = list(R.id.voice_float_max_mine_voice_rl, 1);
        assertTrue(AppDriver.texts(mine).contains("hello"));
        assertEquals("only the recording (no other file of the app's folder)", 1, mine.getAdapter().getItemCount());
        mine.getChildAt(0).findViewById(R.id.voice_item_float_mine_voice_list_root).performClick();
        AppDriver.idle(100);
        TextView count = overlay().findViewById(R.id.voice_float_count_down_tv);
        assertTrue(count.isShown());
        // The countdown shows 1 and the player has not started yet, so the voice waits for the
        // delay instead of playing at once.
        assertEquals("1", count.getText().toString());
        assertFalse(playing());
        await("plays after the countdown", MinFloatWindowDelegateTest::playing);
        assertFalse(count.isShown());

        // the big panel's quick list of my voices: its countdown, then the voice plays
        click(R.id.voice_float_max_delay_back);
        RecyclerView quick = list(R.id.voice_float_max_rlv, 1);
        assertTrue(AppDriver.texts(quick).toString(), AppDriver.texts(quick).containsAll(List.of("hello", "00:01")));
        // Releasing the player makes playing() false, so the next await can only pass on the new
        // tap's playback.
        AudioPlayer.getInstance().release();
        long start = System.nanoTime();
        quick.getChildAt(0).performClick();
        AppDriver.idle(100);
        TextView countdown = overlay().findViewById(R.id.float_window_countdown);
        assertTrue(countdown.isShown());
        assertEquals("1", countdown.getText().toString());
        await("plays after the countdown", MinFloatWindowDelegateTest::playing);
        // At least one second of real time must pass between the tap and playback, matching the
        // chosen delay.
        assertTrue("not before the delay", System.nanoTime() - start >= 1_000_000_000L);

        click(R.id.voice_float_max_pack_up_window_btn);
        // Folding the panel swaps it back for the ball, still one overlay; the next switch tap
        // must remove every overlay and leave the stored switch off.
        assertNotNull("fold: back to the ball", overlay().findViewById(R.id.voice_view_float_ball_root));
        clickSwitch();
        assertTrue("switch off removes the window", overlays().isEmpty());
        assertFalse(FloatSwitchPrefs.isFloatEnabled());
    }

    @Test
    public void ofTwoVoicesTappedWithinTheDelayOnlyTheSecondPlays() throws Exception {
        feedRecording("first.wav");
        feedRecording("second.wav");
        switchOnWithEverythingGranted();
        overlay().performClick();
        AppDriver.idle(300);
        RecyclerView quick = list(R.id.voice_float_max_rlv, 2);
        AppDriver.tap(AppDriver.withText(quick, "first", 1000));
        // Sleeping blocks the thread for real time without running the looper, so the first tap's
        // wait is still in progress when the second comes.
        Thread.sleep(1000); // the delay runs on the clock
        AppDriver.tap(AppDriver.withText(quick, "second", 1000));
        await("plays after the delay", MinFloatWindowDelegateTest::playing);
        // the player plays its cached copy of the tapped file
        String second = new File(FilePaths.getRecordDir(), "second.wav").getPath();
        // The expected source is the AudioCache folder plus FileNameUtil.digest of second.wav's
        // full path, so the player must hold the second file's cached copy, not the first.
        assertEquals(DataSource.toDataSource(AudioCache.getDir() + File.separator + FileNameUtil.digest(second)),
                shadowOf(AudioPlayer.getInstance().mediaPlayer).getDataSource());
    }

    @Test
    public void switchAsksForSignInVipMicrophoneAndOverlayInTurnThenOpensOnReturn() {
        launchHome();
        clickSwitch();
        assertTrue("the first tap signs in", UserManager.isLoggedIn());
        // With no VIP, the second tap opens the VIP page instead of the window.
        clickSwitch();
        Intent pay = AppDriver.nextStarted();
        assertEquals("no VIP access: the VIP page", PayGuideActivity.class.getName(), pay.getComponent().getClassName());
        UserManager.setVipForTest(true);

        clickSwitch();
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("it tells why the microphone is needed", why.isShowing());
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
        // The single requested permission must match the name the app asks for, as granted in
        // switchOnWithEverythingGranted.
        assertArrayEquals(new String[]{""}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, "");
        // The result is delivered by calling the activity's handler directly with a granted
        // result.
        main.onRequestPermissionsResult(12345, new String[]{""}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.idle(200);
        Intent settings = AppDriver.nextStarted();
        // After the microphone, the app sends the user to the system page for its own package,
        // shown by the intent's package: data, and still adds no overlay.
        assertEquals("then the system page for drawing over apps", "package:" + app.getPackageName(), settings.getDataString());
        assertTrue(overlays().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        // This lifecycle sequence stands for the user coming back from the settings page; the
        // window must open during it, with overlay drawing now allowed.
        mainController.pause().stop().restart().resume();
        AppDriver.idle(300);
        assertNotNull("back with the permission: the ball shows", overlay().findViewById(R.id.voice_view_float_ball_root));
        assertTrue(FloatSwitchPrefs.isFloatEnabled());

        overlay().performClick();
        AppDriver.idle(300);
        click(R.id.voice_float_max_finish_window_ll);
        assertTrue("close removes the window", overlays().isEmpty());
        // Closing from the panel both removes the window and stores the switch as off.
        assertFalse("and the switch reads off", FloatSwitchPrefs.isFloatEnabled());
    }

    @Test
    public void myCollectionFetchesACollectedVoiceFromTheBackendAndWithNoDelayPlaysAtOnce() {
        switchOnWithEverythingGranted();
        // The bean holds just the fields set here before it is stored as collected; the float list
        // then has to fetch its sound from the backend.
        VoiceTypeDetailItemBean quack = new VoiceTypeDetailItemBean(); // as the package screen stores a collected voice
        quack.setId(2011);
        quack.setName("Quack");
        quack.setUrl("2011");
        quack.setDuration(1);
        quack.setVoiceTwoId(201);
        CollectManager.collect(1, quack, true);
        overlay().performClick();
        AppDriver.idle(300);
        click(R.id.voice_float_max_delay_ll);
        // Row 0 of the delay list sets no delay, so the collected voice should play right after
        // its download, with no countdown.
        list(R.id.voice_float_max_delay_rl, 6).getChildAt(0).findViewById(R.id.voice_item_layout_delay_voice_play_root).performClick(); // no delay
        AppDriver.idle(100);
        click(R.id.voice_float_max_delay_back);

        click(R.id.voice_float_max_mine_collect_ll);
        RecyclerView collected = list(R.id.voice_float_max_delay_rl, 1);
        assertTrue(AppDriver.texts(collected).contains("Quack"));
        collected.getChildAt(0).findViewById(R.id.voice_item_float_mine_voice_list_root).performClick();
        await("downloaded and playing", MinFloatWindowDelegateTest::playing);
        assertFalse("no countdown", overlay().findViewById(R.id.voice_float_count_down_root).isShown());

        // played to its end, then tapped with the backend gone: the failed fetch leaves the row not playing
        await("played", () -> !playing());
        BackendServer.stop();
        collected.getChildAt(0).findViewById(R.id.voice_item_float_mine_voice_list_root).performClick();
        AppDriver.idle(300);
        // The row's icon counts as reset only when its drawable was created from
        // voice_float_mine_voice_start.
        await("the row shows the play icon again", () -> shadowOf(((ImageView) collected.getChildAt(0)
                .findViewById(R.id.voice_item_float_mine_voice_play_iv)).getDrawable()).getCreatedFromResId() == R.drawable.voice_float_mine_voice_start);
    }

    @Test
    public void voiceChangePanelTurnsAHeldRecordingIntoAChangedVoiceInMyVoices() throws Exception {
        switchOnWithEverythingGranted();
        overlay().performClick();
        AppDriver.idle(300);
        click(R.id.voice_float_max_mine_vchange_ll);
        // The fake microphone fills each read with a 300 Hz sine at 16 kHz, low byte first. n runs
        // across calls, so the tone stays continuous between reads. It always reports len bytes
        // read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int n;

            @Override
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                for (int i = off; i + 1 < off + len; i += 2, n++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 300 * n / 16000));
                    buf[i] = (byte) s;
                    buf[i + 1] = (byte) (s >> 8);
                }
                return len;
            }
        });
        View button = overlay().findViewById(R.id.voice_float_voice_change_long_click_root);
        // a press too short to keep, then a hold of 1.5 s
        press(button, MotionEvent.ACTION_DOWN);
        press(button, MotionEvent.ACTION_UP);
        AppDriver.idle(200);
        press(button, MotionEvent.ACTION_DOWN);
        AppDriver.idle(1500);
        press(button, MotionEvent.ACTION_UP);
        RecyclerView effects = list(R.id.voice_float_change_record_rlv, 2); // the effects from the backend
        File take = new File(FilePaths.recordPath());
        // A WAV header is 44 bytes and one second of 16 kHz 16-bit mono is 32000 bytes, so the
        // take must hold more than one second of the 1.5 s hold.
        assertTrue("the hold recorded (the short press did not leave the recorder running)", take.length() > 44 + 32000);

        effects.getChildAt(0).performClick(); // preview the first effect
        AppDriver.idle(300);
        View panel = overlay();
        panel.findViewById(R.id.float_change_record_yuansheng).performClick();
        await("the original take plays", MinFloatWindowDelegateTest::playing);
        File voices = new File(FilePaths.getRecordDir());
        // Names are recorded before saving so the new file is found by name; exactly one new name
        // must appear.
        List<String> before = Arrays.asList(voices.list());
        panel.findViewById(R.id.float_change_record_save).performClick();
        await("saved", () -> AppDriver.texts(panel).contains(app.getString(R.string.float_change_saved)));
        List<File> added = new ArrayList<>();
        for (File f : voices.listFiles()) {
            if (!before.contains(f.getName())) {
                added.add(f);
            }
        }
        assertEquals("the changed voice is in my voices", 1, added.size());
        // The saved voice count must be the old file count plus one.
        assertEquals(before.size() + 1, CollectManager.getVoiceCount());
        byte[] changed = Files.readAllBytes(added.get(0).toPath());
        // The file must start with RIFF, and its bytes must differ from the take's, so the effect
        // was applied rather than the take copied.
        assertEquals("a WAV file", "RIFF", new String(changed, 0, 4, "US-ASCII"));
        assertFalse("changed, not a copy of the take", Arrays.equals(Files.readAllBytes(take.toPath()), changed));

        // an online effect (catalog: Rain) plays its downloaded sound; tapped again, the sound stops
        AppDriver.tap(AppDriver.withText(effects, "Rain", 3000));
        await("the online effect plays", MinFloatWindowDelegateTest::playing);
        // A second tap on the same online effect stops its sound.
        AppDriver.tap(AppDriver.withText(effects, "Rain", 3000));
        assertFalse("stopped", playing());

        // an online effect whose download failed: saving it tells of the failure
        BackendServer.stop();
        AppDriver.tap(AppDriver.withText(effects, "Hum", 3000));
        // One second of looper time lets the download fail with the backend stopped before save is
        // tapped.
        AppDriver.idle(1000);
        panel.findViewById(R.id.float_change_record_save).performClick();
        await("the save fails", () -> AppDriver.texts(panel).contains(app.getString(R.string.float_change_save_failed)));
    }

    /**
     * The event's down time and event time are both now, at view-local point 5,5, so the view
     * receives a plain press or release.
     */
    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }
}
