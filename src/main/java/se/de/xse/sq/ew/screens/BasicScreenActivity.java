/*
 * Shows one screen whose whole content comes from the activity_basic_screen layout resource.
 */
package se.de.xse.sq.ew.screens;

import android.app.Activity;
import android.os.Bundle;

import com.dl.uu.app.R;

public class BasicScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android throws an exception if this superclass call is skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_screen);
    }
}
