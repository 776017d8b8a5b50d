/*
 * Layout whose loadPage inflates a WebView into itself, turns on JavaScript and exposes a bridge
 * whose closePage method finishes the hosting activity. The url argument only decides which of two
 * fixed pages is loaded, by whether it contains a lookup string. The url itself is never loaded.
 */
package com.dl.uu.voice.common.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dl.uu.voice.change.R;

import app.audio.util.Logger;
import app.audio.common.util.StringLookup;

/**
 * webview loading view
 */

public class WebLoadingLayout extends RelativeLayout {
    /**
     * Holds the context given at construction; closePage can finish it only when it is an
     * Activity.
     */
    public Context context;

    public WebLoadingLayout(Context context) {
        super(context);
        setContext(context);
    }

    public WebLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public WebLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void loadPage(String url) {
        // Inflating with this layout as root attaches the views and returns this layout, so the
        // lookup below searches the whole layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.voice_webview_loading, this);
        WebView webView = view.findViewById(R.id.voice_webview_loading_wv);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void closePage() {

                Logger.debug(StringLookup.lookup("") );
                // Called from page script on a WebView background thread. When the context is not
                // an Activity, only the log line happens.
                if(context instanceof Activity) ((Activity)context).finish();
            }
        }, StringLookup.lookup(""));
        // url must not be null, since contains is called on it directly.
        if(url.contains(StringLookup.lookup(""))){
            webView.loadUrl(StringLookup.lookup(""));
        }else{
            webView.loadUrl(StringLookup.lookup(""));
        }

    }
}
