/*
 * Checks the launcher shortcut end to end. shortcutIntent reads the splash activity's shortcuts
 * meta-data, walks that XML to the first intent element, and rebuilds its action and target class.
 * The test then confirms the target is PriceShortCutAct and exported, and launches it with that
 * intent. It expects PayGuideActivity to be the last start and MainActivity the one before, with
 * the shortcut activity finishing.
 */
package com.dl.uu.voice.common.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import com.dl.uu.voice.AppDriver;
import com.dl.uu.voice.ui.act.MainActivity;
import com.dl.uu.voice.ui.act.SplashActivity;
import com.sdk.globals.payment.ui.PayGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** The launcher's VIP shortcut opens the main screen, then the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class PriceShortCutActTest {

    /**
     * Namespace of the android: attributes inside the shortcuts XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** The intent of the launcher activity's static shortcut, read as the launcher reads it. */
    private static Intent shortcutIntent(Context context) throws Exception {
        ActivityInfo launcher = context.getPackageManager().getActivityInfo(
                new ComponentName(context, SplashActivity.class), PackageManager.GET_META_DATA);
        // The meta-data value is the resource id of the shortcuts XML; without GET_META_DATA
        // above, metaData would be null.
        int xml = launcher.metaData.getInt("android.app.shortcuts");
        XmlResourceParser parser = context.getResources().getXml(xml);
        // Only the first intent element is used, even if the file declares several shortcuts.
        for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && "intent".equals(parser.getName())) {
                return new Intent(parser.getAttributeValue(ANDROID, "action")).setClassName(
                        parser.getAttributeValue(ANDROID, "targetPackage"), parser.getAttributeValue(ANDROID, "targetClass"));
            }
        }
        throw new AssertionError("no shortcut intent");
    }

    @Test
    public void shortcutOpensMainThenTheVipPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = shortcutIntent(context);
        assertEquals(PriceShortCutAct.class.getName(), intent.getComponent().getClassName());
        assertTrue("exported, so the launcher may start it",
                context.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        PriceShortCutAct shortcut = Robolectric.buildActivity(PriceShortCutAct.class, intent).setup().get();
        // the latest start comes back first: the VIP page was opened over the main screen
        Intent vip = AppDriver.nextStarted();
        assertNotNull(vip);
        assertEquals(PayGuideActivity.class.getName(), vip.getComponent().getClassName());
        // The second nextStarted call returns the earlier start, so MainActivity was started
        // before the VIP page.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(shortcut.isFinishing());
    }
}
