/*
 * Drives MineCollectionActivity from the home screen through its two pages: own recordings found
 * in the record directory, and voices collected through CollectManager. Each row's play, share and
 * delete controls are checked against AudioPlayer's playing state, a chooser wrapping ACTION_SEND,
 * and the removal of the file or the collection entry. setUp starts the backend, gives every media
 * source a 2000 ms duration, and clears FileProvider's cached roots so that shared URIs match the
 * current test's folders. savedTake writes a WAV of a 44-byte header plus 3 s of zero samples,
 * setting only the RIFF tag and the byte rate.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.change.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import app.audio.util.AudioPlayer;
import app.audio.util.CollectManager;
import app.audio.util.FilePaths;

/** My voices (own recordings: play, share, delete) and my collection (play, share, uncollect), from the home page. */
@RunWith(RobolectricTestRunner.class)
public class MineCollectionActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // the host's media player plays any file for the length it is asked: 2 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // each test gets new app folders from the host, but FileProvider keeps the first test's roots in a static
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is made accessible and read with a null target.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Home -> "my voices" entry -> the screen the app starts. */
    private static MineCollectionActivity openFromHome() {
        // setup runs the activity through resume; idling a second lets home finish loading before
        // the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(1000);
        main.findViewById(R.id.home_top_me_voice).performClick();
        return AppDriver.follow(MineCollectionActivity.class, 2000);
    }

    /** A saved take as the recorder leaves it: 16 kHz 16-bit mono WAV, 3 s. */
    private static File savedTake() throws Exception {
        File wav = new File(FilePaths.getRecordDir(), "20250101_120000.wav");
        // 44 header bytes plus 3 s × 32000 bytes per second gives 96044 bytes, the rest left zero.
        byte[] b = new byte[44 + 3 * 32000];
        System.arraycopy("RIFF".getBytes(), 0, b, 0, 4);
        // The byte rate is little-endian at offset 28: 0x00 then 0x7d reads as 0x7d00 = 32000,
        // which is 16000 samples × 2 bytes × 1 channel.
        b[28] = (byte) 0x00;
        b[29] = (byte) 0x7d;                           // byte rate 32000
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(b);
        }
        return wav;
    }

    /** The share the app started: the chooser around ACTION_SEND of a voice file. */
    private static Uri sharedFile() {
        Intent chooser = AppDriver.nextStarted();
        assertNotNull("a share was started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share itself is the intent wrapped in EXTRA_INTENT, and its EXTRA_STREAM is the file
        // URI returned to the caller.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void myVoicesListsARecordingThatPlaysSharesAndDeletes() throws Exception {
        File take = savedTake();
        MineCollectionActivity act = openFromHome();
        ViewPager pager = act.findViewById(R.id.voice_activity_voice_adjust_vp);
        assertEquals("my voices first", 0, pager.getCurrentItem());
        RecyclerView list = act.voiceFrag.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(AppDriver.texts(row).contains("20250101_120000"));
        assertEquals(View.GONE, act.voiceFrag.emptyTv.getVisibility());

        row.findViewById(R.id.voice_item_mine_voice_list_root).performClick();
        AppDriver.idle(300);
        // With the 2000 ms duration from setUp, playback is still running 300 ms in, and it has
        // ended after 2500 ms more.
        assertTrue("the recording plays", AudioPlayer.getInstance().isPlaying());
        AppDriver.idle(2500);
        assertFalse("and ends", AudioPlayer.getInstance().isPlaying());

        row.findViewById(R.id.voice_item_mine_voice_share_root).performClick();
        AppDriver.idle(200);
        // Only the URI's ending is checked, so any authority or path prefix passes.
        assertTrue(sharedFile().toString().endsWith(take.getName()));

        row.findViewById(R.id.voice_item_mine_voice_delete_root).performClick();
        AppDriver.idle(1500);
        // Deleting an own recording removes the file from disk and the row from the list, and the
        // empty text then shows.
        assertFalse(take.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, act.voiceFrag.emptyTv.getVisibility());
    }

    @Test
    public void theCollectionListsACollectedVoiceThatPlaysSharesAndUncollects() {
        // Collected under key 1 with id 2011; the check after deleting looks it up with the same
        // two values.
        VoiceTypeDetailItemBean quack = new VoiceTypeDetailItemBean();  // as the package's voice list gives it
        quack.setId(2011);
        quack.setName("Quack");
        quack.setUrl("2011");
        quack.setDuration(1);
        quack.setVoiceTwoId(201);
        CollectManager.collect(1, quack, true);

        MineCollectionActivity act = openFromHome();
        // Tapping the second title must switch the pager to item 1.
        act.findViewById(R.id.voice_activity_voice_adjust_bg_title_tv).performClick();
        AppDriver.idle(500);
        assertEquals(1, ((ViewPager) act.findViewById(R.id.voice_activity_voice_adjust_vp)).getCurrentItem());
        RecyclerView list = act.collectionFrag.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(AppDriver.texts(row).contains("Quack"));

        row.findViewById(R.id.voice_item_mine_voice_list_root).performClick();
        // At most 50 rounds of 100 ms; the loop stops as soon as playback begins.
        for (int i = 0; i < 50 && !AudioPlayer.getInstance().isPlaying(); i++) {
            AppDriver.idle(100);                      // downloaded from the backend, then played
        }
        assertTrue("the collected voice plays", AudioPlayer.getInstance().isPlaying());
        // Lets the 2000 ms playback end before the share is tapped.
        AppDriver.idle(2500);

        row.findViewById(R.id.voice_item_mine_voice_share_root).performClick();
        AppDriver.idle(1000);
        assertNotNull(sharedFile());

        row.findViewById(R.id.voice_item_mine_voice_delete_root).performClick();
        AppDriver.idle(1500);
        // For a collected voice, delete removes the collection entry instead of a recording file.
        assertFalse(CollectManager.isCollected(1, 2011));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, act.collectionFrag.emptyTv.getVisibility());
    }
}
