/*
 * Creates an ActivityWebView inside a page's container, links it to the container's loading view,
 * and starts loading the URL. The container must be a RelativeLayout that holds
 * voice_webview_loading_view.
 */
package app.audio.common.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.ui.view.ActivityWebView;

/**
 * Builds the page's web view inside its container (voice_web_container) and starts loading the url
 */
public class WebViewFactory {

    public static ActivityWebView create(Activity activity, View container, String url) {
        // The cast is unchecked, so any other container type throws ClassCastException here.
        RelativeLayout root = (RelativeLayout) container;
        ActivityWebView webView = new ActivityWebView(activity);
        // Under the loading view, which stays on top until the page is loaded
        root.addView(webView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.bindViews(root, root.findViewById(R.id.voice_webview_loading_view));
        webView.setLoadUrl(url);
        return webView;
    }
}
