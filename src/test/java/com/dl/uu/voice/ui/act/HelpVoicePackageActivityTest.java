/*
 * Checks HelpVoicePackageActivity started with help type 1. It must hold a two-page ViewPager
 * whose title tabs switch pages and swap which title description is visible. Created without that
 * extra, it must finish during onCreate.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice-package help page shows its two help pages as tabs. */
@RunWith(RobolectricTestRunner.class)
public class HelpVoicePackageActivityTest {

    @Test
    public void tabsSwitchBetweenTheTwoHelpPages() {
        HelpVoicePackageActivity.start(RuntimeEnvironment.getApplication(), 1);
        HelpVoicePackageActivity help = AppDriver.follow(HelpVoicePackageActivity.class, 1000);
        ViewPager pager = help.findViewById(R.id.voice_activity_voice_adjust_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The first fragment's view exists at start; the second fragment is checked only after
        // switching to it.
        assertNotNull(help.firstFrag.getView());
        assertEquals(View.VISIBLE, help.findViewById(R.id.voice_activity_voice_adjust_person_title_desc).getVisibility());
        help.findViewById(R.id.voice_activity_voice_adjust_bg_title_tv).performClick();
        // Lets the page change settle before the current item is asserted.
        AppDriver.idle(500);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(help.secondFrag.getView());
        assertEquals(View.VISIBLE, help.findViewById(R.id.voice_activity_voice_adjust_bg_title_desc).getVisibility());
        // INVISIBLE rather than GONE, so the hidden description keeps its space in the layout.
        assertEquals(View.INVISIBLE, help.findViewById(R.id.voice_activity_voice_adjust_person_title_desc).getVisibility());
    }

    @Test
    public void withoutAHelpTypeThePageCloses() {
        // Only create() runs, so the decision to finish must happen in onCreate, before start or
        // resume.
        HelpVoicePackageActivity help = Robolectric.buildActivity(HelpVoicePackageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpVoicePackageActivity.class)).create().get();
        assertTrue(help.isFinishing());
    }
}
