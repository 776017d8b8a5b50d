/*
 * WebView subclass that configures itself in every constructor. JavaScript and DOM storage are on
 * and zoom is off. A chrome client hides the loading view at full progress, and a web client
 * cancels SSL errors and hands matching links to an external app. A JavaScript bridge lets the
 * page report data, open feedback or ask for a rating. setLoadUrl stores the URL in currentUrl so
 * the error page's retry can reload it. bindViews must be called for the loading view and
 * setErrorPage to have any effect, since both do nothing while those fields are null.
 */
package com.dl.uu.voice.common.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.ui.act.WebViewActivity;
import com.dl.uu.voice.ui.act.FeedBackActivity;

import app.audio.common.util.ActivityStack;
import app.audio.util.DeviceUtil;
import app.audio.util.ErrorReporter;
import app.audio.util.Logger;
import app.audio.util.ScoreGuideDialog;
import app.audio.common.util.StringLookup;
import app.audio.common.util.ToastUtil;

/**
 *Activity type webview
 */

public class ActivityWebView extends WebView {

  static {
    // Decoded at class load; the result is not kept
    StringLookup.lookup("");
  }

  /**
   * Starts empty, so reloadCurrentUrl does nothing until setLoadUrl has stored a non-empty URL.
   */
  public String currentUrl = "";
  public View loadingView;
  public RelativeLayout rootLayout;

  public ActivityWebView(Context context) {
    super(wrapContext(context));
    init(context);
  }

  public ActivityWebView(Context context, AttributeSet attrs) {
    super(wrapContext(context), attrs);
    init(context);
  }

  /**
   * Static because it runs inside the super(...) call, before the instance exists. On API 21 and
   * 22 the WebView is built on a fresh configuration context; on every other level the given
   * context passes through unchanged.
   */
  public static Context wrapContext(Context context) {
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= Build.VERSION_CODES.LOLLIPOP && sdkInt < Build.VERSION_CODES.M) {
      context = context.createConfigurationContext(new Configuration());
    }
    return context;
  }

  public ActivityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(wrapContext(context), attrs, defStyleAttr);
    init(context);
  }

  /**
   * Each constructor passes the unwrapped context here, and that context is the one used to
   * resolve the background color.
   */
  public final void init(Context context) {
    initWebSettings();
    initClients();
    addJsBridge();
    setBackgroundColor(ContextCompat.getColor(context, R.color.web_bg));
  }

  /**
   * js to android
   *
   *Please pay attention to the security issues of use under API 4.2
   */
  @SuppressLint("JavascriptInterface")
  public final void addJsBridge() {
    // Methods marked @JavascriptInterface are called by page scripts on a WebView background
    // thread, not on the main thread.
    addJavascriptInterface(new Object() {

      @JavascriptInterface
      public void dataReport(String info) {
        // Null or empty reports from the page are dropped.
        if (!TextUtils.isEmpty(info)) {
          ErrorReporter.report(StringLookup.lookup(""), info);
        }
      }

      @JavascriptInterface
      public void feedback() {
        FeedBackActivity.start(getContext());
        Logger.logEvent(StringLookup.lookup(""),
                StringLookup.lookup(""));
      }

      @JavascriptInterface
      public void goPraise() {
        Logger.logEvent(StringLookup.lookup(""),
                StringLookup.lookup(""));
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // The rating dialog appears only when the top activity is a WebViewActivity. A null or
        // different top activity opens the app market with this view's context instead.
        if (topActivity instanceof WebViewActivity) {
          ScoreGuideDialog.show(topActivity);
        } else {
          DeviceUtil.openAppMarket(getContext());
        }
      }
    }, StringLookup.lookup(""));
  }

  @SuppressLint("SetJavaScriptEnabled")
  public final void initWebSettings() {
    WebSettings mWebSettings = getSettings();
    mWebSettings.setJavaScriptEnabled(true);

    mWebSettings.setDomStorageEnabled(true);
    mWebSettings.setBuiltInZoomControls(false);
    mWebSettings.setSupportZoom(false);

  }

  public void initClients() {

    setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100, so the loading view is hidden only when loading completes,
        // and only if bindViews supplied one.
        if (newProgress == 100 && loadingView != null) {
          loadingView.setVisibility(GONE);
        }
      }
    });

    setWebViewClient(new WebViewClient() {

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the request, so such resources never load.
        handler.cancel();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The display height and SDK level are read only for the debug log line below.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        logDebug(StringLookup.lookup("") + url + StringLookup.lookup("") + Build.VERSION.SDK_INT
                + StringLookup.lookup("") + dm.heightPixels);
        if (url != null) {
          // A matching URL is sent to another app, and returning true stops this WebView from
          // loading it. Other URLs, and a null url, fall through to the default handling.
          if (url.contains(StringLookup.lookup(""))) {
            openUrl(ActivityWebView.this, url);
            return true;
          }
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
  }

  public final void reloadCurrentUrl() {
    if (!TextUtils.isEmpty(currentUrl)) {
      logDebug(StringLookup.lookup("") + currentUrl);
      loadUrl(currentUrl);
    }
  }

  public static void logDebug(String msg) {
    Logger.debug(StringLookup.lookup("") + msg);
  }

  /**
   * The view is cleared, hidden and destroyed here, so it must not be used after this call.
   */
  public void releaseWebView() {
    stopLoading();
    clearHistory();
    clearCache(true);
    reload();
    removeAllViews();
    setVisibility(GONE);
    destroy();
  }

  private static void openUrl(ActivityWebView activityWebView, String url) {
    activityWebView.startExternalIntent(url);
  }

  public final void startExternalIntent(String url) {
    // Any exception from parsing or starting the intent, such as no app being able to handle it,
    // is caught and shown as a toast.
    try {
      Uri linkUri = Uri.parse(url);
      Intent intent = new Intent(StringLookup.lookup(""), linkUri);
      //From the outside, you must add the flag: FLAG_ACTIVITY_NEW_TASK to start
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getContext().startActivity(intent);
    } catch (Exception e) {
      ToastUtil.show(StringLookup.lookup(""));
    }
  }

  public void bindViews(RelativeLayout rootLayout, View loadingView) {
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
  }

  /**
   * Hides the web view and the loading view and shows the network-error tip. Tapping the tip
   * retries only when the network is available. Otherwise it shows a toast and keeps the tip
   * visible.
   */
  public void setErrorPage(String errorText) {
    logDebug(StringLookup.lookup("") + errorText);
    final Context context = getContext();
    if (rootLayout == null) {
      return;
    }
    final View loading = rootLayout.findViewById(R.id.voice_webview_loading_view);
    loading.setVisibility(INVISIBLE);
    setVisibility(INVISIBLE);
    final ViewGroup badTipLayout = rootLayout.findViewById(R.id.voice_network_bad_tip_ll);
    badTipLayout.setVisibility(View.VISIBLE);
    badTipLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!DeviceUtil.isNetworkAvailable()) {
          Toast.makeText(context, context.getString(R.string.voice_webview_network_text), Toast.LENGTH_SHORT)
                  .show();
          return;
        }
        badTipLayout.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        reloadCurrentUrl();
      }
    });
  }

  public void setLoadUrl(String url) {
    // A null or empty url is stored as an empty string before loading, and reloadCurrentUrl checks
    // that stored value.
    this.currentUrl = TextUtils.isEmpty(url) ? "" : url;
    loadUrl(currentUrl);
  }
}
