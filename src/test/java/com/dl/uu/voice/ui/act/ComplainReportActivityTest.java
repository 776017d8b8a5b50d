/*
 * Exercises the complaint flow end to end: the me tab of FragPageActivity opens
 * ComplainReportActivity, a type is chosen, advice is typed and an image is picked, and submitting
 * writes files to the backend's upload directory. The directory listing is recorded first, so only
 * this submission's files are compared. Typing, picking, waiting and reading uploads reuse the
 * static helpers of FeedBackActivityTest. The image must be stored before the JSON, and the JSON's
 * firstImageAccessUrl must end with the stored image's name.
 */
package com.dl.uu.voice.ui.act;

import static com.dl.uu.voice.ui.act.FeedBackActivityTest.PNG;
import static com.dl.uu.voice.ui.act.FeedBackActivityTest.awaitFinish;
import static com.dl.uu.voice.ui.act.FeedBackActivityTest.json;
import static com.dl.uu.voice.ui.act.FeedBackActivityTest.pick;
import static com.dl.uu.voice.ui.act.FeedBackActivityTest.type;
import static com.dl.uu.voice.ui.act.FeedBackActivityTest.uploadsSince;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.backend.BackendServer;

/** A complaint from the me page: pick a type, text, an image from the gallery, submitted to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComplainReportActivityTest {

    @Test
    public void aComplaintWithTheChosenTypeAndAnImageReachesTheBackendFromTheMePage() throws Exception {
        AppDriver.startBackend();
        // The snapshot is taken after the backend starts and before any page opens, so earlier
        // uploads are excluded from the comparison.
        Set<String> before = new HashSet<>(Arrays.asList(BackendServer.uploadDir().list()));
        FragPageActivity.Launcher.start(RuntimeEnvironment.getApplication(), 1);
        FragPageActivity me = AppDriver.follow(FragPageActivity.class, 3000);
        me.findViewById(R.id.app_mime_tab_tousu).performClick();
        ComplainReportActivity page = AppDriver.follow(ComplainReportActivity.class, 3000);

        RecyclerView types = page.findViewById(R.id.user_complain_report_type_rv);
        // Twelve types are expected; the selection loop below walks only the attached children,
        // which must include index 2.
        assertEquals("the type list", 12, types.getAdapter().getItemCount());
        assertTrue("the first type is preselected", types.getChildAt(0).findViewById(R.id.item_complain_report_check).isSelected());
        types.getChildAt(2).performClick();
        AppDriver.idle(200);
        // Exactly one row must be selected after the tap: row 2 on, and the preselected row 0 off.
        for (int i = 0; i < types.getChildCount(); i++) {
            assertEquals(i == 2, types.getChildAt(i).findViewById(R.id.item_complain_report_check).isSelected());
        }
        // The presenter must hold the very item object from the adapter, not an equal copy.
        assertSame(page.typeAdapter.items.get(2), page.getPresenter().complainDetail);
        type(page, R.id.user_complain_report_advice_et, "this voice is offensive");
        pick(page, R.id.user_complain_report_image_one_iv, "proof.png");
        page.findViewById(R.id.user_complain_report_submit_btn).performClick();
        awaitFinish(page);

        List<File> up = uploadsSince(before);
        // Two files, ordered by the number after the dash in their names: the image, then the
        // JSON.
        assertEquals(2, up.size());
        assertArrayEquals("the image first", PNG, Files.readAllBytes(up.get(0).toPath()));
        JsonObject sent = json(up.get(1));
        assertEquals("this voice is offensive", sent.get("advice").getAsString());
        // The JSON carries the type's content text, not its position.
        assertEquals("the chosen type", page.typeAdapter.items.get(2).getContent(), sent.get("complainType").getAsString());
        assertTrue(sent.get("firstImageAccessUrl").getAsString().endsWith("?upload=" + up.get(0).getName()));
        assertTrue(page.isFinishing());
    }
}
