/*
 * Checks HelpActivity, opened fresh for each test. The keyboard and other tabs toggle their
 * panels, and tapping a question reveals its answer and hides its arrow. The contact row puts a
 * clip on the clipboard, and the VIP pay question re-checks status only for a signed-in user. The
 * re-check is detected by comparing the latest dialog before and after the tap, since a new dialog
 * means a loading view was shown.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.audio.util.UserManager;

/** Help page tabs, expanding questions, copy contact, the VIP re-check. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private HelpActivity help;

    @Before
    public void setUp() {
        HelpActivity.Launcher.start(RuntimeEnvironment.getApplication());
        help = AppDriver.follow(HelpActivity.class, 1000);
    }

    /**
     * Looks up the view on each call, so it reflects the current state after every click.
     */
    private int visibility(int id) {
        return help.findViewById(id).getVisibility();
    }

    @Test
    public void tabsSwitchPanelsAndQuestionsExpand() {
        assertEquals(View.VISIBLE, visibility(R.id.act_help_keyboard_help));
        assertEquals(View.GONE, visibility(R.id.act_help_app_phone_real_title_answer));
        // A question tap shows the answer and hides that question's arrow.
        help.findViewById(R.id.act_help_app_phone_real).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.act_help_app_phone_real_title_answer));
        assertEquals(View.GONE, visibility(R.id.act_help_app_phone_real_title_arrow));

        help.findViewById(R.id.act_help_tab_other).performClick();
        assertEquals(View.GONE, visibility(R.id.act_help_keyboard_help));
        assertEquals(View.VISIBLE, visibility(R.id.act_help_other_help));
        help.findViewById(R.id.act_help_other_custom).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.act_help_other_custom_answer));

        help.findViewById(R.id.act_help_tab_keyboard).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.act_help_keyboard_help));
        assertEquals(View.GONE, visibility(R.id.act_help_other_help));
    }

    @Test
    public void contactIsCopied() {
        help.findViewById(R.id.act_help_contact_custom_tv).performClick();
        ClipboardManager cm = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(cm.getPrimaryClip());
    }

    @Test
    public void vipRecheckRunsOnlyForASignedInUser() {
        help.findViewById(R.id.act_help_tab_other).performClick();
        // Identity of the latest dialog before the tap; if it is still the same afterwards, no new
        // dialog was shown.
        Dialog before = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.act_help_other_vip_pay).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.act_help_other_vip_pay_answer));
        assertSame("signed out: no re-check", before, ShadowDialog.getLatestDialog());

        // Signing in makes the next tap on the same row start the re-check.
        UserManager.login();
        help.findViewById(R.id.act_help_other_vip_pay).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != before);
        AppDriver.idle(100);
        // The loading dialog must close within 100 ms of idling once the answer arrives.
        assertFalse("the loading goes away with the answer", loading.isShowing());
        // The answer leaves the user without VIP status.
        assertFalse("billing answers unpaid", UserManager.isVip());
    }
}
