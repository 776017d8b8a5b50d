/*
 * Generic presenter that holds its view directly and treats it as the page's activity when the
 * view is one. Its loading calls go to the shared LoadingDialog.
 */
package app.audio.util;

import android.app.Activity;
import android.content.Context;

/**
 * Presenter base of the pages whose view is any interface (the activity implements it)
 */
public class PagePresenter<V> implements MvpPresenter<V> {
    public V view;

    public PagePresenter(V view) {
        this.view = view;
    }

    public Activity getActivity() {
        if (view instanceof Activity) {
            return (Activity) view;
        }
        // A view that is not an Activity, or one dropped by onDestroy, gives null here. getContext
        // and the target of showLoading then get null too.
        return null;
    }

    public Context getContext() {
        return getActivity();
    }

    public void showLoading(String message, boolean isCancelable) {
        LoadingDialog.getInstance().show(getActivity(), isCancelable, message);
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    /** The page is gone: drop the view */
    public void onDestroy() {
        view = null;
    }

    @Override
    public void detach() {
        onDestroy();
    }
}
