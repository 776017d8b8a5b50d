/*
 * Handles a launcher shortcut into the membership page: it reports an event, marks the payment
 * manager as launched, opens the main screen, starts the payment flow and then closes itself.
 */
package com.dl.uu.voice.common.ui.act;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dl.uu.voice.ui.act.MainActivity;

import app.audio.util.ErrorReporter;
import app.audio.util.PaymentManager;
import app.audio.common.util.StringLookup;

/**
 * 从快捷方式进入会员页
 */

public class PriceShortCutAct extends Activity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ErrorReporter.onEvent(StringLookup.lookup(""));
    PaymentManager.Companion.setLaunched(true);
    // The main screen is started before the payment flow is launched, so the main screen is in
    // place before the flow begins.
    MainActivity.Companion.start(this, -1);
    PaymentManager.Companion.launchFlow(this, StringLookup.lookup(""));
    // Finishing last removes this activity, so the shortcut leaves no screen of its own behind.
    finish();
  }
}
