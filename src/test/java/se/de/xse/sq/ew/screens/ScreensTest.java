/*
 * Checks eight simple activities from one table. For each row it makes an explicit intent and
 * asserts the package manager resolves it to that class, which proves a manifest entry. It then
 * builds the activity through Robolectric with the same intent and compares one TextView's text
 * with a string resource.
 */
package se.de.xse.sq.ew.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dl.uu.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The eight plain screens are in the manifest and each opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void eachScreenOpensWithItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each row is {activity class, view id, string id}. The rows are plain Object arrays, so
        // the values are cast back below, and a value of the wrong type in a slot fails with a
        // ClassCastException. Adding a screen means adding one row of these three.
        Object[][] screens = {
                {BasicScreenActivity.class, R.id.activity_basic_screen_tv, R.string.screen_basic},
                {ContentScreenActivity.class, R.id.activity_content_screen_tv, R.string.screen_content},
                {HostScreenActivity.class, R.id.activity_host_screen_tv, R.string.screen_host},
                {LayoutScreenActivity.class, R.id.activity_layout_screen_tv, R.string.screen_layout},
                {PlainScreenActivity.class, R.id.activity_plain_screen_tv, R.string.screen_plain},
                {SimpleScreenActivity.class, R.id.activity_simple_screen_tv, R.string.screen_simple},
                {StaticScreenActivity.class, R.id.activity_static_screen_tv, R.string.screen_static},
                {ViewScreenActivity.class, R.id.activity_view_screen_tv, R.string.screen_view},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) s[0];
            // in the manifest: the system resolves the screen's intent
            Intent intent = new Intent(context, type);
            // resolveActivity returns null when no manifest entry matches, so a missing screen
            // shows up as a NullPointerException here rather than as an assertion failure.
            assertEquals(type.getName(), context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // findViewById gives null if the layout lacks this id, which then fails on the next
            // line.
            TextView text = screen.findViewById((Integer) s[1]);
            // The class's simple name is the assertion message, so a failure names the screen.
            assertEquals(type.getSimpleName(), context.getString((Integer) s[2]), text.getText().toString());
            assertFalse(screen.isFinishing());
        }
    }
}
