/*
 * Shows a screen inflated entirely from the activity_view_screen layout resource.
 */
package se.de.xse.sq.ew.screens;

import android.app.Activity;
import android.os.Bundle;

import com.dl.uu.app.R;

public class ViewScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires this super call, or creation fails.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_screen);
    }
}
