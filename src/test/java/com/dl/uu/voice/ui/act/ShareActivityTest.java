/*
 * Exercises ShareActivity's grid of share targets, which the screen builds from the static list
 * ShareActivity.shareItems. A test marks a target's package as installed through Robolectric's
 * package manager, opens the screen with a fixed text and taps a grid cell. It then reads the next
 * started intent with AppDriver.nextStarted. The whitelisted targets at the head of the list go
 * through a ShareVoiceTipsDialog, then an ACTION_SEND intent addressed to that package is started.
 * An appended target outside that set opens PayGuideActivity instead.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.bean.VoiceShareInfoBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.ui.PayGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.audio.util.ShareVoiceTipsDialog;

/** The share panel shares the text to a target app; a target off the whitelist leads to the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Compared with the EXTRA_TEXT of the sent intent, so the exact string passed to start is what
     * must arrive.
     */
    private static final String TEXT = "my changed voice";

    private static ShareActivity open() {
        ShareActivity.start(RuntimeEnvironment.getApplication(), TEXT);
        return AppDriver.follow(ShareActivity.class, 1000);
    }

    /** Taps the target at {@code position} in the panel's grid. */
    private static void tapTarget(ShareActivity share, int position) {
        RecyclerView list = share.findViewById(R.id.voice_view_layout_share_rl);
        // Scrolling first makes sure a view holder is laid out for the position;
        // findViewHolderForAdapterPosition returns null for rows not laid out, and the click would
        // then throw.
        list.scrollToPosition(position);
        AppDriver.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle(100);
    }

    /** The targets' apps are on the device (their package names are hidden strings, as the list holds them). */
    private static void installTarget(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Until the package is installed here, the package manager reports the target app as
        // absent.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void assertSharedTo(String packageName) {
        Intent sent = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(packageName, sent.getPackage());
        assertEquals(TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whitelistedTargetShowsTheTipsThenSharesToItsPackage() {
        // Entries 0 and 1 are used as whitelisted targets, and the cast needs VoiceShareInfoBean
        // objects at those places.
        VoiceShareInfoBean target = (VoiceShareInfoBean) ShareActivity.shareItems.get(0);
        installTarget(target.getSharePackage());
        ShareActivity share = open();
        tapTarget(share, 0);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof ShareVoiceTipsDialog && tips.isShowing());
        // A null here proves the tap alone started no activity.
        assertNull("nothing is shared before the tips are confirmed", AppDriver.nextStarted());
        tips.findViewById(R.id.voice_share_voice_tips_sure).performClick();
        assertFalse(tips.isShowing());
        assertSharedTo(target.getSharePackage());
    }

    @Test
    public void notRemindingSharesAndSkipsTheTipsNextTime() {
        VoiceShareInfoBean target = (VoiceShareInfoBean) ShareActivity.shareItems.get(1);
        installTarget(target.getSharePackage());
        ShareActivity share = open();
        tapTarget(share, 1);
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.voice_share_voice_tips_not_remind).performClick();
        assertSharedTo(target.getSharePackage());
        tapTarget(share, 1);
        // The same dialog object, no longer showing, means the second tap opened no new tips, yet
        // the share below still goes out.
        assertTrue("no new tips", ShadowDialog.getLatestDialog() == tips && !tips.isShowing());
        assertSharedTo(target.getSharePackage());
    }

    @Test
    public void targetOffTheWhitelistLeadsToTheVipPage() {
        VoiceShareInfoBean other = new VoiceShareInfoBean("Other", "com.example.other", null);
        installTarget(other.getSharePackage());
        // Appended, so its grid position is size minus one; its package is not one of the
        // whitelisted ones.
        ShareActivity.shareItems.add(other);
        try {
            ShareActivity share = open();
            tapTarget(share, ShareActivity.shareItems.size() - 1);
            // Null means no dialog was shown at any point in this test.
            assertNull("no tips", ShadowDialog.getLatestDialog());
            Intent next = AppDriver.nextStarted();
            assertEquals(PayGuideActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // shareItems is static and shared by every test, so removing the entry in finally
            // keeps it from changing the grid later tests tap.
            ShareActivity.shareItems.remove(other);
        }
    }
}
