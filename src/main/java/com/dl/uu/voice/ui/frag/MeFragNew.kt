/*
 * Builds the "me" page: a login header, a VIP banner, a column of menu rows and a throttled feed
 * ad. initListener points every row at the single onClick dispatcher. initData does the one-time
 * setup and starts the ad, and onResume re-runs refreshMenuState so login, rating and VIP state
 * match what changed elsewhere. Most methods fetch views through requireView, so they must only
 * run while the fragment's view exists. Ad callbacks instead use the nullable view, because they
 * may arrive after it is gone. Two companion timestamps hold the ad throttle state for every
 * instance of the fragment.
 */
package com.dl.uu.voice.ui.frag

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseFragment
import com.dl.uu.voice.ui.act.AboutUsActivity
import com.dl.uu.voice.ui.act.ComplainReportActivity
import com.dl.uu.voice.ui.act.DeveloperSayActivity
import com.dl.uu.voice.ui.act.FeedBackActivity
import com.dl.uu.voice.ui.act.HelpActivity
import com.dl.uu.voice.ui.act.SettingActivity
import com.dl.uu.voice.ui.view.ToggleButton
import com.sdk.globals.payment.ui.StrokeTextView
import com.sdk.globals.payment.ui.XScaleTextView
import app.audio.util.AdRecommendSettings
import app.audio.util.DateFormats
import app.audio.util.DensityUtils
import app.audio.util.DeviceUtil
import app.audio.util.ErrorReporter
import app.audio.util.FeedAd
import app.audio.util.FeedAdListener
import app.audio.util.FeedAdLoader
import app.audio.util.Logger
import app.audio.util.MarketLauncher
import app.audio.util.MePresenter
import app.audio.util.PageTracker
import app.audio.util.PaymentManager
import app.audio.util.PermissionUtil
import app.audio.util.PresenterView
import app.audio.util.ScoreGuideDialog
import app.audio.util.ServerConfigManager
import app.audio.util.StringDecoder
import app.audio.util.ToastUtil
import app.audio.util.UpdateCallback
import app.audio.util.UpdateChecker
import app.audio.util.UserManager
import kotlin.math.abs

class MeFragNew : BaseFragment<MePresenter>(), PresenterView, View.OnClickListener {

    /**
     * Stateless listener for the logged-out header; a single object is reused on every refresh
     * instead of allocating a new lambda.
     */
    internal object LoginClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            UserManager.login()
        }
    }

    companion object {
        /**
         * Epoch milliseconds of the last feed ad request; living in the companion, it is shared by
         * all instances and survives fragment recreation, and starting at 0 lets the first request
         * pass the throttle.
         */
        private var lastAdRequestTime = 0L
        /**
         * Epoch milliseconds of the last time an ad was actually placed into the container; it is
         * set only on a successful load.
         */
        private var lastAdShownTime = 0L

        // Dialog 关闭后更新 UI 显示
        private fun onScoreDialogDismissed(fragment: MeFragNew) {
            // Re-reads ScoreGuideDialog.isRated and market availability, so the score row hides
            // once the dialog has recorded a rating.
            fragment.updateScoreTabVisibility()
        }

    }

    @SuppressLint("")
    fun refreshLoginState() {
        // A null user means logged out; the branch picks which of the two header layouts is
        // visible and which placeholder avatar resource is loaded.
        val userInfo = UserManager.getUserInfo()
        val headSourceId: Int
        if (userInfo == null) {
            // 未登录
            requireView().findViewById<RelativeLayout>(R.id.me_frag_login_root).setOnClickListener(LoginClickListener)
            requireView().findViewById<LinearLayout>(R.id.me_frag_login_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.me_frag_not_login_view).visibility = View.VISIBLE

            headSourceId = R.mipmap.me_page_user_not_login_head
        } else {
            // 已登录
            requireView().findViewById<LinearLayout>(R.id.me_frag_login_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.me_frag_not_login_view).visibility = View.GONE
            // Drops the login listener so a logged-in header tap no longer starts login; the inner
            // login view keeps its own listener from initListener.
            requireView().findViewById<RelativeLayout>(R.id.me_frag_login_root).setOnClickListener(null)
            requireView().findViewById<TextView>(R.id.frag_me_account).text = userInfo.userId

            // 会员状态
            if (!ServerConfigManager.isVipEntryEnabled()) {
                // Three cases: VIP entry disabled by server config, user not VIP, or VIP; only the
                // last one reads vipInfo.
                val vipState = StringDecoder.decode("")
                requireView().findViewById<TextView>(R.id.me_frag_login_view_vip_state).text = vipState
            } else if (!UserManager.isVip()) {
                val vipState = StringDecoder.decode("")
                requireView().findViewById<TextView>(R.id.me_frag_login_view_vip_state).text = vipState
            } else {
                val vipInfo = userInfo.vipInfo
                // vipType 1 gets a fixed label with no date; every other type shows a computed end
                // date.
                if (vipInfo.vipType == 1) {
                    val vipState = StringDecoder.decode("")
                    requireView().findViewById<TextView>(R.id.me_frag_login_view_vip_state).text = vipState
                } else {
                    // Valid days are converted to milliseconds and added to the open time, e.g. 30
                    // days adds 30 × 86,400,000 = 2,592,000,000 ms.
                    val vipEndTime = vipInfo.vipOpenTime + vipInfo.vipValidDays * 86400 * 1000L
                    // The end date is formatted by the shared DateFormats formatter and placed
                    // between two decoded text fragments.
                    val vipState = StringDecoder.decode("") + DateFormats.dateFormat.format(vipEndTime) + StringDecoder.decode("")
                    requireView().findViewById<TextView>(R.id.me_frag_login_view_vip_state).text = vipState
                }
            }

            headSourceId = R.mipmap.me_page_user_login_head
        }
        // CircleCrop makes the avatar round; Glide loads the local mipmap resource chosen above
        // into the head image.
        val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
        Glide.with(requireContext()).load(headSourceId).apply(requestOptions).into(requireView().findViewById<ImageView>(R.id.me_frag_user_head_iv))
    }

    /**
     * Runs from onResume, so toggle, login header, score row and VIP banner all reflect changes
     * made on other screens.
     */
    fun refreshMenuState() {
        //刷新广告推荐状态
        val adRecommendToggle = requireView().findViewById<ToggleButton>(R.id.frag_me_ad_recommend_tb)
        val adRecommend = AdRecommendSettings.getInstance()
        // The toggle only mirrors the stored AdRecommendSettings value; nothing in this method
        // writes it.
        adRecommendToggle.setToggleState(adRecommend.isEnabled())

        //刷新头像等登录信息
        refreshLoginState()
        updateScoreTabVisibility()
        updateVipBanner()
    }

    /**
     * Every row shares this fragment as its listener, and onClick dispatches by view id; a new row
     * needs both a registration here and a branch there.
     */
    override fun initListener() {
        super.initListener()

        requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_score).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_update).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.app_mime_tab_feed_back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_about_us).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_setting).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.me_frag_item_vip_root_bg).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.voice_mime_tab_ad_recommend).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.me_frag_login_view).setOnClickListener(this)
        requireView().findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.app_mime_tab_help).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.app_mime_tab_developer_say).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.app_mime_tab_tousu).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.me_page_fun_collection).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.me_page_fun_voice_way).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.me_page_fun_delay).setOnClickListener(this)
    }

    /**
     * 更新评分 Tab 的显示状态
     */
    fun updateScoreTabVisibility() {
        // The row shows only when the user has not rated and a market app is available; its
        // separator line always follows the row's visibility.
        val shouldShow = !ScoreGuideDialog.isRated()
        if (!shouldShow || !MarketLauncher.isAvailable()) {
            requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_score).visibility = View.GONE
            requireView().findViewById<View>(R.id.voice_mime_tab_score_line).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.voice_mime_tab_score).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.voice_mime_tab_score_line).visibility = View.VISIBLE
        }
    }

    /**
     * One-time setup; the ad recommend row's visibility is decided here from server config and is
     * not re-checked on resume.
     */
    override fun initData() {
        super.initData()

        // The VIP title gets a two-stop gradient taken from color resources.
        requireView().findViewById<StrokeTextView>(R.id.me_frag_item_vip_root_tv).setGradientColor(
                intArrayOf(ContextCompat.getColor(requireContext(), R.color.vip_gradient_start), ContextCompat.getColor(requireContext(), R.color.vip_gradient_end))
        )
        if (ServerConfigManager.isAdRecommendEnabled()) {
            requireView().findViewById<View>(R.id.voice_mime_tab_ad_recommend_line).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.voice_mime_tab_ad_recommend).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.voice_mime_tab_ad_recommend_line).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.voice_mime_tab_ad_recommend).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.view_common_title_bar_tv).visibility = View.GONE

        // Ad setup runs last, after the static views are configured.
        setupAds()
    }

    fun trackPageView() {
        PageTracker.track(
                StringDecoder.decode(""),
                PageTracker.defaultParams()
        )
    }

    /**
     * Dispatch by clicked view id; a null view yields a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.me_page_fun_collection, R.id.me_page_fun_voice_way, R.id.me_page_fun_delay -> {

            }

            // Each navigation row opens its screen and then reports an event through
            // ErrorReporter.onEvent.
            R.id.app_mime_tab_feed_back -> {
                FeedBackActivity.start(requireActivity())
                ErrorReporter.onEvent(StringDecoder.decode(""))
            }

            R.id.app_mime_tab_tousu -> {
                ComplainReportActivity.start(requireActivity())
                ErrorReporter.onEvent(StringDecoder.decode(""))
            }

            R.id.app_mime_tab_developer_say -> {
                DeveloperSayActivity.Launcher.start(requireActivity())
                ErrorReporter.onEvent(StringDecoder.decode(""))
            }

            R.id.voice_mime_tab_about_us -> {
                AboutUsActivity.Launcher.start(requireActivity())
                ErrorReporter.onEvent(StringDecoder.decode(""))
            }

            R.id.voice_mime_tab_score -> {
                // The dismiss listener passes this fragment to the companion helper, so the score
                // row is re-evaluated when the dialog closes.
                ScoreGuideDialog.show(requireActivity()).setOnDismissListener {
                    onScoreDialogDismissed(this)
                }
                ErrorReporter.onEvent(StringDecoder.decode(""))
            }

            R.id.voice_mime_tab_update -> {
                // The update check shows a loading message itself; see checkForUpdate.
                checkForUpdate()
                ErrorReporter.onEvent(StringDecoder.decode(""))
            }

            R.id.voice_mime_tab_setting -> {
                SettingActivity.Launcher.start(requireActivity())
                ErrorReporter.onEvent(StringDecoder.decode(""))
            }

            R.id.me_frag_item_vip_root_bg -> {
                // The VIP banner hands a decoded key to PaymentManager.dispatch instead of opening
                // an activity directly.
                PaymentManager.dispatch(StringDecoder.decode(""))
            }
            R.id.me_frag_login_view -> {
                // Copying the account id is guarded in onLoginViewClick.
                onLoginViewClick()
            }
            R.id.view_common_title_bar_iv -> {
                // The shared title bar's back icon finishes the host activity; activity?. makes it
                // a no-op when the fragment is detached.
                activity?.finish()
            }

            R.id.app_mime_tab_help -> {
                // Help is started with the application context rather than the activity.
                HelpActivity.Launcher.start(applicationContext)
            }

            R.id.voice_mime_tab_ad_recommend -> {
                // Opens a confirm dialog titled with the ad_recommend string and decoded labels.
                PermissionUtil.showDialog(requireActivity(), StringDecoder.decode(""), getString(R.string.ad_recommend), "", StringDecoder.decode(""), object : PermissionUtil.PermissionCallback {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the dynamic state each time the page becomes visible again.
        refreshMenuState()
    }

    override fun getLayoutId() = R.layout.ld_frag_me_new

    override fun createPresenter() = MePresenter(this)

    /**
     * Two gates, both measured with abs so the distance counts even if the clock moves backwards.
     * Example: a request at t=0 blocks calls until t=10000. A call at t=12000 passes the first
     * gate, but if an ad was shown at t=1000, then 11000 <= 30000 and it returns. The ad may only
     * reload from t=31001.
     */
    fun loadFeedAd() {
        val now = System.currentTimeMillis()
        val sinceLastRequest = abs(lastAdRequestTime - now)
        Logger.d(StringDecoder.decode("") + sinceLastRequest)
        if (sinceLastRequest <= 10000) return  //10s内禁止重复请求

        val sinceLastShown = abs(lastAdShownTime - now)
        Logger.d(StringDecoder.decode("") + sinceLastShown)
        if (sinceLastShown <= 30000) return    //广告曝光间隔30s

        // The ad width is the full screen width converted from px to dp; height is passed as 0.
        val adWidthDp = DensityUtils.px2dp(applicationContext, DensityUtils.getScreenWidth(applicationContext))
        // Recorded before loading, so calls while a request is pending are also throttled, even if
        // that request later fails.
        lastAdRequestTime = now

        FeedAdLoader.load(applicationContext, adWidthDp, 0, StringDecoder.decode(""), object : FeedAdListener {
            override fun onAdLoaded(ad: FeedAd) {
                // The callback may arrive after the view is destroyed; in that case the ad is not
                // shown and lastAdShownTime stays unchanged.
                val adViewContainer = this@MeFragNew.view?.findViewById<RelativeLayout>(R.id.me_frag_ad_container)
                if (adViewContainer != null) {
                    lastAdShownTime = now
                    adViewContainer.visibility = View.VISIBLE
                    ad.show(adViewContainer)
                }
            }

            override fun onAdClicked() {}

            override fun onError(errMsg: String) {
                val adViewContainer = this@MeFragNew.view?.findViewById<RelativeLayout>(R.id.me_frag_ad_container)
                // On failure the container is hidden, so an empty ad slot takes no space.
                adViewContainer?.visibility = View.GONE
            }
        })
    }

    /**
     * Shows a message with the loading flag set; only the success callback hides the loading
     * state.
     */
    fun checkForUpdate() {
        showMessage(StringDecoder.decode(""), true)
        UpdateChecker.check(StringDecoder.decode(""), object : UpdateCallback() {
            override fun onSuccess() {
                hideLoading()
            }
        })
    }

    fun setupAds() {
        // When server config disables ads, neither page tracking nor the ad load runs.
        if (ServerConfigManager.isAdDisabled()) {
            return
        }
        trackPageView()
        loadFeedAd()

    }

    fun updateVipBanner() {
        // Server config controls the whole VIP banner; its texts refresh only when it is shown.
        if (ServerConfigManager.isVipEntryEnabled()) {
            // 显示会员入口
            requireView().findViewById<RelativeLayout>(R.id.me_frag_item_vip_root_bg).visibility = View.VISIBLE
            updateVipButtonText()
        } else {
            // 隐藏会员入口
            requireView().findViewById<RelativeLayout>(R.id.me_frag_item_vip_root_bg).visibility = View.GONE
        }
    }

    fun updateVipButtonText() {
        // VIP and non-VIP users get different button and title texts; only the VIP branch calls
        // setPause(true) on the button.
        if (UserManager.isVip()) {
            requireView().findViewById<XScaleTextView>(R.id.me_frag_item_vip_root_btn).text = StringDecoder.decode("")
            requireView().findViewById<StrokeTextView>(R.id.me_frag_item_vip_root_tv).text = StringDecoder.decode("")
            requireView().findViewById<XScaleTextView>(R.id.me_frag_item_vip_root_btn).setPause(true)
        } else {
            requireView().findViewById<StrokeTextView>(R.id.me_frag_item_vip_root_tv).text = StringDecoder.decode("")
            requireView().findViewById<XScaleTextView>(R.id.me_frag_item_vip_root_btn).text = StringDecoder.decode("")
        }
    }

    fun onLoginViewClick() {
        // Copies the account id to the clipboard and shows a toast; the non-null assertion relies
        // on this view being visible only in refreshLoginState's logged-in branch.
        if (PaymentManager.isReady()) {
            val userInfo = UserManager.getUserInfo()!!
            DeviceUtil.copyText(userInfo.userId)
            ToastUtil.show(StringDecoder.decode(""))
        }
    }
}
