/*
 * Drives recording from the home page with a fake microphone. ShadowAudioRecord is fed a fixed
 * square wave, and each saved WAV is read back to check its length and one sample. The static
 * ModeManager.mode chooses between the tap controls and the hold-to-talk button. Entering passes a
 * first-use tips dialog; a VIP user then reaches VoiceRecordActivity, and a user without access
 * goes to VoiceRecordVipGuideActivity and from there to PayGuideActivity. Takes are counted
 * through CollectManager.getVoiceList, whose first entry is read as the newest; the static source
 * and mode are set up and reset around each test.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.bean.MineVoiceInfoBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;
import com.sdk.globals.payment.ui.PayGuideActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.RandomAccessFile;
import java.util.List;

import app.audio.util.AudioRecorder;
import app.audio.util.CollectManager;
import app.audio.util.ModeManager;
import app.audio.util.UserManager;

/** Record from the home page's record entry (tap mode, hold-to-talk), the 30 s cap, the VIP gate before recording. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordActivityTest {

    /** The fed microphone: a square wave of amplitude 1000. */
    private static final ShadowAudioRecord.AudioRecordSource TONE = new ShadowAudioRecord.AudioRecordSource() {
        // Fills the whole requested range and always reports size bytes read, so the recorder
        // never sees a short or empty read.
        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // i counts bytes, two per 16-bit sample; the bound i + 1 < size leaves a trailing odd
            // byte unwritten rather than writing past the range.
            for (int i = 0; i + 1 < size; i += 2) {
                // Samples 0 to 19 are +1000 and samples 20 to 39 are -1000, repeating every 40
                // samples; each sample is then stored low byte first.
                short s = (short) ((i / 2) % 40 < 20 ? 1000 : -1000);
                data[offset + i] = (byte) s;
                data[offset + i + 1] = (byte) (s >> 8);
            }
            return size;
        }
    };

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        ShadowAudioRecord.setSource(TONE);
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        // Putting the mode back to 0 keeps the hold-to-talk layout set by one test from carrying
        // into the next.
        ModeManager.mode = 0;
    }

    /** Home -> record entry (first time: the tips dialog, confirmed) -> the screen the app starts. */
    private static void openRecordEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(1000);
        main.findViewById(R.id.frag_home_voice_change).performClick();
        AppDriver.idle(200);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotNull("the first press explains the recording", tips);
        // The right button of the common tips layout is the confirm.
        tips.findViewById(R.id.dialog_common_tips_right).performClick();
        AppDriver.idle(200);
    }

    private static VoiceRecordActivity openRecordScreen() {
        // VIP is set before entering, so the route goes to the record screen and not to the VIP
        // guide.
        UserManager.setVipForTest(true);
        openRecordEntry();
        return AppDriver.follow(VoiceRecordActivity.class, 2000);
    }

    private static String time(Activity act) {
        return ((TextView) act.findViewById(R.id.voice_activity_voice_record_tv_time)).getText().toString();
    }

    private static List<BaseItemBean> myVoices() {
        return CollectManager.getVoiceList();
    }

    /** Seconds of PCM in a saved WAV, and a sample's size (the fed tone is 1000). */
    private static double[] secondsAndSample(String path) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            // Skipping 44 bytes passes the standard WAV header, and 200 bytes more reaches sample
            // 100; 100 mod 40 is 20, the start of a -1000 run, so the absolute value read back is
            // 1000.
            f.seek(44 + 200);
            int lo = f.read();
            int hi = f.read();
            // Divides the PCM bytes by two bytes per sample times SAMPLE_RATE, which holds for
            // 16-bit mono; a 3 s take, for example, is 6 × SAMPLE_RATE bytes after the header.
            return new double[]{(f.length() - 44) / (AudioRecorder.SAMPLE_RATE * 2.0), Math.abs((short) (lo | hi << 8))};
        }
    }

    // (the host's clock also moves on with each drawn frame, so app time runs a little ahead of the idle() asked for;
    // the host's microphone thread may lag the clock a little when the take stops)
    @Test
    public void tapRecordPauseRedoAndSaveKeepsOneTakeInMyVoices() throws Exception {
        VoiceRecordActivity act = openRecordScreen();
        View control = act.findViewById(R.id.voice_activity_voice_record_control_rl);
        View redo = act.findViewById(R.id.voice_activity_voice_record_control_rl_refresh);
        View save = act.findViewById(R.id.voice_activity_voice_record_control_rl_save);
        assertEquals(View.GONE, act.findViewById(R.id.voice_activity_voice_record_control_long_click_root).getVisibility());
        int before = myVoices().size();

        control.performClick();                       // start
        AppDriver.idle(1500);
        // Save stays invisible while recording and appears only once the take is paused.
        assertEquals(View.INVISIBLE, save.getVisibility());
        control.performClick();                       // pause: redo and save are offered
        AppDriver.idle(100);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals(View.VISIBLE, redo.getVisibility());
        // About 1.5 s of recording shows in whole seconds, as 00:00:01.
        assertEquals("00:00:01", time(act));

        redo.performClick();                          // the take is thrown away, a new one runs
        AppDriver.idle(2000);
        // The discarded take must never reach the list, so the count is unchanged.
        assertEquals(before, myVoices().size());
        control.performClick();                       // pause
        AppDriver.idle(100);
        control.performClick();                       // resume
        AppDriver.idle(1000);
        control.performClick();                       // pause
        AppDriver.idle(100);
        // The new take ran about 2 s before its first pause and 1 s after resuming; the paused gap
        // does not count, so the clock reads 00:00:03.
        assertEquals("00:00:03", time(act));
        save.performClick();
        AppDriver.idle(200);

        List<BaseItemBean> voices = myVoices();
        assertEquals(before + 1, voices.size());
        double[] wav = secondsAndSample(((MineVoiceInfoBean) voices.get(0)).getPath());
        // The kept take is about 3 s, and the bounds of 2.5 and 4.2 s allow for clock drift; a
        // file that also held the discarded 1.5 s would be about 4.5 s and fail.
        assertTrue("the second take only: " + wav[0] + " s", wav[0] > 2.5 && wav[0] < 4.2);
        assertEquals("the fed microphone is in the file", 1000, wav[1], 0);
        // After saving, the timer reads zero and save is hidden again, ready for a new take.
        assertEquals("00:00:00", time(act));
        assertEquals(View.INVISIBLE, save.getVisibility());
    }

    @Test
    public void recordingStopsItselfAtThirtySecondsAndIsSaved() throws Exception {
        VoiceRecordActivity act = openRecordScreen();
        int before = myVoices().size();
        act.findViewById(R.id.voice_activity_voice_record_control_rl).performClick();
        // At 24 s the take is still running and unsaved; the next 8 s pass the 30 s mark, where
        // the screen must stop and save the take on its own.
        AppDriver.idle(24000);
        assertEquals(before, myVoices().size());
        assertTrue("still recording: " + time(act), time(act).startsWith("00:00:2"));
        AppDriver.idle(8000);
        List<BaseItemBean> voices = myVoices();
        assertEquals("the cap saved the take", before + 1, voices.size());
        double seconds = secondsAndSample(((MineVoiceInfoBean) voices.get(0)).getPath())[0];
        // Over 25 s and under 30.2 s: the cap at 30 s plus a small margin for the lagging
        // microphone thread.
        assertTrue(seconds + " s", seconds > 25 && seconds < 30.2);
        // Two more seconds must add no second take and leave the timer at zero, which shows that
        // recording really stopped.
        AppDriver.idle(2000);
        assertEquals("no longer recording", "00:00:00", time(act));
        assertEquals(before + 1, myVoices().size());
    }

    @Test
    public void holdToTalkSavesOnReleaseAndDropsATakeSlidOff() {
        // Mode 1 shows the hold-to-talk button and hides the tap controls, as the visibility check
        // below confirms.
        ModeManager.mode = 1;
        // The hold gesture is tested with the record-audio permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("", Manifest.permission.RECORD_AUDIO);
        VoiceRecordActivity act = openRecordScreen();
        View hold = act.findViewById(R.id.voice_activity_voice_record_control_long_click_root);
        assertEquals(View.GONE, act.findViewById(R.id.voice_activity_voice_record_control_root).getVisibility());
        int before = myVoices().size();

        // A down at (10, 10) starts the take, and an up at the same point is a release on the
        // button, which saves it.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppDriver.idle(2000);
        assertEquals("00:00:02", time(act));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.idle(500);
        assertEquals("released on the button: saved", before + 1, myVoices().size());

        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppDriver.idle(1500);
        // The up at y = -300 lies above the view, which the screen treats as sliding off, so the
        // 1.5 s take is dropped and the count stays the same.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -300, 0));
        AppDriver.idle(500);
        assertEquals("slid off: dropped", before + 1, myVoices().size());
        assertEquals("00:00:00", time(act));
    }

    @Test
    public void aUserWithoutAccessIsSentToTheVipGuide() {
        UserManager.setVipForTest(false);
        openRecordEntry();
        // With VIP off the guide is the only started activity, and the second nextStarted being
        // null confirms that nothing else was launched.
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(VoiceRecordVipGuideActivity.class.getName(), next.getComponent().getClassName());
        assertNull("nothing else is started", AppDriver.nextStarted());

        VoiceRecordVipGuideActivity guide = Robolectric.buildActivity(VoiceRecordVipGuideActivity.class, next).setup().get();
        AppDriver.idle(500);
        Banner<?, ?> banner = guide.findViewById(R.id.act_record_guide_list_banner);
        // getRealCount is the number of pictures the banner was given, not counting any looping
        // copies.
        assertEquals("three guide pictures", 3, banner.getRealCount());
        guide.findViewById(R.id.voice_activity_vip_guide_go_vip).performClick();
        AppDriver.idle(300);
        Intent pay = AppDriver.nextStarted();
        assertNotNull("unpaid: the VIP offer opens", pay);
        assertEquals(PayGuideActivity.class.getName(), pay.getComponent().getClassName());
        // The guide stays open while the offer is shown, so it is still there for the second tap.
        assertFalse(guide.isFinishing());

        UserManager.setVipForTest(true);              // paid: the same button goes on to recording
        AppDriver.idle(600);
        guide.findViewById(R.id.voice_activity_vip_guide_go_vip).performClick();
        // With VIP on, the same button now opens VoiceRecordActivity within 500 ms and finishes
        // the guide.
        AppDriver.follow(VoiceRecordActivity.class, 500);
        assertTrue(guide.isFinishing());
    }
}
