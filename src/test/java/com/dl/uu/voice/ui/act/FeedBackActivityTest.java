/*
 * Tests the feedback screen against a running backend and supplies static helpers that
 * ComplainReportActivityTest also imports. setUp starts the backend and records the existing
 * upload names in before. uploadsSince then returns only newer files, sorted by the number after
 * the first dash, so index 0 is the earliest upload. pick performs the whole gallery round trip,
 * including the permission dialog when it shows, and awaitFinish polls until the page finishes or
 * 20 s pass. Tests cover submitting with and without an image, previewing and removing images, and
 * a failed submit followed by a retry.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.audio.util.PermissionDialog;
import app.backend.BackendServer;

/** Feedback from the me page: advice, images picked from the gallery, submitted to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * A PNG image; pick writes these bytes to disk, and the tests compare the first upload with
     * them byte for byte.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Names present before each test; filled in setUp after startBackend, and compared by name
     * only.
     */
    final Set<String> before = new HashSet<>();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        before.addAll(Arrays.asList(BackendServer.uploadDir().list()));
    }

    /** Writes a real image file and picks it for a slot the way a user does: tap, allow, gallery answers. */
    static File pick(Activity page, int slotId, String name) throws Exception {
        // Written to the app cache dir; its absolute path is what the preview test later expects
        // to find in the preview intent.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(image.toPath(), PNG);
        // The first tap may show a PermissionDialog instead of starting the gallery, when the
        // permission is missing.
        page.findViewById(slotId).performClick();
        AppDriver.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof PermissionDialog && dialog.isShowing()) {
            // Confirming with the right button must make the page request the permission. Granting
            // it to the application does not repeat the tap, so the slot is tapped a second time.
            dialog.findViewById(R.id.dialog_common_tips_right).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
            assertNotNull("confirming asks the system for the permission", asked);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            page.findViewById(slotId).performClick();
        }
        // If neither tap started an activity for result, this returns null and the test fails
        // here.
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answers with RESULT_OK and a file: URI, as a gallery would.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Lets the page finish handling the result before the caller asserts on slots or paths.
        AppDriver.idle(200);
        return image;
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Waits (up to 20 s wall clock) until the page closes itself after a sent upload. */
    static void awaitFinish(Activity page) {
        // Stops when the page finishes or after 20000 ms of wall-clock time; on timeout it just
        // returns, so callers check isFinishing themselves.
        for (long end = System.currentTimeMillis() + 20000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
    }

    List<File> uploads() {
        return uploadsSince(before);
    }

    /** The files the stand-in stored that are not in {@code before}, in upload order. */
    static List<File> uploadsSince(Set<String> before) {
        List<File> out = new ArrayList<>();
        // Lists the directory afresh on each call, so it includes everything stored since the
        // snapshot.
        String[] names = BackendServer.uploadDir().list();
        // Compares the number after the first dash as an integer, so "x-3" sorts before "x-12",
        // which plain string order would not do. A name with no dash or a non-numeric part throws.
        Arrays.sort(names, (a, b) -> Integer.compare(Integer.parseInt(a.split("-")[1]), Integer.parseInt(b.split("-")[1])));
        for (String n : names) {
            // Files in the snapshot are skipped by name, so a new file reusing an old name would
            // be skipped too.
            if (!before.contains(n)) {
                out.add(new File(BackendServer.uploadDir(), n));
            }
        }
        return out;
    }

    static JsonObject json(File f) throws Exception {
        // Reads the file as UTF-8 and requires a JSON object at top level; an array or a primitive
        // throws.
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void adviceWithAPickedImageReachesTheBackendFromTheMePage() throws Exception {
        FragPageActivity.Launcher.start(RuntimeEnvironment.getApplication(), 1);
        FragPageActivity me = AppDriver.follow(FragPageActivity.class, 3000);
        me.findViewById(R.id.app_mime_tab_feed_back).performClick();
        FeedBackActivity page = AppDriver.follow(FeedBackActivity.class, 3000);

        type(page, R.id.user_feed_back_advice_et, "the voice is too quiet");
        pick(page, R.id.user_feed_back_image_one_iv, "one.png");
        // A filled slot shows its delete button and reveals the container of the next slot.
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_feed_back_image_one_del).getVisibility());
        assertEquals("the next slot opens", View.VISIBLE,
                ((View) page.findViewById(R.id.user_feed_back_image_two_iv).getParent()).getVisibility());
        page.findViewById(R.id.user_feed_back_submit_btn).performClick();
        awaitFinish(page);

        List<File> up = uploads();
        // Image first, JSON second, by the numeric order from uploadsSince.
        assertEquals(2, up.size());
        assertArrayEquals("the image first", PNG, Files.readAllBytes(up.get(0).toPath()));
        JsonObject sent = json(up.get(1));
        assertEquals("the voice is too quiet", sent.get("advice").getAsString());
        // The JSON refers to the image by the name the backend stored it under.
        assertTrue(sent.get("firstImageAccessUrl").getAsString().endsWith("?upload=" + up.get(0).getName()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAnImageOnlyTheJsonIsSent() throws Exception {
        FeedBackActivity.start(RuntimeEnvironment.getApplication());
        FeedBackActivity page = AppDriver.follow(FeedBackActivity.class, 3000);
        type(page, R.id.user_feed_back_advice_et, "more voices please");
        page.findViewById(R.id.user_feed_back_submit_btn).performClick();
        awaitFinish(page);

        List<File> up = uploads();
        // With no image, only the JSON is stored, and firstImageAccessUrl is absent rather than
        // empty.
        assertEquals(1, up.size());
        JsonObject sent = json(up.get(0));
        assertEquals("more voices please", sent.get("advice").getAsString());
        assertFalse(sent.has("firstImageAccessUrl"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPickedImageIsPreviewedAndRemovingItMovesTheNextUp() throws Exception {
        FeedBackActivity.start(RuntimeEnvironment.getApplication());
        FeedBackActivity page = AppDriver.follow(FeedBackActivity.class, 3000);
        File first = pick(page, R.id.user_feed_back_image_one_iv, "first.png");
        File second = pick(page, R.id.user_feed_back_image_two_iv, "second.png");

        // Tapping a filled slot opens the preview instead of the gallery.
        page.findViewById(R.id.user_feed_back_image_one_iv).performClick();
        Intent preview = AppDriver.nextStarted();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        Bundle extras = preview.getExtras();
        List<Object> values = new ArrayList<>();
        // The extra's key is not fixed; any extra value equal to the path passes.
        for (String key : extras.keySet()) {
            values.add(extras.get(key));
        }
        assertTrue("it shows the first image", values.contains(first.getAbsolutePath()));

        // After the first image is deleted, getImagePath(1) must return the second image's path,
        // the second slot's delete button hides, and the third slot's container is GONE again.
        page.findViewById(R.id.user_feed_back_image_one_del).performClick();
        assertEquals(second.getAbsolutePath(), page.getPresenter().getImagePath(1));
        assertEquals(View.GONE, page.findViewById(R.id.user_feed_back_image_two_del).getVisibility());
        assertEquals(View.GONE, ((View) page.findViewById(R.id.user_feed_back_image_three_iv).getParent()).getVisibility());
        page.findViewById(R.id.user_feed_back_submit_btn).performClick();
        awaitFinish(page);
        // Only the remaining image and the JSON are uploaded.
        assertEquals("one image and the JSON", 2, uploads().size());
    }

    @Test
    public void aFailedUploadKeepsThePageAndASecondSubmitGoesThrough() throws Exception {
        FeedBackActivity.start(RuntimeEnvironment.getApplication());
        FeedBackActivity page = AppDriver.follow(FeedBackActivity.class, 3000);
        type(page, R.id.user_feed_back_advice_et, "crash on start");
        // The backend stops after the page is open, so the next submit fails.
        BackendServer.stop();
        page.findViewById(R.id.user_feed_back_submit_btn).performClick();
        // The latest dialog right after the tap is taken as the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (long end = System.currentTimeMillis() + 20000; loading.isShowing() && System.currentTimeMillis() < end; ) {
            AppDriver.idle(100);
        }
        assertFalse("the loading dialog is gone", loading.isShowing());
        // One more second confirms that the page stays open after a failure instead of finishing
        // late.
        AppDriver.idle(1000);
        assertFalse(page.isFinishing());

        // The backend restarts on the same upload directory, so the snapshot from setUp still
        // applies.
        AppDriver.startBackend();
        // submits within two seconds (wall clock) of the last are dropped: tap again until one goes through
        for (long end = System.currentTimeMillis() + 20000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            page.findViewById(R.id.user_feed_back_submit_btn).performClick();
            AppDriver.idle(600);
        }
        assertTrue(page.isFinishing());
        // Index 0 works because the failed submit stored nothing, so this JSON is the first new
        // upload.
        assertEquals("crash on start", json(uploads().get(0)).get("advice").getAsString());
    }
}
