/*
 * Shows a screen inflated entirely from the activity_host_screen layout resource.
 */
package se.de.xse.sq.ew.screens;

import android.app.Activity;
import android.os.Bundle;

import com.dl.uu.app.R;

public class HostScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Skipping this required super call makes Android abort creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_screen);
    }
}
