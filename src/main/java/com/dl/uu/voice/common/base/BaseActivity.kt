/*
 * Base class for activities. onCreate sets up the window, builds the content view, applies the
 * optional status bar tint and creates the presenter, then calls the hooks initView, initData and
 * bindListeners in that order. onDestroy detaches the presenter and hides the loading overlay.
 * Helpers fill in the shared title bar and show the loading overlay.
 */
package com.dl.uu.voice.common.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.audio.util.ActivityInjector
import app.audio.util.App
import app.audio.util.LoadingDialog
import app.audio.util.LoadingHelper
import app.audio.util.MvpPresenter
import app.audio.util.StatusBarUtils
import app.audio.util.StringDecoder
import app.audio.util.SingleClickListener
import com.dl.uu.voice.change.R

/** Activity 基类：管理 Presenter 生命周期和加载遮罩。 */
abstract class BaseActivity<T : MvpPresenter<*>?> : AppCompatActivity() {

    var presenter: T? = null

    /** 布局资源 ID 由每个 Activity 子类提供。 */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the soft keyboard hidden when the window first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Runs before super.onCreate.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        // A layout id of 0 throws, naming the class. An id of -1 uses getCustomView(). Any other
        // id is inflated, so a subclass returning -1 must override getCustomView.
        val layoutId = getLayoutId()
        if (layoutId == 0) throw RuntimeException(StringDecoder.decode("") + javaClass.getCanonicalName())
        if (layoutId != -1) setContentView(layoutId) else setContentView(getCustomView())
        // Applied only when useStatusBarTint() returns true, and it returns false by default.
        if (useStatusBarTint()) StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_base_bg_style_color))
        // The presenter comes first: subclasses use it in initView/initData
        presenter = createPresenter()
        // These hooks run in this fixed order after the presenter exists, so listeners can rely on
        // views built in initView.
        initView()
        initData()
        bindListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { super.onActivityResult(requestCode, resultCode, data) }

    /** 子类可重写此方法来提供非 layout 方式的自定义 View。 */
    open fun getCustomView(): View? = null

    /** 工厂方法：为该 Activity 创建对应的 Presenter 实例。 */
    abstract fun createPresenter(): T

    /** 初始化视图组件。 */
    open fun initView() {}

    /** 初始化业务数据。 */
    open fun initData() {}

    /** 初始化事件监听器。 */
    open fun bindListeners() {}

    /** Whether the status bar takes the app's base colour. */
    open fun useStatusBarTint(): Boolean = false

    /** Common title bar (view_common_title_bar): title text and back button. */
    fun setTitleBar(title: String?, listener: SingleClickListener?) {
        // Safe calls mean that a layout without these ids is left unchanged.
        findViewById<TextView>(R.id.view_common_title_bar_tv)?.text = title
        findViewById<View>(R.id.view_common_title_bar_iv)?.setOnClickListener(listener)
    }

    /**
     * Alias that forwards to setTitleBar.
     */
    fun setupToolbar(title: String?, listener: SingleClickListener?) = setTitleBar(title, listener)

    /**
     * Alias that forwards to setTitleBar.
     */
    fun initToolbar(title: String?, listener: SingleClickListener?) = setTitleBar(title, listener)

    /**
     * The presenter may be null if creation never completed, so detach is called only when one
     * exists.
     */
    override fun onDestroy() { super.onDestroy(); presenter?.detach(); hideLoading() }
    /**
     * Returns the App singleton instead of the framework's application context.
     */
    override fun getApplicationContext(): Context = App.getInstance()
    fun getActivity(): Activity = this
    /**
     * isCancel is passed through to LoadingHelper.
     */
    fun showLoading(isCancel: Boolean) { LoadingHelper.getInstance().showLoading(getActivity(), isCancel) }
    /**
     * Uses LoadingDialog, which takes a message, rather than LoadingHelper.
     */
    fun showLoadingMessage(message: String?, isCancel: Boolean) { LoadingDialog.getInstance().show(getActivity(), isCancel, message) }
    open fun hideLoading() { LoadingHelper.getInstance().hideLoading() }
}
