package app.audio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

/** Activity 基类：管理 Presenter 生命周期和加载遮罩。 */
abstract class BaseActivity<T : MvpPresenter<*>> : Activity() {

    var presenter: T? = null

    /** 布局资源 ID 由每个 Activity 子类提供。 */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // 3 = SOFT_INPUT_STATE_ALWAYS_HIDDEN
        window.setSoftInputMode(3)
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        if (layoutId == 0) throw RuntimeException(StringDecoder.decode("") + javaClass.getCanonicalName())
        if (layoutId != -1) setContentView(layoutId) else setContentView(getCustomView())
        initView()
        initData()
        presenter = createPresenter()
        initListener()
        javaClass.getSimpleName()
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
    open fun initListener() {}

    override fun onDestroy() { super.onDestroy(); presenter?.detach(); hideLoading() }
    override fun getApplicationContext(): Context = App.getInstance()
    fun getActivity(): Activity = this
    fun showLoading(isCancel: Boolean) { LoadingHelper.getInstance().showLoading(getActivity(), isCancel) }
    fun hideLoading() { LoadingHelper.getInstance().hideLoading() }
}
