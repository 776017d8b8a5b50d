/*
 * Drives the app from the splash to the payment guide page and then on to the main screen, against
 * a backend catalog with one flag changed. It copies stubs/backend/catalog.json, sets
 * config.show_force_page to true, and writes it to a new temp directory. It names that directory
 * in the voice.backend.data system property before calling AppDriver.startBackend(). It then waits
 * for ServerConfigManager to report the forced page and accepts the consent dialog. On the guide
 * page it checks that the state label goes from free to unpaid on buy, and that closing the page
 * leads to MainActivity with PaymentManager still not VIP.
 */
package com.sdk.globals.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.MainActivity;
import com.dl.uu.voice.ui.act.SplashActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.audio.util.PaymentManager;
import app.audio.util.ServerConfigManager;

/**
 * The forced VIP route of the splash reaches the payment SDK's stand-in page, which answers unpaid; when it
 * closes the app goes on to the main screen. (The home, me-page, package and record VIP entries are tested with
 * their screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class PayGuideActivityTest {

    @Test
    public void forcedPayPageAnswersUnpaidThenTheAppGoesOnToMain() throws Exception {
        // the backend's config asks for the forced VIP page after the splash
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/backend/catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only this flag is changed; the rest of the catalog stays as read. Gson's getAsJsonObject
        // gives null when the key is absent, so a catalog without a "config" object throws a
        // NullPointerException here.
        catalog.getAsJsonObject("config").addProperty("show_force_page", true);
        // Writing the copy to a fresh temporary directory leaves stubs/backend/catalog.json itself
        // unchanged; the copy keeps the file name catalog.json.
        File dir = Files.createTempDirectory("backend-force-pay").toFile();
        Files.write(new File(dir, "catalog.json").toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before AppDriver.startBackend() is called on the next line.
        System.setProperty("voice.backend.data", dir.getPath());
        AppDriver.startBackend();

        // Robolectric's setup() takes the splash through create, start and resume before get()
        // hands back the instance kept for the finishing checks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the splash fetches the config; let it arrive whatever the machine's speed
        for (int t = 0; t < 60000 && !ServerConfigManager.shouldShowForcePage(); t += 100) {
            // The loop polls in 100 ms steps up to 60000 ms, so at most 600 idle calls. It stops
            // early once the flag is true. If the flag never turns true, the loop just ends and
            // the later steps fail instead.
            AppDriver.idle(100);
        }
        AppDriver.idle(500);
        // getLatestDialog() gives the most recently shown dialog, or null if none was shown, which
        // would fail on the next line.
        Dialog consent = ShadowDialog.getLatestDialog();
        // The two views are clicked in this order, the first before the second.
        consent.findViewById(R.id.voice_dialog_privacy_remind_user_iv).performClick();
        consent.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();

        PayGuideActivity page = AppDriver.follow(PayGuideActivity.class, 20000);
        assertFalse("the splash waits for the VIP page", splash.isFinishing());
        TextView state = page.findViewById(R.id.sdk_pay_guide_state);
        // The label is checked before and straight after the buy click with no idling in between,
        // so the change to unpaid must happen within the click itself.
        assertEquals(page.getString(R.string.sdk_pay_guide_state_free), state.getText().toString());
        page.findViewById(R.id.sdk_pay_guide_buy).performClick();
        assertEquals(page.getString(R.string.sdk_pay_guide_unpaid), state.getText().toString());
        assertFalse("VIP stays off", PaymentManager.Companion.isVip());

        page.findViewById(R.id.sdk_pay_guide_close).performClick();
        AppDriver.follow(MainActivity.class, 20000);
        // Only after the guide page closes is the splash expected to be finishing.
        assertTrue(splash.isFinishing());
        assertFalse(PaymentManager.Companion.isVip());
    }
}
