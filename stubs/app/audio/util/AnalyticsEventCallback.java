// Stand-in for the analytics SDK's event callback (not served).
package app.audio.util;

import java.util.Map;

public interface AnalyticsEventCallback {
    void onEvent(String eventName, String param, Map<String, String> attrs);
}
