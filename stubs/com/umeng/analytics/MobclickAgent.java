// Stand-in for UMeng analytics' MobclickAgent (com.umeng, not served): logs only; nothing is sent.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /**
     * Only logs; UMeng's version applies the page collection mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
        Log.d("MobclickAgent", "page mode " + mode);
    }
}
