package com.dl.uu.voice.ui.frag;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void explore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(3000);
        View root = main.getWindow().getDecorView();
        System.out.println("TEXTS " + AppDriver.texts(root));
        TabLayout tl = main.findViewById(R.id.home_frag_voice_list_tl);
        System.out.println("TABS " + tl.getTabCount());
        RecyclerView rec = main.findViewById(R.id.home_recommend_rlv);
        System.out.println("REC " + main.findViewById(R.id.home_recommend_root).getVisibility() + " " + (rec.getAdapter() == null ? -1 : rec.getAdapter().getItemCount()));
        ViewPager vp = main.findViewById(R.id.home_frag_voice_list_vp);
        System.out.println("VP children " + vp.getChildCount() + " size " + vp.getWidth() + "x" + vp.getHeight());
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) if (l.msg != null && l.msg.startsWith("http")) System.out.println("LOG " + l.msg.substring(0, Math.min(120, l.msg.length())));
        int[] ids = {R.id.home_me_entrance, R.id.home_top_vip, R.id.home_top_me_voice, R.id.frag_home_voice_change, R.id.home_use_detail, R.id.main_vip_guide_view, R.id.home_top_mianze_root};
        for (int id : ids) {
            View v = main.findViewById(id);
            System.out.println("CLICK " + main.getResources().getResourceEntryName(id) + " vis=" + v.getVisibility());
            v.performClick();
            AppDriver.idle(600);
            Intent i;
            while ((i = AppDriver.nextStarted()) != null) System.out.println("  started " + i.getComponent());
            System.out.println("  dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        }
    }
}
