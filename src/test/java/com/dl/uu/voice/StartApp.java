/*
 * Runs the app's cold start in Robolectric against a local backend server. The splash screen
 * opens, the latest dialog is taken as the privacy consent, two of its controls are clicked in
 * order, and the driver waits up to 20 s for the main screen. After the main screen settles, it
 * prints the first fragment and the visible texts, then renders the decor view into a PNG.
 */
package com.dl.uu.voice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.MainActivity;
import com.dl.uu.voice.ui.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Robolectric hosts the app. Launches the manifest's launcher screen with the backend stand-in
 * running, agrees to the first-run privacy dialog, lands on the main screen, prints what it shows and draws it to
 * target/start-main.png. Not a test: run it with {@code mvn -B -q test -Dtest=StartApp}. On x86-64 Linux the pom's
 * start-native-graphics profile turns on Robolectric's native graphics, which draws text; Robolectric has no native
 * runtime for Arm Linux, where the picture is drawn with its default graphics (no text).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.startBackend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.idle(500);
        // Whatever dialog was shown last after half a second of app time is treated as the consent
        // dialog; a null here fails the run.
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + splash.getClass().getSimpleName() + " with " + consent.getClass().getSimpleName()
                + " " + AppDriver.texts(consent.getWindow().getDecorView()));
        consent.findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick();
        consent.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        MainActivity main = AppDriver.follow(MainActivity.class, 20000);
        AppDriver.idle(3000);
        View decor = main.getWindow().getDecorView();
        System.out.println("screen: " + main.getClass().getSimpleName() + " showing "
                + main.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        System.out.println("texts: " + AppDriver.texts(decor));
        // The bitmap takes the decor view's laid-out size, so the picture matches the screen
        // Robolectric laid out.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File png = new File("target/start-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints LEGACY when the graphics mode property is not set.
        System.out.println("picture: " + png.getAbsolutePath() + " (graphics: "
                + System.getProperty("robolectric.graphicsMode", "LEGACY") + ")");
    }
}
