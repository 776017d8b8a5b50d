/*
 * Drives the first-run VIP guide under Robolectric. The test builds the activity, checks that its
 * video view was given the bundled raw video, and taps the guide background three times, using
 * AppDriver.nextStarted to see what the guide launched. A second build of the same activity shows
 * that the seen state carries over, because it goes to main with no tap at all.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run VIP guide plays its video and leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceVipGuideActivityTest {

    @Test
    public void guidePlaysItsVideoAndTapsThroughToMainOnce() {
        VoiceVipGuideActivity guide = Robolectric.buildActivity(VoiceVipGuideActivity.class).setup().get();
        VideoView video = guide.findViewById(R.id.voice_activity_vip_guide_video_view);
        assertEquals("android.resource://" + guide.getPackageName() + "/" + R.raw.app_pay_guide_video,
                shadowOf(video).getVideoURIString());
        // three guide images: the first two taps show the next one, the last goes on to main
        for (int i = 0; i < 2; i++) {
            guide.findViewById(R.id.voice_activity_play_guide_bg).performClick();
        }
        // After two taps nothing is queued to start and the guide is still open, so only the third
        // tap may leave.
        assertNull(AppDriver.nextStarted());
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.voice_activity_play_guide_bg).performClick();
        // nextStarted pops the queued launch, so this reads the start caused by the third tap
        // alone.
        Intent next = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // a guide already seen goes straight on to main
        VoiceVipGuideActivity again = Robolectric.buildActivity(VoiceVipGuideActivity.class).setup().get();
        // No tap is made here: building the activity alone queues the main screen, so what the
        // first run kept about the seen guide outlives that activity.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
