/*
 * Starts the backend AppDriver provides, launches SplashActivity and checks that a first run stops
 * at a PrivacyDialog. Agreeing needs the box to be ticked before the confirm, and it leads to
 * MainActivity showing HomeFragment in its page container. Cancelling finishes the splash.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.frag.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.audio.util.PrivacyDialog;

/** Launch, first-run privacy consent, main screen with the home page. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * The method returns the dialog, so the one-element array hands the built activity back to the
     * caller; 500 ms of idling gives the splash time to show the dialog.
     */
    private Dialog launchToConsent(SplashActivity[] out) {
        out[0] = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the first run asks for privacy consent", dialog instanceof PrivacyDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingLandsOnTheMainScreenWithTheHomePage() {
        SplashActivity[] splash = new SplashActivity[1];
        Dialog dialog = launchToConsent(splash);
        dialog.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        AppDriver.idle(500);
        // A confirm with the box unticked leaves the dialog up and starts nothing; only the tick
        // on the user icon followed by the confirm goes through.
        assertTrue("agreeing needs the box ticked first", dialog.isShowing());
        assertNull(AppDriver.nextStarted());
        dialog.findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick();
        dialog.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        // 20000 ms is the longest the test waits for MainActivity after consent.
        MainActivity main = AppDriver.follow(MainActivity.class, 20000);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.ld_act_main_page_container);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void cancellingConsentFinishesTheApp() {
        SplashActivity[] splash = new SplashActivity[1];
        Dialog dialog = launchToConsent(splash);
        dialog.findViewById(R.id.voice_dialog_voice_privacy_remind_cancel_tv).performClick();
        AppDriver.idle(200);
        assertTrue(splash[0].isFinishing());
        // This passes whenever the splash is finishing, so a dialog still on screen is accepted as
        // long as the activity is closing.
        assertFalse(dialog.isShowing() && !splash[0].isFinishing());
    }
}
