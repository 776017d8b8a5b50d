/*
 * Checks the me page, which is reached from the home entrance. setUp starts the backend, builds
 * MainActivity, taps the entrance and skips queued launches until it finds the FragPageActivity
 * intent. It then builds that activity from the intent and keeps the fragment's root view in me
 * for all lookups. click adds a short idle after each tap, and started pops the next launched
 * activity, so each check sees only the launch caused by the last tap.
 */
package com.dl.uu.voice.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.AboutUsActivity;
import com.dl.uu.voice.ui.act.ComplainReportActivity;
import com.dl.uu.voice.ui.act.DeveloperSayActivity;
import com.dl.uu.voice.ui.act.FeedBackActivity;
import com.dl.uu.voice.ui.act.FragPageActivity;
import com.dl.uu.voice.ui.act.HelpActivity;
import com.dl.uu.voice.ui.act.MainActivity;
import com.dl.uu.voice.ui.act.SettingActivity;
import com.sdk.globals.payment.ui.PayGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.audio.util.UserManager;
import app.backend.BackendServer;

/** The me page opened from home; sign-in, its rows, the update check, about and developer note. */
@RunWith(RobolectricTestRunner.class)
public class MeFragNewTest {

    private ActivityController<FragPageActivity> page;
    private View me;

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the home screen half a second of looper time to settle before the entrance is
        // tapped.
        AppDriver.idle(500);
        main.findViewById(R.id.home_me_entrance).performClick();
        Intent intent = AppDriver.nextStarted();
        // Other starts may be queued ahead of the page's intent, so intents are popped until the
        // one for FragPageActivity turns up.
        while (!FragPageActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = AppDriver.nextStarted();
        }
        // The captured intent is replayed by hand, so the page gets the same extras that chose
        // MeFragNew.
        page = Robolectric.buildActivity(FragPageActivity.class, intent).setup();
        AppDriver.idle(200);
        assertTrue(page.get().getFragment() instanceof MeFragNew);
        // requireView throws if the fragment has no view yet, so setUp fails early rather than
        // letting tests read a null view.
        me = page.get().getFragment().requireView();
    }

    private void click(int id) {
        me.findViewById(id).performClick();
        AppDriver.idle(100);
    }

    private String started() {
        Intent intent = AppDriver.nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void signingInShowsTheUserIdAndTappingItCopiesIt() {
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_frag_not_login_view).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.me_frag_login_view).getVisibility());

        click(R.id.me_frag_login_root);
        // The page's login views are checked only after this pause and resume.
        page.pause().resume(); // the user is back on the page after signing in
        AppDriver.idle(100);
        String userId = UserManager.getUserInfo().getUserId();
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_frag_login_view).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.me_frag_not_login_view).getVisibility());
        assertEquals(userId, ((TextView) me.findViewById(R.id.frag_me_account)).getText().toString());

        click(R.id.me_frag_login_view);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the shown user id exactly, read from the first item of the
        // primary clip.
        assertEquals(userId, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void eachRowOpensItsScreen() {
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], so both
        // must keep the same order and length.
        int[] rows = {R.id.app_mime_tab_feed_back, R.id.app_mime_tab_tousu, R.id.app_mime_tab_developer_say,
                R.id.voice_mime_tab_about_us, R.id.voice_mime_tab_setting, R.id.app_mime_tab_help};
        Class<?>[] screens = {FeedBackActivity.class, ComplainReportActivity.class, DeveloperSayActivity.class,
                AboutUsActivity.class, SettingActivity.class, HelpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void vipBannerAsksToSignInFirstThenOpensTheOffer() {
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_frag_item_vip_root_bg).getVisibility());
        click(R.id.me_frag_item_vip_root_bg);
        // While signed out, the first tap only signs in; the second tap, now signed in, opens the
        // offer.
        assertNull("signed out: no offer page", started());
        assertTrue("signed out: it signs in", UserManager.isLoggedIn());

        click(R.id.me_frag_item_vip_root_bg);
        assertEquals(PayGuideActivity.class.getName(), started());
        assertFalse("billing answers unpaid", UserManager.isVip());
    }

    /**
     * answer is a string resource id, compared with the latest toast's text. The loading dialog
     * must be showing right after the click, and it is given up to 100 idles of 100 ms, about 10
     * s, to close.
     */
    private void checkForUpdate(int answer) {
        me.findViewById(R.id.voice_mime_tab_update).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            AppDriver.idle(100);
        }
        assertFalse(loading.isShowing());
        assertEquals(me.getContext().getString(answer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckAsksTheBackendAndHidesTheLoadingEvenWhenItIsDown() {
        checkForUpdate(R.string.update_latest);
        BackendServer.stop();
        // The same check with the backend stopped expects the failure text, and the loading dialog
        // must still close.
        checkForUpdate(R.string.update_failed);
    }

    @Test
    public void aboutShowsTheVersionAndDeveloperNoteOpens() {
        click(R.id.voice_mime_tab_about_us);
        // Tapping the back icon in the title bar must finish each screen.
        AboutUsActivity about = AppDriver.follow(AboutUsActivity.class, 1000);
        String version = ((TextView) about.findViewById(R.id.act_about_us_version_tv)).getText().toString();
        assertTrue(version, version.contains("1.0"));
        about.findViewById(R.id.view_common_title_bar_iv).performClick();
        assertTrue(about.isFinishing());

        click(R.id.app_mime_tab_developer_say);
        Activity note = AppDriver.follow(DeveloperSayActivity.class, 1000);
        // The note only has to show some text; its wording is not checked.
        assertFalse(AppDriver.texts(note.getWindow().getDecorView()).isEmpty());
        note.findViewById(R.id.view_common_title_bar_iv).performClick();
        assertTrue(note.isFinishing());
    }
}
