/*
 * Exercises the main screen's home page against a local backend fed from
 * stubs/backend/catalog.json. setUp starts the backend and parses that same file, so every
 * expected tab title and package name comes from the data rather than being written into the
 * tests. It then builds MainActivity and waits for the tabs. Helpers read the screen, count home
 * fetches from the log and drive a real pull-to-refresh gesture, and started pops the next
 * launched activity. Tests that point the backend at another data folder rely on tearDown clearing
 * that property, so later tests see the stock catalog.
 */
package com.dl.uu.voice.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.adapter.VoiceListAdapter;
import com.dl.uu.voice.bean.VoiceDataBean;
import com.dl.uu.voice.bean.VoiceTypeDetailParams;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.FragPageActivity;
import com.dl.uu.voice.ui.act.HelpActivity;
import com.dl.uu.voice.ui.act.MainActivity;
import com.dl.uu.voice.ui.act.MineCollectionActivity;
import com.dl.uu.voice.ui.act.VoiceRecordActivity;
import com.dl.uu.voice.ui.act.VoiceRecordVipGuideActivity;
import com.dl.uu.voice.ui.act.VoiceTypeDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.globals.payment.bean.BaseItemBean;
import com.sdk.globals.payment.ui.PayGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.audio.util.UserManager;
import app.backend.BackendServer;

/** The home screen shows the backend's catalog (tabs with their grids, recommended row), refreshes, and opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The path is relative to the working directory of the test run, so the run must start where
     * stubs/ can be found.
     */
    private static final File CATALOG = new File("stubs/backend/catalog.json");

    /**
     * Kept so that aRecreatedMainScreenShowsOneHomeWithItsTabs can recreate the same activity and
     * then reread main from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Parsed once per test and treated as read-only, because packages() and the tab counts are
     * computed from it; a test that needs other data edits a deepCopy.
     */
    private JsonObject catalog;

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
        // The file is read as UTF-8 bytes and parsed to a JsonObject; a missing file or malformed
        // JSON fails setUp before any activity exists.
        catalog = JsonParser.parseString(new String(Files.readAllBytes(CATALOG.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        awaitTabs();
    }

    /**
     * Polls at most 100 times at 100 ms, about 10 s, until the TabLayout has a tab, then idles a
     * further 1.2 s. If the tabs never come the loop just ends, and the test fails later on its
     * own assertions.
     */
    private void awaitTabs() {
        for (int i = 0; i < 100 && tabs().getTabCount() == 0; i++) {
            AppDriver.idle(100);
        }
        AppDriver.idle(1200); // the loading dialog closes a second after the answer
    }

    @After
    public void tearDown() {
        // Undoes the data-folder switch made in anEmptyOrFailedAnswerHidesTheRecommendedRow, even
        // if that test failed midway.
        System.clearProperty("voice.backend.data");
    }

    private TabLayout tabs() {
        return main.findViewById(R.id.home_frag_voice_list_tl);
    }

    private View recommendRow() {
        return main.findViewById(R.id.home_recommend_root);
    }

    private SwipeRefreshLayout refresher() {
        return main.findViewById(R.id.voice_fragment_voice_srl);
    }

    /**
     * Reads each tab's title from its custom view, so a tab built without a custom view would fail
     * here with a null pointer.
     */
    private List<String> tabTitles() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs().getTabCount(); i++) {
            out.add(((TextView) tabs().getTabAt(i).getCustomView().findViewById(R.id.voice_view_layout_voice_list_tv_title))
                    .getText().toString());
        }
        return out;
    }

    /** Names of the catalog's packages of tab {@code tabId} (0: the recommended ones). */
    private List<String> packages(int tabId) {
        List<String> out = new ArrayList<>();
        for (JsonElement p : catalog.getAsJsonArray("packages")) {
            JsonObject pkg = p.getAsJsonObject();
            boolean recommended = pkg.has("recommend") && pkg.get("recommend").getAsInt() == 1;
            if (tabId == 0 ? recommended : pkg.get("voiceOneId").getAsInt() == tabId) {
                out.add(pkg.get("voiceTwoName").getAsString());
            }
        }
        return out;
    }

    /** How often the app fetched the home document (tabs and recommended row). */
    private static int homeFetches() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.matches("(?s)http://127\\.0\\.0\\.1:\\d+/\\{\"voiceList\".*")) {
                n++;
            }
        }
        return n;
    }

    /** A finger pulls the home screen down and lets go; waits for {@code newFetches} answers and the spinner's end. */
    private void pullToRefresh(int newFetches) throws Exception {
        int before = homeFetches();
        SwipeRefreshLayout srl = refresher();
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 80; y <= 650; y += 30) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 650, 0));
        // Robolectric plays the spinner's animation but never calls View.onAnimationEnd, where the layout asks for the
        // refresh: take that one step of the host's frame
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        AppDriver.idle(300);
        for (int i = 0; i < srl.getChildCount(); i++) {
            // Only the SwipeRefreshLayout child whose class is named CircleImageView gets the
            // call, which means the spinner view; other children are left alone.
            if (srl.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                animationEnd.invoke(srl.getChildAt(i));
            }
        }
        // Waits at most about 10 s for the fetch count to rise by newFetches and the spinner to
        // stop. With newFetches 0, as when the backend is down, only the spinner's end is awaited.
        for (int i = 0; i < 100 && (homeFetches() < before + newFetches || srl.isRefreshing()); i++) {
            AppDriver.idle(100);
        }
        // The extra 1.5 s covers the loading dialog's delayed close after the answer, so later
        // checks see the settled screen.
        AppDriver.idle(1500);
    }

    /**
     * Reads a private list field by reflection and returns its size. getDeclaredField looks only
     * at the runtime class itself, so the field must be declared there, not on a superclass, or
     * NoSuchFieldException is thrown.
     */
    private static int listeners(Object view, String field) throws Exception {
        Field f = view.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((List<?>) f.get(view)).size();
    }

    private String started() {
        Intent intent = AppDriver.nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheCatalogsTabsGridsAndRecommendedRow() {
        List<String> names = new ArrayList<>();
        for (JsonElement t : catalog.getAsJsonArray("tabs")) {
            names.add(t.getAsJsonObject().get("voiceOneName").getAsString());
        }
        assertEquals(names, tabTitles());
        // Exactly 2: one fetch for the tabs and one for the recommended row; a third would mean a
        // page repeated the request.
        assertEquals("the home document is fetched once for the tabs and once for the row, not again", 2, homeFetches());

        assertEquals(View.VISIBLE, recommendRow().getVisibility());
        RecyclerView row = main.findViewById(R.id.home_recommend_rlv);
        List<String> shown = new ArrayList<>();
        for (BaseItemBean item : ((VoiceListAdapter) row.getAdapter()).getData()) {
            shown.add(((VoiceDataBean.VoiceListBean.VoiceOneListBean) item).getVoiceTwoName());
        }
        // Both lists are sorted before comparing, so the row's order is not checked, only which
        // packages it holds.
        Collections.sort(shown);
        List<String> recommended = packages(0);
        Collections.sort(recommended);
        assertEquals(recommended, shown);

        ViewPager pager = main.findViewById(R.id.home_frag_voice_list_vp);
        for (String name : packages(1)) {
            // Each name of tab 1 must show in the pager's first page within 3 s, or withText
            // fails.
            AppDriver.withText(pager.getChildAt(0), name, 3000);
        }
        tabs().getTabAt(1).select(); // the second tab loads its packages when it is first shown
        assertEquals(1, pager.getCurrentItem());
        for (String name : packages(2)) {
            AppDriver.withText(pager, name, 3000);
        }

        UserManager.login(); // a signed-in user taps a recommended package
        String name = packages(0).get(0);
        // Signed in beforehand so that the tap goes to the detail screen, which is the outcome
        // checked here.
        AppDriver.tap(AppDriver.withText(row, name, 1000));
        Intent detail = AppDriver.nextStarted();
        assertEquals(VoiceTypeDetailActivity.class.getName(), detail.getComponent().getClassName());
        VoiceTypeDetailParams params = null;
        // The extras key is not fixed here, so every extra is scanned for a VoiceTypeDetailParams
        // value; if several were present the last one seen would be used.
        for (String key : detail.getExtras().keySet()) {
            if (detail.getExtras().get(key) instanceof VoiceTypeDetailParams) {
                params = (VoiceTypeDetailParams) detail.getExtras().get(key);
            }
        }
        assertTrue(params != null && name.equals(params.getVoiceInfo().getVoiceTwoName()));
    }

    @Test
    public void pullToRefreshReloadsTheHomeWithoutPilingUpListeners() throws Exception {
        // Baseline listener counts taken before the refresh; the refresh must leave them
        // unchanged, or each reload would add another set of listeners.
        int tabListeners = listeners(tabs(), "selectedListeners");
        int pageListeners = listeners(main.findViewById(R.id.home_frag_voice_list_vp), "mOnPageChangeListeners");
        ViewPager pager = main.findViewById(R.id.home_frag_voice_list_vp);

        pullToRefresh(2);
        // The 2 fetches from startup plus 2 from the refresh give 4.
        assertEquals(4, homeFetches());
        assertFalse(refresher().isRefreshing());
        assertEquals(catalog.getAsJsonArray("tabs").size(), tabs().getTabCount());
        assertEquals(View.VISIBLE, recommendRow().getVisibility());
        AppDriver.withText(pager, packages(1).get(0), 3000);
        assertEquals(tabListeners, listeners(tabs(), "selectedListeners"));
        assertEquals(pageListeners, listeners(pager, "mOnPageChangeListeners"));
    }

    @Test
    public void anEmptyOrFailedAnswerHidesTheRecommendedRow() throws Exception {
        assertEquals(View.VISIBLE, recommendRow().getVisibility());

        // the backend has no recommended package: the row hides, the tabs stay
        JsonObject empty = catalog.deepCopy();
        for (JsonElement p : empty.getAsJsonArray("packages")) {
            p.getAsJsonObject().remove("recommend");
        }
        // The edited catalog goes into a fresh temp folder under the file name catalog.json,
        // matching the stub folder's layout.
        Path data = Files.createTempDirectory("catalog");
        Files.write(data.resolve("catalog.json"), empty.toString().getBytes(StandardCharsets.UTF_8));
        // The backend is stopped before the property is set and started again after it, so the new
        // start is the one meant to use the temp folder.
        BackendServer.stop();
        System.setProperty("voice.backend.data", data.toString());
        AppDriver.startBackend();
        pullToRefresh(2);
        assertEquals(View.GONE, recommendRow().getVisibility());
        assertEquals(catalog.getAsJsonArray("tabs").size(), tabs().getTabCount());

        // the full catalog again, then the backend is gone: the row hides, the screen keeps its tabs and can refresh again
        BackendServer.stop();
        System.clearProperty("voice.backend.data");
        AppDriver.startBackend();
        pullToRefresh(2);
        assertEquals(View.VISIBLE, recommendRow().getVisibility());
        BackendServer.stop();
        // No answers are expected from a stopped backend, so pullToRefresh waits only for the
        // spinner to end.
        pullToRefresh(0);
        assertEquals(View.GONE, recommendRow().getVisibility());
        assertEquals(catalog.getAsJsonArray("tabs").size(), tabs().getTabCount());
        assertFalse("a failed refresh ends its spinner", refresher().isRefreshing());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Passes both when no dialog was ever shown and when the latest one has closed.
        assertFalse(loading != null && loading.isShowing());
    }

    @Test
    public void entriesOpenTheirScreens() {
        main.findViewById(R.id.home_me_entrance).performClick();
        // follow returns the launched activity, so the page's fragment can be checked as the me
        // page.
        assertTrue(AppDriver.follow(FragPageActivity.class, 1000).getFragment() instanceof MeFragNew);
        main.findViewById(R.id.home_top_me_voice).performClick();
        AppDriver.follow(MineCollectionActivity.class, 1000);
        main.findViewById(R.id.home_use_detail).performClick();
        AppDriver.follow(HelpActivity.class, 1000);

        // record: a one-time notice first, then the recorder (behind its VIP gate)
        main.findViewById(R.id.frag_home_voice_change).performClick();
        AppDriver.idle(100);
        // The notice must be the latest dialog and showing before anything starts; only its right
        // button lets the flow go on.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNull(started());
        notice.findViewById(R.id.dialog_common_tips_right).performClick();
        AppDriver.follow(VoiceRecordVipGuideActivity.class, 1000); // a free user meets the recording's VIP gate
        AppDriver.idle(600); // the entries drop a second tap within 500 ms
        // Granting VIP lets the same entry skip the gate this time. It is reset right after, so
        // the VIP checks below start from a free user.
        UserManager.setVipForTest(true);
        main.findViewById(R.id.frag_home_voice_change).performClick();
        AppDriver.follow(VoiceRecordActivity.class, 1000);
        UserManager.setVipForTest(false);

        // VIP: signed out it signs in first, then the offer opens (unpaid)
        main.findViewById(R.id.home_top_vip).performClick();
        AppDriver.idle(100);
        // The first tap only signs in: nothing starts, and the 600 ms idle clears the double-tap
        // guard before the second tap opens the offer.
        assertNull(started());
        assertTrue(UserManager.isLoggedIn());
        AppDriver.idle(600);
        main.findViewById(R.id.home_top_vip).performClick();
        AppDriver.follow(PayGuideActivity.class, 1000);
        main.findViewById(R.id.main_vip_guide_view).performClick();
        // The VIP guide view on the main screen also opens the offer; staying non-VIP shows that
        // opening it does not grant anything.
        assertEquals(PayGuideActivity.class.getName(), started());
        assertFalse(UserManager.isVip());

        // the disclaimer hides when tapped and stays hidden
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_top_mianze_root).getVisibility());
        main.findViewById(R.id.home_top_mianze_root).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.home_top_mianze_root).getVisibility());
        // A newly built main screen already has the disclaimer hidden, so the tap's effect
        // outlives this activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.home_top_mianze_root).getVisibility());
    }

    @Test
    public void aRecreatedMainScreenShowsOneHomeWithItsTabs() {
        controller.recreate(); // e.g. the screen turns: the restored home and its pages come back
        main = controller.get();
        awaitTabs();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Only the one HomeFragment may be in the activity's fragment manager; the pager's pages
        // must not show up there as top-level fragments.
        assertEquals("the restored home alone, no second one; its pages are its own", 1, fragments.size());
        assertTrue(fragments.get(0) instanceof HomeFragment);
        assertEquals(catalog.getAsJsonArray("tabs").size(), tabs().getTabCount());
        AppDriver.withText(main.findViewById(R.id.home_frag_voice_list_vp), packages(1).get(0), 3000);
    }
}
