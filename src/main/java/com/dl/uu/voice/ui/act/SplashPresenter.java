/*
 * Only passes its SplashView up to BasePresenter and adds no state or calls of its own.
 */
package com.dl.uu.voice.ui.act;

import app.audio.util.BasePresenter;

/**
 * Presenter of the splash page (the start-up steps run in the page)
 */
public class SplashPresenter extends BasePresenter<SplashView> {

    public SplashPresenter(SplashView view) {
        super(view);
    }
}
