/*
 * Checks ImagePreviewActivity with three kinds of path. A real PNG file written with ImageIO is
 * decoded and shown, and the back icon closes the page. A path to a file that does not exist makes
 * the page finish at once. An http address on the running backend keeps the page open.
 */
package com.dl.uu.voice.ui.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.backend.BackendServer;

/** The image preview shows a picked image file; a missing file closes it; a web address goes to the loader. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void setUp() {
        // With invalid image data disallowed, only a genuine image file decodes, so the drawable
        // check proves that real decoding happened.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode real files only
    }

    private ImagePreviewActivity open(String path) {
        ImagePreviewActivity.start(RuntimeEnvironment.getApplication(), path);
        return AppDriver.follow(ImagePreviewActivity.class, 1000);
    }

    @Test
    public void showsAnImageFile() throws Exception {
        File file = dir.newFile("picked.png");
        // A 40 by 30 RGB PNG written as a real file, so the strict decoding above accepts it.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ImagePreviewActivity activity = open(file.getAbsolutePath());
        assertFalse(activity.isFinishing());
        assertNotNull(((ImageView) activity.findViewById(R.id.app_image_pre_view_iv)).getDrawable());
        activity.findViewById(R.id.view_common_title_bar_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingFileClosesThePageButAWebAddressIsLoaded() throws Exception {
        // Only the path is built; the file is never created.
        assertTrue(open(new File(dir.getRoot(), "gone.png").getAbsolutePath()).isFinishing());

        AppDriver.startBackend();
        // A web address is loaded rather than checked on disk, so the page stays open even though
        // no local file exists.
        assertFalse(open(BackendServer.baseUrl() + "img.png").isFinishing());
    }
}
