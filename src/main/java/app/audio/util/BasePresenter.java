/*
 * Base class for MVP presenters that holds a single view reference: the constructor sets it, and
 * detach, detachView or clearView set it to null. The view-facing helpers first call
 * isViewAttached, which needs a non-null view whose activity exists and is not finishing. After
 * detaching, or once the activity starts finishing, those calls do nothing.
 */
package app.audio.util;

import android.app.Activity;

/**
 * MVP架构的基类
 */
public abstract class BasePresenter<V extends BaseView> implements MvpPresenter<V> {
    //在一个presenter有且只有一个view的引用
    public V view;

    /**
     * 关联到view
     *
     * @param view 需要操作的view
     */
    public BasePresenter(V view) {
        setView(view);
    }

    public final void setView(V view) {
        this.view = view;
    }

    /* 获取activity */
    public Activity getActivity() {
        return view.getActivity();
    }

    /**
     * 解除view
     */
    @Override
    public void detach() {
        clearView();
    }

    /* 解除view (BaseFragment calls it by this name) */
    public void detachView() {
        detach();
    }

    /* 初始化view, for subclasses */
    public void initView() {
    }

    /* 是否有view且activity未结束 */
    public boolean isViewAttached() {
        // The view is checked before getActivity is called, so a cleared view returns false here
        // instead of failing inside getActivity.
        return view != null && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * 移除对view的引用
     */
    public final void clearView() {
        this.view = null;
    }

    public void refreshView() {
        if (!isViewAttached()) {
            return;
        }
        view.hideLoading();
    }

    /* 对于loading的操作 */
    public void showLoading(boolean isShow) {
        if (!isViewAttached()) {
            return;
        }
        view.showLoading(isShow);
    }

    /* 显示加载框 */
    public void showLoadingDialog() {
        showLoading(true);
    }

    /* toast */
    public void showToast(String message) {
        if (!isViewAttached()) {
            return;
        }
        ToastManager.getInstance().showToast(getActivity(), message);
    }
}
