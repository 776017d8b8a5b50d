/*
 * Shows a promotional screen for the recording feature: an auto-looping banner of three images
 * with a separate rectangle indicator, plus a go button and a close button. initView builds the
 * banner list and primes the indicator with the page count. It then forwards each page event from
 * the banner to the indicator so both stay in step. bindListeners wires both buttons through
 * SingleClickListener. The go button either opens VoiceRecordActivity and closes this screen, or
 * starts PaymentManager's flow, depending on two ServerConfigManager checks.
 */
package com.dl.uu.voice.ui.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.audio.util.BannerPageChangeListener
import app.audio.util.DensityUtils
import app.audio.util.PaymentManager
import app.audio.util.ServerConfigManager
import app.audio.util.StringDecoder
import app.audio.util.SingleClickListener
import app.audio.util.VipGuideView
import app.audio.util.VoiceRecordVipGuidePresenter
import com.dl.uu.voice.adapter.RecordGuideBannerAdapter
import com.dl.uu.voice.bean.RecordVipGuideBannerBean
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 * 录音VIP引导界面Activity
 * 继承自BaseActivity，实现VipGuideView接口
 */
class VoiceRecordVipGuideActivity : BaseActivity<VoiceRecordVipGuidePresenter>(), VipGuideView { 

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, VoiceRecordVipGuideActivity::class.java)
            // NEW_TASK lets a non-Activity context start this screen, and NO_ANIMATION together
            // with overridePendingTransition(0, 0) suppresses the opening transition.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, hence the type check. Other
            // contexts rely on the flag alone.
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * 获取布局资源ID
     * @return Int 布局资源ID
     */
    override fun getLayoutId(): Int {
        // 返回录音VIP引导界面布局
        return R.layout.activity_voice_record_vip_guide
    }

    /**
     * 创建Presenter实例
     * @return VoiceRecordVipGuidePresenter Presenter实例
     */
    override fun createPresenter(): VoiceRecordVipGuidePresenter {
        // 创建录音VIP引导Presenter实例
        return VoiceRecordVipGuidePresenter(this)
    }

    /**
     * 初始化界面组件
     * 配置Banner轮播图和指示器
     */
    override fun initView() {
        // 调用父类初始化方法
        super.initView()

        // Three fixed image entries, and their count also sizes the indicator below.
        val list = ArrayList<RecordVipGuideBannerBean>()
        list.add(RecordVipGuideBannerBean(R.mipmap.record_vip_guide1))
        list.add(RecordVipGuideBannerBean(R.mipmap.record_vip_guide2))
        list.add(RecordVipGuideBannerBean(R.mipmap.record_vip_guide3))

        val indicator = findViewById<RectangleIndicator>(R.id.act_record_guide_list_indicator)
        // The indicator is set to 3 pages with page 0 current before the banner starts, so it
        // shows the right state before the first page event arrives.
        indicator.onPageChanged(list.size, 0)
        indicator.postInvalidate()

        val banner = findViewById<Banner<RecordVipGuideBannerBean, RecordGuideBannerAdapter>>(R.id.act_record_guide_list_banner)
        // Pages advance every 3000 ms, and each slide animates for 500 ms.
        banner.setLoopTime(3000)
        banner.setScrollTime(500)
        banner.isAutoLoop(true)
        banner.setAdapter(RecordGuideBannerAdapter(list))
        // The indicator is a separate view not bound to the banner, so each callback is passed on
        // by hand. Dropping one would leave the indicator out of step with the pages.
        banner.addOnPageChangeListener(object : BannerPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }
        })
        // dpToPx result for 4 dp, converted with toFloat because setBannerRound takes a Float.
        banner.setBannerRound(DensityUtils.dpToPx(applicationContext, 4f).toFloat())

        // Looping starts only after the adapter, timings and listener are set.
        banner.start()
        banner.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * 初始化数据
     * 暂无具体实现
     */
    override fun initData() {
        // 暂无数据初始化操作
    }

    /**
     * 绑定界面组件的点击事件监听器
     */
    override fun bindListeners() {
        // 成为VIP按钮点击监听器
        findViewById<TextView>(R.id.voice_activity_vip_guide_go_vip).setOnClickListener(object : SingleClickListener() {
            // If either server check is true, the recorder opens directly. Otherwise the payment
            // flow starts and this screen stays open behind it.
            override fun onSingleClick(v: View?) {
                // 根据服务端配置决定打开录音界面或VIP页面
                if (ServerConfigManager.shouldShowSplashAd() || ServerConfigManager.isChannelAllowed()) { 
                    // 直接打开录音界面
                    VoiceRecordActivity.start(this@VoiceRecordVipGuideActivity, StringDecoder.decode(""))
                    // Finishing happens only on this branch, so the guide is not left in the back
                    // stack under the recorder.
                    this@VoiceRecordVipGuideActivity.finish()
                } else { 
                    // 打开VIP页面
                    PaymentManager.launchFlow(this@VoiceRecordVipGuideActivity, StringDecoder.decode(""))
                }
            }
        })

        // 关闭按钮点击监听器
        findViewById<View>(R.id.voice_activity_vip_guide_close).setOnClickListener(object : SingleClickListener() {
            // The close button only finishes the activity. No result is set and no other screen is
            // opened.
            override fun onSingleClick(v: View?) {
                // 关闭当前界面
                finish()
            }

        })
    }

}
