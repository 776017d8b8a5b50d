package com.sdk.globals.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import app.audio.util.UserManager;
import app.backend.BackendServer;

/** J15: the VIP routes reach the payment SDK's stand-in page, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayGuideActivityTest {

    /** Starts the backend stand-in; with forcePay its config asks for the forced VIP page after the splash. */
    private static void startBackend(boolean forcePay) throws Exception {
        BackendServer.stop();
        System.clearProperty("voice.backend.data");
        if (forcePay) {
            JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(
                    new File("stubs/backend/catalog.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            catalog.getAsJsonObject("config").addProperty("show_force_page", true);
            File dir = Files.createTempDirectory("backend-force-pay").toFile();
            Files.write(new File(dir, "catalog.json").toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("voice.backend.data", dir.getPath());
        }
        AppDriver.startBackend();
    }

    private static SplashActivity launchAndConsent(boolean forcePay) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the splash fetches the config from the backend; let it arrive whatever the machine's speed
        for (int t = 0; t < 60000 && (ServerConfigManager.serverConfig == null
                || ServerConfigManager.shouldShowForcePage() != forcePay); t += 100) {
            AppDriver.idle(100);
        }
        AppDriver.idle(500);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.voice_dialog_voice_privacy_remind_sure_tv).performClick();
        return splash;
    }

    private static String state(PayGuideActivity page) {
        return ((TextView) page.findViewById(R.id.sdk_pay_guide_state)).getText().toString();
    }

    @Test
    public void homeVipEntrySignsInThenOpensTheOfferWhichAnswersUnpaid() throws Exception {
        startBackend(false);
        launchAndConsent(false);
        MainActivity main = AppDriver.follow(MainActivity.class, 20000);
        AppDriver.idle(1000);
        // not signed in: the first tap signs the local user in and opens nothing
        main.findViewById(R.id.home_top_vip).performClick();
        AppDriver.idle(600);
        assertTrue(UserManager.isLoggedIn());
        assertNull(AppDriver.nextStarted());
        main.findViewById(R.id.home_top_vip).performClick();
        PayGuideActivity page = AppDriver.follow(PayGuideActivity.class, 2000);
        assertEquals(page.getString(R.string.sdk_pay_guide_state_free), state(page));
        page.findViewById(R.id.sdk_pay_guide_buy).performClick();
        assertEquals(page.getString(R.string.sdk_pay_guide_unpaid), state(page));
        assertFalse(PaymentManager.INSTANCE.isVip());
        page.findViewById(R.id.sdk_pay_guide_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void forcedPayRouteShowsTheOfferThenGoesOnToMain() throws Exception {
        startBackend(true);
        SplashActivity splash = launchAndConsent(true);
        PayGuideActivity page = AppDriver.follow(PayGuideActivity.class, 20000);
        assertFalse("the splash waits for the VIP page", splash.isFinishing());
        page.findViewById(R.id.sdk_pay_guide_close).performClick();
        AppDriver.follow(MainActivity.class, 20000);
        assertTrue(splash.isFinishing());
        assertFalse(UserManager.isVip());
    }
}
