/*
 * Checks the multi-select screen reached from a package detail. It opens VoiceTypeDetailActivity
 * through the helpers in VoiceTypeDetailActivityTest and catches the intent the detail starts for
 * a result. It builds VoiceMultiCollectionActivity from that intent and later feeds the screen's
 * result back into the detail. Selection taps toggle a row's check image, and the save text
 * commits the selected voices to CollectManager. The fields carry the detail, request and
 * controller from openMulti to back, so openMulti must run first in each test.
 */
package com.dl.uu.voice.ui.act;

import static com.dl.uu.voice.ui.act.VoiceTypeDetailActivityTest.collectedNames;
import static com.dl.uu.voice.ui.act.VoiceTypeDetailActivityTest.openFromHome;
import static com.dl.uu.voice.ui.act.VoiceTypeDetailActivityTest.row;
import static com.dl.uu.voice.ui.act.VoiceTypeDetailActivityTest.shownRes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import app.audio.util.AudioPlayer;
import app.audio.util.UserManager;

/** From a package's detail, select voices, save them to the collection; the detail refreshes. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMultiCollectionActivityTest {

    private VoiceTypeDetailActivity detail;
    private Intent request;
    private ActivityController<VoiceMultiCollectionActivity> screen;

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // Every prepared source reports a 2000 ms length with no preparation delay, so playback
        // starts and ends on the fake clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        UserManager.login();
        AudioPlayer.getInstance().release(); // the player is one for the app: a voice of an earlier test may still play
    }

    private VoiceMultiCollectionActivity openMulti() {
        detail = openFromHome("Cartoon Duck", "Quack");
        detail.multiCollectionLayout.performClick();
        // The detail starts this screen for a result, so the request is read from the detail's
        // shadow rather than from nextStarted, and it is kept for receiveResult in back.
        request = shadowOf(detail).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(VoiceMultiCollectionActivity.class, request).setup();
        VoiceMultiCollectionActivity multi = screen.get();
        // Waiting up to 3000 ms for "Quack" makes sure the voice list has loaded before any row is
        // tapped.
        AppDriver.withText(multi.recyclerView, "Quack", 3000);
        return multi;
    }

    /** Closes the screen with the back arrow and hands its result to the detail, as the system does. */
    private void back(VoiceMultiCollectionActivity multi) {
        multi.backView.performClick();
        // A controller built with buildActivity does not move through the lifecycle on its own
        // after finish, so pause, stop and destroy are driven here; the player check that follows
        // then sees the screen fully closed.
        screen.pause().stop().destroy();
        shadowOf(detail).receiveResult(request, shadowOf(multi).getResultCode(), shadowOf(multi).getResultIntent());
        AppDriver.idle(300);
    }

    private static void select(VoiceMultiCollectionActivity multi, String voice) {
        row(multi.recyclerView, voice).findViewById(R.id.voice_item_voice_multi_collection_select_iv).performClick();
        AppDriver.idle(200);
    }

    @Test
    public void savingTwoSelectedVoicesShowsThemCollectedOnTheDetail() {
        VoiceMultiCollectionActivity multi = openMulti();
        // Duck Hello is tapped twice, so its second tap clears it, leaving Quack and Duck Laugh
        // selected, as the image checks below show.
        select(multi, "Quack");
        select(multi, "Duck Laugh");
        select(multi, "Duck Hello");
        select(multi, "Duck Hello");
        assertEquals(R.drawable.voice_multi_collection_select, shownRes(row(multi.recyclerView, "Quack"), R.id.voice_item_voice_multi_collection_select_iv));
        assertEquals(R.drawable.voice_multi_collection_not_select, shownRes(row(multi.recyclerView, "Duck Hello"), R.id.voice_item_voice_multi_collection_select_iv));
        multi.quickTv.performClick();
        AppDriver.idle(300);
        // collectedNames comes back in the store's order, so it is sorted before the comparison.
        assertEquals(List.of("Duck Laugh", "Quack"), collectedNames().stream().sorted().toList());

        // playing a voice here stops when the screen closes
        AppDriver.tap(AppDriver.withText(multi.recyclerView, "Quack", 1000));
        // Up to 20000 ms is allowed for the voice to start, so that closing the screen is tested
        // while something is playing.
        assertTrue(AppDriver.until(() -> AudioPlayer.getInstance().isPlaying(), 20000));
        back(multi);
        assertFalse(AudioPlayer.getInstance().isPlaying());
        // The back arrow leaves RESULT_OK, which back has already delivered to the detail whose
        // hearts are checked next.
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());

        assertEquals(R.drawable.voice_type_detail_item_collection_filled, shownRes(row(detail.recyclerView, "Quack"), R.id.voice_item_voice_type_detail_collection_iv));
        assertEquals(R.drawable.voice_type_detail_item_collection_filled, shownRes(row(detail.recyclerView, "Duck Laugh"), R.id.voice_item_voice_type_detail_collection_iv));
        assertEquals(R.drawable.voice_type_detail_item_collection, shownRes(row(detail.recyclerView, "Duck Hello"), R.id.voice_item_voice_type_detail_collection_iv));
    }

    @Test
    public void selectAllCollectsEveryVoiceAndSelectingNoneSavesNothing() {
        VoiceMultiCollectionActivity multi = openMulti();
        // Two taps on select-all select and then clear every row, so saving afterwards must leave
        // the collection empty.
        multi.allTv.performClick();
        multi.allTv.performClick();
        AppDriver.idle(200);
        multi.quickTv.performClick();
        AppDriver.idle(200);
        assertTrue(collectedNames().isEmpty());

        // A single tap selects all three voices, and saving stores each of them.
        multi.allTv.performClick();
        AppDriver.idle(200);
        multi.quickTv.performClick();
        AppDriver.idle(300);
        assertEquals(List.of("Duck Hello", "Duck Laugh", "Quack"), collectedNames().stream().sorted().toList());
        back(multi);
        assertEquals(R.drawable.voice_type_detail_item_collection_filled, shownRes(row(detail.recyclerView, "Duck Hello"), R.id.voice_item_voice_type_detail_collection_iv));
    }
}
