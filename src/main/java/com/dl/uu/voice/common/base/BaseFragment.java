/*
 * Base for fragments that inflate a layout chosen by the subclass, bind views with ButterKnife and
 * then run set-up hooks in a fixed order before creating the presenter. The inflated view is
 * cached across view re-creation, while onDestroyView detaches the presenter and releases the
 * ButterKnife binding. When pageStatEnable is set, resume and pause report page start and end
 * under the class's simple name. Loading dialogs go through the shared LoadingDialog instance.
 */
package com.dl.uu.voice.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.audio.util.BasePresenter;
import app.audio.util.AppManager;
import app.audio.util.LoadingDialog;
import app.audio.util.StringDecoder;
import app.audio.util.EventReporter;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
   public P presenter;
   public View rootView;
   public boolean pageStatEnable = false;
   public String tag;
   public Unbinder unbinder;

   public void showMessage(String message, boolean isCancelable) {
      LoadingDialog.getInstance().show(this.getActivity(), isCancelable, message);
   }

   public Context getApplicationContext() {
      return AppManager.getInstance().getContext();
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      int layoutId = this.getLayoutId();
      // A subclass whose getLayoutId returns 0 gets a RuntimeException carrying its canonical
      // class name.
      if (layoutId == 0) {
         throw new RuntimeException(StringDecoder.decode("") + this.getClass().getCanonicalName());
      } else {
         // The inflated view is kept and reused when the view is created again
         if (this.rootView == null) {
            this.rootView = inflater.inflate(layoutId, container, false);
         }

         return this.rootView;
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      if (this.presenter != null) {
         this.presenter.detachView();
      }

      if (this.unbinder != null) {
         this.unbinder.unbind();
      }

   }

   @Override
   public void onPause() {
      // Page end is not reported while the fragment is hidden, whereas onResume reports page start
      // without checking visibility.
      if (this.pageStatEnable && !this.isHidden()) {
         EventReporter.onPageEnd(this.tag);
      }

      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      if (this.pageStatEnable) {
         EventReporter.onPageStart(this.tag);
      }

   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Binding targets the cached rootView, which is the same object onCreateView returned as the
      // view argument.
      this.unbinder = ButterKnife.bind(this, this.rootView);
      this.initView(this.rootView);
      this.initData();
      this.initListener();
      // The presenter is created only after the init hooks, so on first creation initView,
      // initData and initListener see it as null; onPresenterReady is the first hook that can rely
      // on it.
      this.presenter = this.createPresenter();
      this.onPresenterReady();
      // tag is assigned after every hook, so the hooks cannot use it on first creation, but it is
      // set before onResume reports it.
      this.tag = this.getClass().getSimpleName();
   }

   public abstract P createPresenter();

   public void onPresenterReady() {
   }

   public void initView(View rootView) {
   }

   public void initListener() {
   }

   public void initData() {
   }

   public abstract int getLayoutId();

   public void onFirstVisible() {
   }

   public void showLoading() {
      LoadingDialog.getInstance().show(this.getActivity());
   }

   // BasePresenter asks its view for a loading dialog by this form
   public void showLoading(boolean isCancelable) {
      // Passes a null message, so the dialog shows without text and only the cancelable flag
      // differs from showLoading().
      showMessage(null, isCancelable);
   }

   public void hideLoading() {
      LoadingDialog.getInstance().dismiss();
   }
}
