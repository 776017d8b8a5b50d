/*
 * Opens HelpLowVoiceActivity and checks that its view tree shows the low_voice_feedback string. It
 * then taps the feedback row, expecting an intent for FeedBackActivity, and taps the title bar
 * icon, expecting the page to finish.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The low-voice help page opens; its feedback row leads to feedback, its back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class HelpLowVoiceActivityTest {

    @Test
    public void opensAndLeadsToFeedback() {
        HelpLowVoiceActivity.start(RuntimeEnvironment.getApplication());
        HelpLowVoiceActivity help = AppDriver.follow(HelpLowVoiceActivity.class, 1000);
        assertTrue(AppDriver.texts(help.getWindow().getDecorView())
                .contains(help.getString(R.string.low_voice_feedback)));
        help.findViewById(R.id.act_low_voice_user_feed_back).performClick();
        // Only the started intent's component is checked; FeedBackActivity itself is never built.
        assertEquals(FeedBackActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        help.findViewById(R.id.view_common_title_bar_iv).performClick();
        assertTrue(help.isFinishing());
    }
}
