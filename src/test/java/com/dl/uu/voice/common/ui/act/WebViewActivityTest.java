/*
 * Drives WebViewActivity through Robolectric against a page written to a temporary folder before
 * each test. It checks that the given URL is loaded and that the loading view hides once progress
 * reaches 100. It also checks the page's JS bridge methods feedback and goPraise, reaching the
 * bridge by reflection on the object registered under the empty name, so no JavaScript runs. The
 * last test sends an empty URL, then builds the activity by hand with no extras, and expects it to
 * finish with its web view never set.
 */
package com.dl.uu.voice.common.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.FeedBackActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.audio.util.ScoreGuideDialog;

/** The web page loads a local page; its JS bridge opens feedback and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String url;

    @Before
    public void setUp() throws Exception {
        // A fresh file per test from the TemporaryFolder rule, so each test's URL points at its
        // own page; the button's script never runs, because the bridge is called directly instead.
        File page = dir.newFile("help.html");
        Files.write(page.toPath(), "<html><body><button onclick=\"feedback()\">Feedback</button></body></html>"
                .getBytes(StandardCharsets.UTF_8));
        // A file: URI string; the first test compares it verbatim with the last loaded URL, so the
        // activity must pass it through unchanged.
        url = page.toURI().toString();
    }

    private WebViewActivity open() {
        WebViewActivity.start(RuntimeEnvironment.getApplication(), url, "Help");
        return AppDriver.follow(WebViewActivity.class, 1000);
    }

    /** Calls a method of the page's JS bridge as the page's script would. */
    private static void callBridge(ShadowWebView web, String name) throws Exception {
        // The bridge must be registered under the empty name; otherwise the lookup finds nothing
        // and the reflective call below fails.
        Object bridge = web.getJavascriptInterface("");
        // getMethod finds only public methods with no parameters, so every bridge method called
        // through here must take no arguments.
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(bridge);
    }

    @Test
    public void loadsTheLocalPageAndItsFeedbackButtonOpensFeedback() throws Exception {
        WebViewActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_webview_loading_view).getVisibility());
        // Runs the client callbacks of a successful load first; the loading view is still expected
        // to be visible until the chrome client reports progress 100.
        web.performSuccessfulPageLoadClientCallbacks();
        web.getWebChromeClient().onProgressChanged(activity.webView, 100); // the engine reports the page loaded
        assertEquals(View.GONE, activity.findViewById(R.id.voice_webview_loading_view).getVisibility());

        callBridge(web, "feedback");
        // The bridge call alone must start FeedBackActivity; follow is given that class and fails
        // otherwise.
        AppDriver.follow(FeedBackActivity.class, 1000);
    }

    @Test
    public void praiseFromThePageShowsTheRatingDialog() throws Exception {
        WebViewActivity activity = open();
        callBridge(shadowOf(activity.webView), "goPraise");
        // Idles before checking, so a dialog shown on a later main-loop turn is also caught.
        AppDriver.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreGuideDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAUrlThePageClosesAndNothingStarts() {
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "", "Help");
        // An empty URL must keep start from launching anything at all.
        assertNull(AppDriver.nextStarted());
        // Built directly with an intent carrying no extras, which covers a launch that bypasses
        // start.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.webView);
    }
}
