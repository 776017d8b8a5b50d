package com.dl.uu.voice.ui.act;

import app.audio.util.BaseView;

/**
 * View of the splash page
 */
public interface SplashView extends BaseView {
}
