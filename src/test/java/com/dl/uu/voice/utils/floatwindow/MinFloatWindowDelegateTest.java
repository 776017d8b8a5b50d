package com.dl.uu.voice.utils.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.MainActivity;
import com.dl.uu.voice.ui.act.SplashActivity;
import com.dl.uu.voice.ui.frag.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.util.AudioPlayer;
import app.audio.util.FilePaths;
import app.audio.util.UserManager;

/** J8: the home switch opens the float window (ball, big panel, delay, my voices, voice change) and closes it. */
@RunWith(RobolectricTestRunner.class)
public class MinFloatWindowDelegateTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        app = RuntimeEnvironment.getApplication();
        // the shadow MediaPlayer plays any file for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void launchHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        main = AppDriver.follow(MainActivity.class, 20000);
    }

    private void grantAll() {
        UserManager.setVipForTest(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, "");
        ShadowSettings.setCanDrawOverlays(true);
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
        View v = overlay().findViewById(id);
        assertNotNull(v);
        v.performClick();
        AppDriver.idle(300);
    }

    @Test
    public void explore() throws Exception {
        grantAll();
        launchHome();
        clickSwitch();
        System.out.println("T6 overlays after 1st click: " + overlays().size() + " signedIn=" + UserManager.isLoggedIn());
        clickSwitch();
        System.out.println("T6 overlays after 2nd click: " + overlays().size());
        View ball = overlay();
        System.out.println("T6 ball " + ball.getWidth() + "x" + ball.getHeight() + " " + AppDriver.texts(ball));
        System.out.println("T6 record dir " + FilePaths.getRecordDir() + " " + Arrays.toString(new File(FilePaths.getRecordDir()).list()));
        ball.performClick();
        AppDriver.idle(300);
        View max = overlay();
        System.out.println("T6 max " + max.getWidth() + " " + AppDriver.texts(max));
        click(R.id.voice_float_max_delay_ll);
        View delay = overlay();
        System.out.println("T6 delay " + AppDriver.texts(delay));
        RecyclerView rv = delay.findViewById(R.id.voice_float_max_delay_rl);
        System.out.println("T6 delay rows " + rv.getChildCount());
    }
}
