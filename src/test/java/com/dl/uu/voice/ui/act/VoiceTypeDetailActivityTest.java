package com.dl.uu.voice.ui.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import app.audio.util.AudioPlayer;
import app.audio.util.UserManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceTypeDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        UserManager.login();
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void probe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View pkg = null;
        for (int i = 0; i < 100 && pkg == null; i++) {
            AppDriver.idle(100);
            pkg = find(main.getWindow().getDecorView(), "Cartoon Duck");
        }
        System.out.println("T4 texts " + AppDriver.texts(main.getWindow().getDecorView()));
        assertNotNull(pkg);
        View v = pkg;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        System.out.println("T4 click " + main.getResources().getResourceEntryName(v.getId()));
        v.performClick();
        VoiceTypeDetailActivity d = AppDriver.follow(VoiceTypeDetailActivity.class, 3000);
        AppDriver.idle(3000);
        RecyclerView rv = d.findViewById(R.id.voice_activity_voice_type_detail_info_rl);
        System.out.println("T4 detail " + AppDriver.texts(d.getWindow().getDecorView()) + " items " + d.items);
        rv.getChildAt(0).performClick();
        for (int i = 0; i < 10; i++) {
            AppDriver.idle(200);
            System.out.println("T4 " + i + " playing " + AudioPlayer.getInstance().isPlaying() + " " + AppDriver.texts(rv.getChildAt(0)) + " files " + java.util.Arrays.toString(d.getCacheDir().list()));
        }
    }
}
