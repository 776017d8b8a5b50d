/*
 * Presenters reach the screen's activity and its loading indicator through this.
 */
package app.audio.util;

import android.app.Activity;

/**
 * MVP 中 View 层的基础接口
 */
public interface BaseView {

    Activity getActivity();

    void hideLoading();

    void showLoading(boolean isCancelable);
}
