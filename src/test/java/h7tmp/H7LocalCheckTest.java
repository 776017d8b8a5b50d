package h7tmp;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.bean.VoiceDataBean;
import com.dl.uu.voice.bean.VoiceMainPageBean;
import com.dl.uu.voice.bean.VoiceRecommendData;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.ComplainReportActivity;
import com.dl.uu.voice.ui.act.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import app.audio.util.ApiCallback;
import app.audio.util.CodedException;
import app.audio.util.HttpClient;
import app.audio.util.UpdateCallback;
import app.audio.util.UpdateChecker;
import app.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H7LocalCheckTest {
    Object got;

    <T> T fetch(String url, java.util.Map<String, ?> params, Class<T> cls) {
        got = null;
        HttpClient.getInstance().request(url, params, new ApiCallback<T>() {
            @Override public void onSuccess(T data) { got = data; }
            @Override public void onError(CodedException e) { got = e; }
        }, cls, true);
        for (int i = 0; i < 100 && got == null; i++) AppDriver.idle(50);
        return cls.cast(got);
    }

    void shot(android.app.Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("/tmp/h7-" + name + ".png")) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void all() throws Exception {
        AppDriver.startBackend();
        VoiceMainPageBean home = fetch("", null, VoiceMainPageBean.class);
        assertEquals(3, home.getVoiceList().size());
        VoiceRecommendData rec = fetch("", null, VoiceRecommendData.class);
        assertEquals(4, rec.getVoiceOneList().size());
        VoiceDataBean tab = fetch(home.getVoiceList().get(0).getVoiceOneUrl(), null, VoiceDataBean.class);
        assertEquals(3, tab.getVoiceList().get(0).getVoiceOneList().size());
        VoiceTypeDetailItemBean[] voices = fetch("", Collections.singletonMap("voiceTwoId", 201), VoiceTypeDetailItemBean[].class);
        System.out.println("voices " + Arrays.toString(voices) + " url " + voices[0].getUrl());
        final boolean[] done = {false};
        UpdateChecker.check("", new UpdateCallback() { @Override public void onSuccess() { done[0] = true; } });
        for (int i = 0; i < 100 && !done[0]; i++) AppDriver.idle(50);
        assertTrue(done[0]);

        File img = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) fb.findViewById(R.id.user_feed_back_advice_et)).setText("sound is too low");
        ((EditText) fb.findViewById(R.id.user_feed_back_contact_et)).setText("qq 123");
        fb.getPresenter().firstImagePath = img.getAbsolutePath();
        fb.showSelectedImage(1, img.getAbsolutePath());
        AppDriver.idle(200);
        shot(fb, "feedback");
        fb.findViewById(R.id.user_feed_back_submit_btn).performClick();
        AppDriver.idle(3000);
        File[] up = BackendServer.uploadDir().listFiles();
        for (File f : up) System.out.println("upload " + f.getName() + " " + f.length() + " " + (f.length() < 2000 ? new String(Files.readAllBytes(f.toPath())) : ""));
        assertEquals(2, up.length);
        assertTrue(fb.isFinishing());

        ComplainReportActivity cr = Robolectric.buildActivity(ComplainReportActivity.class).setup().get();
        RecyclerView rv = cr.findViewById(R.id.user_complain_report_type_rv);
        AppDriver.idle(200);
        System.out.println("complaint rows " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        shot(cr, "complain");
        rv.getChildAt(2).performClick();
        ((EditText) cr.findViewById(R.id.user_complain_report_advice_et)).setText("bad voice");
        cr.findViewById(R.id.user_complain_report_submit_btn).performClick();
        AppDriver.idle(3000);
        up = BackendServer.uploadDir().listFiles();
        for (File f : up) System.out.println("upload " + f.getName() + " " + f.length());
        assertEquals(3, up.length);
        assertTrue(cr.isFinishing());
    }
}
