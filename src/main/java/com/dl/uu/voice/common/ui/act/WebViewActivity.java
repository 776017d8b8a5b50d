/*
 * Shows a URL in a full-screen web page with a title bar. start packs a title and a URL into an
 * intent, and initView reads them back. initView closes the page at once when the intent or the
 * URL is missing; otherwise it builds an ActivityWebView inside the layout's container through
 * WebViewFactory. The title bar arrow and the back key both step back through web history before
 * closing the page, and onDestroy releases the web view.
 */
package com.dl.uu.voice.common.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;
import com.dl.uu.voice.common.ui.view.ActivityWebView;

import app.audio.util.PagePresenter;
import app.audio.util.StatusBarUtils;
import app.audio.common.util.StringLookup;
import app.audio.common.util.WebViewFactory;

public class WebViewActivity extends BaseActivity {

  public static final String EXTRA_URL = StringLookup.lookup("");

  public static final String EXTRA_TITLE = StringLookup.lookup("");

  public ActivityWebView webView;

  /**
   * Returns without launching when url is null or empty. FLAG_ACTIVITY_NEW_TASK lets any Context
   * start the page, including one that is not an Activity.
   */
  public static void start(Context context, String url, String title) {

    if (TextUtils.isEmpty(url)) {
      return;
    }

    Intent intent = new Intent(context, WebViewActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(EXTRA_TITLE, title);
    // after the title: both keys are hidden (equal), so the url must be put last
    intent.putExtra(EXTRA_URL, url);

    context.startActivity(intent);
  }

  @Override
  public void initData() {
    //Set the status bar background color

    int color = ContextCompat.getColor(this, R.color.app_base_bg_style_color);
    StatusBarUtils.setStatusBarColor(this, color);
  }

  @Override
  public void initView() {
    super.initView();

    Intent intent = getIntent();
    if (null == intent) {
      finish();
      return;
    }

    String url = intent.getStringExtra(EXTRA_URL);
    String title = intent.getStringExtra(EXTRA_TITLE);

    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }

    StatusBarUtils.setStatusBarColor(this,
            getResources().getColor(R.color.app_base_bg_style_color));
    // webView stays null when initView returned early, which is why the back handlers,
    // bindListeners and onDestroy all check it.
    webView = WebViewFactory.create(this, findViewById(R.id.voice_web_container), url);

    //back return
    findViewById(R.id.view_common_title_bar_iv).setOnClickListener(v -> {
      if (webView != null && webView.canGoBack()) {
        webView.goBack();
        return;
      }
      finish();
    });
    //title
    TextView titleTextView = findViewById(R.id.view_common_title_bar_tv);

    // A null or empty title leaves the text view with whatever text the layout gives it.
    if (!TextUtils.isEmpty(title)) {
      titleTextView.setText(title);
    }
  }

  @Override
  public void bindListeners() {
    //Disabling long press selection
    if (webView == null) return; // initView finished the page early: no web view
    // Returning true consumes the long press, so the web view never starts text selection.
    webView.setOnLongClickListener(v -> true);
  }

  /**
   * Back key: go back in the web history first
   */
  @Override
  public void onBackPressed() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return;
    }

    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (webView != null) {
      webView.releaseWebView();
    }
  }

  @Override
  public PagePresenter createPresenter() {
    // Returns null, so this page runs without a presenter.
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.voice_activity_layout_web;
  }
}
