/*
 * Covers VoiceTypeDetailActivity against the backend that AppDriver starts. Each test opens
 * MainActivity, taps a package in the home grid and waits for the package's voices to load.
 * Playback runs through the single AudioPlayer, and its ShadowMediaPlayer reports every source as
 * 2000 ms long, so the countdown and the play icons can be checked on the fake clock. Collected
 * voices and the favourite are read back from CollectManager and from the drawable resource ids
 * the rows show. The multi-collection tests reuse the static helpers here, so changing their waits
 * or their row lookup affects both.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;
import com.sdk.globals.payment.ui.PayGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.audio.util.AudioPlayer;
import app.audio.util.CollectManager;
import app.audio.util.UserManager;
import app.backend.BackendServer;

/** A package from the home screen, its voices from the backend, play (download, countdown), favourites, share, VIP lock. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTypeDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // This 2000 ms length is what a row shows as "02" and counts down to "01" while the voice
        // plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        UserManager.login();
        AudioPlayer.getInstance().release(); // the player is one for the app: a voice of an earlier test may still play
    }

    /** Taps the package {@code name} in the first tab of the home screen and shows the detail with its voices. */
    static VoiceTypeDetailActivity openFromHome(String name, String firstVoice) {
        // A fresh MainActivity is built on every call, so a second call opens the detail again
        // from a new home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View grid = null;
        // Polls up to 200 times at 100 ms, about 20 s in all, and the assertion below fails if the
        // grid never appears.
        for (int i = 0; i < 200 && grid == null; i++) {
            AppDriver.idle(100);
            grid = main.findViewById(R.id.voice_fragment_voice_page_list_rlv);
        }
        assertNotNull("the home screen shows the package tabs", grid);
        // withText waits up to 20000 ms for the package name to appear in the grid before tapping
        // it.
        AppDriver.tap(AppDriver.withText(grid, name, 20000));
        VoiceTypeDetailActivity detail = AppDriver.follow(VoiceTypeDetailActivity.class, 3000);
        // Returning only once firstVoice shows means the caller's list already holds the backend's
        // voices.
        AppDriver.withText(detail.recyclerView, firstVoice, 20000);
        return detail;
    }

    /** The list row that shows {@code text}. */
    static View row(View list, String text) {
        View v = AppDriver.withText(list, text, 1000);
        // Climbs from the matched text view until its parent is the list itself, so the result is
        // the whole row and findViewById can reach that row's sibling views.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    static int shownRes(View row, int imageId) {
        ImageView image = row.findViewById(imageId);
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is how the
        // tests tell a filled heart from an empty one, or pause from play.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static List<String> collectedNames() {
        List<String> names = new ArrayList<>();
        for (BaseItemBean item : CollectManager.getCollectList()) {
            // The cast expects every collected item to be a VoiceTypeDetailItemBean.
            names.add(((VoiceTypeDetailItemBean) item).getName());
        }
        return names;
    }

    private static String timeOf(View list, String voice) {
        return ((TextView) row(list, voice).findViewById(R.id.voice_item_voice_type_detail_time_tv)).getText().toString();
    }

    private static boolean playing(File file) {
        AudioPlayer player = AudioPlayer.getInstance();
        // Both checks are needed: isPlaying alone does not say which file is playing, and a
        // data-source match alone would also pass for a file that has already finished.
        return player.isPlaying()
                && shadowOf(player.mediaPlayer).getDataSource().equals(DataSource.toDataSource(file.getAbsolutePath()));
    }

    @Test
    public void tappingAVoiceDownloadsItFromTheBackendAndPlaysItWithACountdown() throws Exception {
        VoiceTypeDetailActivity detail = openFromHome("Cartoon Duck", "Quack");
        View list = detail.recyclerView;
        assertTrue(AppDriver.texts(list).containsAll(List.of("Quack", "Duck Laugh", "Duck Hello")));
        assertEquals("numbered past the ad slot", "3",
                ((TextView) row(list, "Duck Hello").findViewById(R.id.voice_item_voice_type_detail_count_tv)).getText().toString());

        AppDriver.tap(AppDriver.withText(list, "Duck Hello", 1000));
        assertTrue("it plays", AppDriver.until(() -> AudioPlayer.getInstance().isPlaying(), 20000));
        // the voice's audio (catalog: rise.wav) is in the app's cache and that file is what plays
        byte[] audio = Files.readAllBytes(new File("stubs/backend/audio/rise.wav").toPath());
        File played = null;
        // Every file in the cache directory is tried, and the one set as the player's data source
        // is taken as the downloaded voice; its bytes must equal the backend's file.
        for (File f : detail.getCacheDir().listFiles()) {
            if (f.isFile() && playing(f)) {
                played = f;
            }
        }
        assertNotNull("a downloaded file plays", played);
        assertArrayEquals(audio, Files.readAllBytes(played.toPath()));
        View playingRow = row(list, "Duck Hello");
        assertEquals(R.drawable.voice_voice_record_pause, shownRes(playingRow, R.id.voice_item_voice_type_detail_play_iv));
        // At 1100 ms into the 2000 ms voice, about one second remains, shown as "01".
        AppDriver.idle(1100);
        assertEquals("the countdown shows the seconds left", "01", timeOf(list, "Duck Hello"));

        // Another 2000 ms takes playback past its end, and then the play icon and the full "02"
        // length return.
        AppDriver.idle(2000);
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertEquals(R.drawable.voice_voice_type_detail_start,
                shownRes(row(list, "Duck Hello"), R.id.voice_item_voice_type_detail_play_iv));
        assertEquals("the full length again", "02", timeOf(list, "Duck Hello"));
    }

    @Test
    public void collectedVoicesAndTheFavouritePackageStayOnTheDevice() {
        VoiceTypeDetailActivity detail = openFromHome("Cartoon Duck", "Quack");
        row(detail.recyclerView, "Quack").findViewById(R.id.voice_item_voice_type_detail_collection_iv).performClick();
        // The heart is looked up again after the click, and the wait lets its animation finish
        // before its drawable is read.
        View heart = row(detail.recyclerView, "Quack").findViewById(R.id.voice_item_voice_type_detail_collection_iv);
        assertTrue("the heart shows again after its animation", AppDriver.until(() -> heart.getVisibility() == View.VISIBLE, 5000));
        assertEquals(R.drawable.voice_type_detail_item_collection_filled,
                shownRes(row(detail.recyclerView, "Quack"), R.id.voice_item_voice_type_detail_collection_iv));
        assertEquals("my collection lists it", List.of("Quack"), collectedNames());

        // The favourite count is parsed before and after the tap, so the test holds whatever count
        // the backend reports.
        int count = Integer.parseInt(detail.favoriteText.getText().toString());
        detail.favoriteLayout.performClick();
        assertEquals(count + 1, Integer.parseInt(detail.favoriteText.getText().toString()));
        assertTrue(AppDriver.until(() -> detail.favoriteImage.getVisibility() == View.VISIBLE, 5000));
        assertEquals(R.drawable.voice_vector_type_detail_favorite_light,
                shadowOf(detail.favoriteImage.getDrawable()).getCreatedFromResId());

        // opened again, the package shows both from the device's store
        detail.finish();
        // The first detail was finished, so the marks seen here are read back from the device's
        // store rather than kept by the old screen.
        VoiceTypeDetailActivity again = openFromHome("Cartoon Duck", "Quack");
        assertEquals(R.drawable.voice_type_detail_item_collection_filled,
                shownRes(row(again.recyclerView, "Quack"), R.id.voice_item_voice_type_detail_collection_iv));
        assertEquals(R.drawable.voice_type_detail_item_collection,
                shownRes(row(again.recyclerView, "Duck Laugh"), R.id.voice_item_voice_type_detail_collection_iv));
        assertEquals(R.drawable.voice_vector_type_detail_favorite_light,
                shadowOf(again.favoriteImage.getDrawable()).getCreatedFromResId());

        // tapped again: uncollected and no longer favourite
        row(again.recyclerView, "Quack").findViewById(R.id.voice_item_voice_type_detail_collection_iv).performClick();
        // Tapping the heart and the favourite a second time undoes both: the collection empties
        // and the count returns to its first value.
        again.favoriteLayout.performClick();
        AppDriver.idle(300);
        assertTrue(collectedNames().isEmpty());
        assertEquals(count, Integer.parseInt(again.favoriteText.getText().toString()));
    }

    @Test
    public void aLockedVoiceOpensTheVipRouteAndDoesNotPlayUntilTheUserIsVip() {
        VoiceTypeDetailActivity detail = openFromHome("Deep Voice", "Deep Hello");
        View locked = row(detail.recyclerView, "Deep Hello");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.voice_item_voice_type_detail_unlock_icon).getVisibility());
        // Drains any intent started while opening, so the next read sees only what the tap starts.
        AppDriver.nextStarted();

        AppDriver.tap(AppDriver.withText(detail.recyclerView, "Deep Hello", 1000));
        AppDriver.idle(1000);
        // The locked voice opens PayGuideActivity and the player stays idle; the heart and the
        // multi-collect button below do the same, and nothing is collected.
        assertEquals(PayGuideActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertFalse(AudioPlayer.getInstance().isPlaying());
        locked.findViewById(R.id.voice_item_voice_type_detail_collection_iv).performClick();
        assertEquals(PayGuideActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(CollectManager.getCollectList().isEmpty());
        detail.multiCollectionLayout.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(PayGuideActivity.class.getName(), next.getComponent().getClassName());
        // Null shows that the multi-collect button started only the pay page.
        assertNull("no multi-collect screen", AppDriver.nextStarted());

        // a paid user (only a test may set it) gets the same package unlocked
        UserManager.setVipForTest(true);
        detail.finish();
        VoiceTypeDetailActivity paid = openFromHome("Deep Voice", "Deep Hello");
        View open = row(paid.recyclerView, "Deep Hello");
        // With VIP set, the lock icon is gone and tapping the voice plays it.
        assertEquals(View.GONE, open.findViewById(R.id.voice_item_voice_type_detail_unlock_icon).getVisibility());
        AppDriver.tap(AppDriver.withText(paid.recyclerView, "Deep Hello", 1000));
        assertTrue(AppDriver.until(() -> AudioPlayer.getInstance().isPlaying(), 20000));
    }

    @Test
    public void sharingAVoiceHandsItsDownloadedFileToAnotherApp() throws Exception {
        VoiceTypeDetailActivity detail = openFromHome("Cartoon Duck", "Quack");
        // Clears earlier intents, so the chooser is the first intent read after the tap.
        AppDriver.nextStarted();
        row(detail.recyclerView, "Quack").findViewById(R.id.voice_item_voice_type_detail_share_tv).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser may come only after a download, so nextStarted is polled for up to 20000 ms,
        // and the array lets the lambda keep the intent it found.
        assertTrue(AppDriver.until(() -> (chooser[0] = AppDriver.nextStarted()) != null, 20000));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The actual share intent is wrapped as EXTRA_INTENT inside the ACTION_CHOOSER intent.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // the shared file (provider path cache/<name>) holds the voice's audio (catalog: quack.wav)
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/audio/quack.wav").toPath()),
                Files.readAllBytes(new File(detail.getCacheDir(), uri.getLastPathSegment()).toPath()));
        // Sharing must not also start playback.
        assertFalse(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void aFailedDownloadClosesTheLoadingDialogAndPlaysNothing() {
        VoiceTypeDetailActivity detail = openFromHome("Cartoon Duck", "Quack");
        // With the backend stopped, the tap's download has nothing to fetch from.
        BackendServer.stop();
        AppDriver.tap(AppDriver.withText(detail.recyclerView, "Quack", 1000));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull("the first download shows the loading dialog", loading);
        // The loading dialog must close within 20000 ms even when the download fails, and nothing
        // plays.
        assertTrue(AppDriver.until(() -> !loading.isShowing(), 20000));
        assertFalse(AudioPlayer.getInstance().isPlaying());
    }
}
