// Stand-in for UMeng analytics' MobclickAgent (com.umeng, not served): keeps the page mode and logs; nothing is sent.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.d("MobclickAgent", "page mode " + mode);
    }
}
