/*
 * Drives the settings screen through Robolectric. Each test starts the screen with
 * SettingActivity.Launcher and waits for it with AppDriver.follow. It then taps rows and reads the
 * outcome from UserManager and from the latest dialog ShadowDialog holds. Sign-out and account
 * deletion are both gated by a PermissionDialog whose left button cancels and right button
 * confirms. Deletion also passes through UnRegisterAccountActivity, whose button does nothing
 * until its countdown is over.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.audio.util.PermissionDialog;
import app.audio.util.UserManager;

/** Settings (sign out with a confirm) and account deletion (countdown, confirm, signed out). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity settings;

    @Before
    public void setUp() {
        SettingActivity.Launcher.start(RuntimeEnvironment.getApplication());
        // follow is given the activity class and a 1000 ms wait, and the screen it returns is the
        // one every test taps on.
        settings = AppDriver.follow(SettingActivity.class, 1000);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signOutAsksFirstAndCancelKeepsTheUser() {
        UserManager.login();
        settings.findViewById(R.id.act_setting_exit_login).performClick();
        // On the shared tips layout left is cancel and right is confirm, and the second half of
        // this test depends on that order.
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof PermissionDialog && confirm.isShowing());
        confirm.findViewById(R.id.dialog_common_tips_left).performClick();
        assertNotNull("cancel keeps the user signed in", UserManager.getUserInfo());

        settings.findViewById(R.id.act_setting_exit_login).performClick();
        latestDialog().findViewById(R.id.dialog_common_tips_right).performClick();
        // Read right after the confirm, so the newest dialog is the loading one; the user is
        // already cleared while it shows, and it must be gone after 1200 ms.
        Dialog loading = latestDialog();
        assertTrue(loading.isShowing());
        assertNull(UserManager.getUserInfo());
        AppDriver.idle(1200);
        assertFalse("the loading goes away", loading.isShowing());
    }

    @Test
    public void signedOutNeitherRowActs() {
        // ShadowDialog keeps the last dialog shown across taps, so capturing it first lets
        // assertSame prove that no new dialog appeared.
        Dialog before = latestDialog();
        settings.findViewById(R.id.act_setting_exit_login).performClick();
        settings.findViewById(R.id.act_setting_unregister_account).performClick();
        AppDriver.idle(100);
        assertSame("no confirm", before, latestDialog());
        assertNull("no deletion page", AppDriver.nextStarted());
    }

    @Test
    public void deletingTheAccountWaitsForTheCountdownThenSignsOut() {
        UserManager.login();
        settings.findViewById(R.id.act_setting_unregister_account).performClick();
        UnRegisterAccountActivity page = AppDriver.follow(UnRegisterAccountActivity.class, 1000);
        TextView button = page.findViewById(R.id.act_unregister_btn);
        String counting = button.getText().toString();
        Dialog before = latestDialog();
        button.performClick();
        assertSame("no confirm during the countdown", before, latestDialog());
        // 3000 ms falls inside the countdown, so the button text must differ from its first
        // reading; 8000 ms more (11 s in all) must pass before a tap opens the confirm.
        AppDriver.idle(3000);
        assertFalse("the countdown ticks", counting.equals(button.getText().toString()));

        AppDriver.idle(8000);
        button.performClick();
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof PermissionDialog && confirm.isShowing());
        confirm.findViewById(R.id.dialog_common_tips_right).performClick();
        assertNull("signed out", UserManager.getUserInfo());
        // The test allows 2200 ms for the page to finish and for its dialog to close after
        // sign-out.
        AppDriver.idle(2200);
        assertTrue(page.isFinishing());
        assertFalse(latestDialog().isShowing());
    }
}
