/*
 * Drives the home screen: the presenter loads voice categories and a recommended row, and the
 * HomeView callbacks turn them into a tabbed ViewPager of VoicePageListFragment pages plus a
 * horizontal recommend list. pageFragments, titles and voiceListBeans are parallel lists indexed
 * by page position; setVoiceList refills them, and the adapter, tab views and page listeners read
 * them. A floating-window toggle can only be switched on after payment setup, voice access, record
 * permission and overlay permission all pass. While a permission request is open,
 * awaitingFloatPermission is set so resumeFloatAfterPermission can finish switching on once the
 * user returns. onResume re-syncs the toggle and the VIP entries with the current state.
 */
package com.dl.uu.voice.ui.frag

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.dl.uu.voice.adapter.VoiceListAdapter
import com.dl.uu.voice.bean.VoiceDataBean
import com.dl.uu.voice.bean.VoiceMainPageBean
import com.dl.uu.voice.bean.VoiceRecommendData
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseFragment
import com.dl.uu.voice.ui.act.FragPageActivity
import com.dl.uu.voice.ui.act.HelpActivity
import com.dl.uu.voice.ui.act.MineCollectionActivity
import com.dl.uu.voice.ui.act.VoiceRecordActivity
import com.dl.uu.voice.ui.service.ProcessProtectService
import com.dl.uu.voice.ui.view.ToggleButton
import com.dl.uu.voice.ui.view.UpDownSwipeRefreshLayout
import com.dl.uu.voice.ui.view.VipGuideBtnView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.sdk.globals.payment.bean.BaseItemBean
import app.audio.util.PermissionLauncher
import app.audio.common.util.FloatPermissionDialog
import app.audio.common.util.FloatSwitchPrefs
import app.audio.common.util.FloatWindowManager
import app.audio.common.util.HomeView
import app.audio.util.Logger
import app.audio.util.PaymentManager
import app.audio.common.util.PermissionChecker
import app.audio.util.PermissionDialog
import app.audio.util.PermissionUtil
import app.audio.util.PrefsStore
import app.audio.util.ReceiverManager
import app.audio.util.ServerConfigManager
import app.audio.util.StringDecoder
import app.audio.common.util.ToastUtil
import app.audio.util.SingleClickListener
import app.audio.util.UserSession
import app.audio.util.VoiceAccessChecker
import app.audio.util.VoiceHomePresenter
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * Implements HomeView so the VoiceHomePresenter built in createPresenter can push showVoiceList,
 * showRecommend, hideRecommend and hideLoading back into this fragment.
 */
class HomeFragment : BaseFragment<VoiceHomePresenter?>(), HomeView {

    /**
     * Last category list given to setVoiceList; createTabView reads vipType from it by tab index,
     * so it must stay in the same order as titles and pageFragments.
     */
    private var voiceListBeans: List<VoiceMainPageBean.VoiceListBean>? = null
    private lateinit var titles: ArrayList<String>
    /**
     * One VoicePageListFragment per category, in the same order as titles;
     * HotTabPageChangeListener reads it from outside this class.
     */
    var pageFragments: ArrayList<Fragment>? = null
    /**
     * Created on the first setVoiceList; later lists reuse it through notifyDataSetChanged.
     */
    private var pagerAdapter: FragmentStatePagerAdapter? = null

    override fun onPresenterReady() {
        super.onPresenterReady()
        presenter?.loadData() // loadData also loads the recommended row
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_home_page
    }

    private fun initViewPager(voiceList: List<VoiceMainPageBean.VoiceListBean>) {
        // getCount uses the size of the list captured here, while getItem and getPageTitle read
        // pageFragments and titles as later setVoiceList calls refill them.
        pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return voiceList.size
            }

            override fun getItem(i: Int): Fragment {
                return pageFragments!![i]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }

            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so no
            // fragment from the old list stays at its old position.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }
        }
        val vp: ViewPager = requireView().findViewById<ViewPager>(R.id.home_frag_voice_list_vp)
        vp.setAdapter(pagerAdapter)
    }

    override fun initListener() {
        super.initListener()
        // The SingleClickListener handlers get clicks through onViewClick; each one here starts an
        // activity or the payment dispatch using the application context.
        requireView().findViewById<RelativeLayout>(R.id.home_me_entrance).setOnClickListener(object :
            SingleClickListener() {
            override fun onViewClick(v: View?) {
                FragPageActivity.start(this@HomeFragment.applicationContext, 1)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.home_top_vip).setOnClickListener(object :
            SingleClickListener() {
            override fun onViewClick(v: View?) {
                PaymentManager.dispatch(StringDecoder.decode(""))
            }
        })

        requireView().findViewById<TextView>(R.id.home_top_me_voice).setOnClickListener(object :
            SingleClickListener() {
            override fun onViewClick(v: View?) {
                MineCollectionActivity.start(this@HomeFragment.applicationContext)
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.frag_home_voice_change).setOnClickListener(object : SingleClickListener() {
            override fun onViewClick(v: View?) {
                // The recorder opens at once when PermissionChecker reports nothing to ask;
                // otherwise it opens only after the user confirms the explanation dialog.
                runAfterPermissionPrompt { VoiceRecordActivity.start(this@HomeFragment.applicationContext, StringDecoder.decode("")) }
            }
        })


        // Closing the disclaimer banner is saved in PrefsStore, so once it is dismissed it stays
        // hidden every time this view is created again.
        val disclaimerClosed = PrefsStore.getBoolean(StringDecoder.decode(""), false)
        if (disclaimerClosed) {
            requireView().findViewById<RelativeLayout>(R.id.home_top_mianze_root).setVisibility(View.GONE)
        }

        requireView().findViewById<RelativeLayout>(R.id.home_top_mianze_root).setOnClickListener(object : SingleClickListener() {
            override fun onViewClick(v: View?) {
                requireView().findViewById<RelativeLayout>(R.id.home_top_mianze_root).setVisibility(View.GONE)
                PrefsStore.putBoolean(StringDecoder.decode(""), true)
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.home_use_detail).setOnClickListener(View.OnClickListener { HelpActivity.start(this@HomeFragment.applicationContext) })
        // MainVoiceClickListener does nothing on click.
        requireView().findViewById<LinearLayout>(R.id.main_home_voice).setOnClickListener(MainVoiceClickListener)
    }

    override fun initData() {
        super.initData()
        requireView().findViewById<UpDownSwipeRefreshLayout>(R.id.voice_fragment_voice_srl).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.home_refresh))
        requireView().findViewById<UpDownSwipeRefreshLayout>(R.id.voice_fragment_voice_srl).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads all data; hideLoading and showVoiceList stop the spinner
                // afterwards.
                presenter?.loadData()
            }
        })
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, so pull-to-refresh is enabled only in the expanded state.
                requireView().findViewById<UpDownSwipeRefreshLayout>(R.id.voice_fragment_voice_srl).setEnabled(i >= 0)
            }
        })

        // 浮窗开关：初始化状态并绑定打开/关闭逻辑。
        initFloatToggle()
    }

    private var awaitingFloatPermission = false // 保存 pending 状态以便从设置页返回后继续启动。
    private var floatGuideShown = false // 在录音权限申请的回调中置为 true。

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including from the overlay settings page, so a
        // revoked permission or changed server config shows up right away.
        refreshFloatState()
        updateVipGuide()
    }

    private fun updateVipGuide() {
        // The view may already be gone, and findViewById on a null view yields null here, so the
        // method returns quietly instead of failing in requireView.
        if (view?.findViewById<VipGuideBtnView>(R.id.main_vip_guide_view) == null) return
        // The guide button is shown and clickable only when shouldShowVipDialog is false;
        // otherwise it is hidden and its listener removed.
        if (ServerConfigManager.shouldShowVipDialog()) {
            requireView().findViewById<VipGuideBtnView>(R.id.main_vip_guide_view).setVisibility(View.GONE)
            requireView().findViewById<VipGuideBtnView>(R.id.main_vip_guide_view).setOnClickListener(null)
        } else {
            requireView().findViewById<VipGuideBtnView>(R.id.main_vip_guide_view).setVisibility(View.VISIBLE)
            requireView().findViewById<VipGuideBtnView>(R.id.main_vip_guide_view).setOnClickListener(VipGuideClickListener)
        }
    }

    /**
     * 同步首页浮窗开关与真实状态，保证返回时视觉状态准确。
     */
    private fun refreshFloatState() {
        val enabled = FloatSwitchPrefs.isFloatEnabled() // 本地记录的开关状态。
        val hasOverlay = FloatWindowManager.getInstance().canDrawOverlays(applicationContext) // 悬浮窗权限是否仍可用。
        // The toggle reads on only when the saved setting and the overlay permission both hold;
        // otherwise the window is stopped, so a permission revoked in system settings also turns
        // the float off, while the saved setting stays as it is.
        requireView().findViewById<ToggleButton>(R.id.frag_home_float_tb).setToggleState(enabled && hasOverlay)
        if (!enabled || !hasOverlay) {
            FloatWindowManager.getInstance().stop()
        }
        // The top VIP entry is hidden while isInShenHeChannel is true and shown otherwise.
        if (ServerConfigManager.isInShenHeChannel()) {
            requireView().findViewById<LinearLayout>(R.id.home_top_vip).setVisibility(View.GONE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.home_top_vip).setVisibility(View.VISIBLE)
        }
    }

    override fun hideRecommend() {
        requireView().findViewById<RelativeLayout>(R.id.home_recommend_root).setVisibility(View.GONE)
    }

    // every load, failed or not, stops the pull-to-refresh spinner
    override fun hideLoading() {
        super.hideLoading()
        requireView().findViewById<SwipeRefreshLayout>(R.id.voice_fragment_voice_srl).setRefreshing(false)
    }

    /**
     * 初始化首页右上角浮窗开关及其状态切换逻辑。
     */
    private fun initFloatToggle() {
        val savedEnabled = FloatSwitchPrefs.isFloatEnabled() // 读取用户上次期望的开关状态。
        val overlayGranted = FloatWindowManager.getInstance().canDrawOverlays(applicationContext) // 当前是否具备悬浮窗权限。
        // Same rule as refreshFloatState: on only if the setting is saved as on and overlay
        // permission is granted.
        requireView().findViewById<ToggleButton>(R.id.frag_home_float_tb).setToggleState(savedEnabled && overlayGranted)
        requireView().findViewById<ToggleButton>(R.id.frag_home_float_tb).setClickListener(ToggleClickLogger)
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + savedEnabled)
        requireView().findViewById<ToggleButton>(R.id.frag_home_float_tb).setOnStateChangedListener(object :
            ToggleButton.StateChangedListener {
            // Returning true accepts the new state; returning false leaves the toggle as it was,
            // and every blocked path does that.
            override fun onStateChanged(next: Boolean): Boolean {
                // off needs no login, VIP or permission
                if (!next) { setFloatServiceEnabled(false); return true }
                // Switching on checks, in order, payment setup, voice access (a failure shows a
                // toast and opens the payment flow), then record and overlay permissions; the
                // first failure stops the switch.
                if (!PaymentManager.ensureInitialized()) return false
                if (!VoiceAccessChecker.canUseVoice()) {
                    ToastUtil.showToast(StringDecoder.decode(""))
                    PaymentManager.launchFlow(this@HomeFragment.applicationContext, StringDecoder.decode(""))
                    return false
                }
                val recordGranted = ContextCompat.checkSelfPermission(
                    this@HomeFragment.applicationContext,
                    StringDecoder.decode("")
                ) == PackageManager.PERMISSION_GRANTED
                val overlayGrantedNow = FloatWindowManager.getInstance().canDrawOverlays(this@HomeFragment.applicationContext)
                if (!recordGranted || !overlayGrantedNow) {
                    // 条件不足，尝试申请对应权限并阻止本次开关切换。
                    requestFloatPermission(recordGranted, overlayGrantedNow)
                    return false
                } else {
                    Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + next + StringDecoder.decode("") + overlayGrantedNow)
                }
                // 开关意图开启却无窗口权限时，保持原状并申请悬浮窗权限。
                if (next && !overlayGrantedNow) {
                    FloatWindowManager.getInstance().requestPermission(this@HomeFragment.activity)
                    return false
                }
                // Reached only when both permissions are granted.
                setFloatServiceEnabled(next)
                return true
            }
        })
    }

    /**
     * Rebuilds pages and titles in list order, so three categories give three
     * VoicePageListFragment pages and three tab titles, and then rebuilds the tabs.
     */
    fun setVoiceList(list: List<VoiceMainPageBean.VoiceListBean>) {
        this.voiceListBeans = list
        titles = ArrayList()
        if (this.pageFragments == null) {
            this.pageFragments = ArrayList<Fragment>()
        }
        // The same ArrayList instance is reused, so the adapter's getItem sees the new fragments.
        pageFragments!!.clear()
        for (voiceListBean in list) {
            pageFragments!!.add(
                VoicePageListFragment.newInstance(
                    voiceListBean.voiceOneUrl,
                    voiceListBean.voiceOneId,
                    voiceListBean.getVipType()
                )
            )
            titles.add(voiceListBean.voiceOneName)
        }
        if (pagerAdapter == null) {
            this.initViewPager(list)
        } else {
            pagerAdapter!!.notifyDataSetChanged()
        }
        this.initHotTabLayout()
    }

    private fun initHotTabLayout() {
        // runs on every refresh: drop the old listeners first
        requireView().findViewById<ViewPager>(R.id.home_frag_voice_list_vp).clearOnPageChangeListeners()
        requireView().findViewById<TabLayout>(R.id.home_frag_voice_list_tl).clearOnTabSelectedListeners()
        requireView().findViewById<ViewPager>(R.id.home_frag_voice_list_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                (pageFragments!![position] as VoicePageListFragment?)!!.onFirstVisible();
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom tab
        // views have to be set after this call.
        requireView().findViewById<TabLayout>(R.id.home_frag_voice_list_tl).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.home_frag_voice_list_vp))
        for (i in 0..<titles.size) {
            val tab: TabLayout.Tab? = requireView().findViewById<TabLayout>(R.id.home_frag_voice_list_tl).getTabAt(i)
            if (tab != null) {
                tab.setCustomView(createTabView(i))
            }
        }
        requireView().findViewById<TabLayout>(R.id.home_frag_voice_list_tl).addOnTabSelectedListener(object :
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab?> {
            // A selected tab gets the highlight background and the selected text color;
            // createTabView gives tab 0 the same look up front.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val view: View? = tab.customView
                if (view != null) {
                    val tv: TextView? = view.findViewById<TextView?>(R.id.voice_view_layout_voice_list_tv_title)
                    view.findViewById<View>(R.id.voice_view_layout_voice_list_root)
                        .setBackgroundResource(R.drawable.shape_home_tb_title_select)
                    tv!!.setTextColor(ContextCompat.getColor(view.context, R.color.home_tab_text_selected))
                }
            }

            // An unselected tab loses its background and goes back to the normal text color.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view: View? = tab!!.customView
                if (view != null) {
                    val tv: TextView? = view.findViewById<TextView?>(R.id.voice_view_layout_voice_list_tv_title)
                    val root: View? = view.findViewById<View?>(R.id.voice_view_layout_voice_list_root)
                    root!!.background = null
                    tv!!.setTextColor(ContextCompat.getColor(view.context, R.color.home_tab_text_normal))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The limit equals the page count, so every page stays alive offscreen and switching tabs
        // never destroys a page fragment.
        requireView().findViewById<ViewPager>(R.id.home_frag_voice_list_vp).setOffscreenPageLimit(pageFragments!!.size)
        requireView().findViewById<ViewPager>(R.id.home_frag_voice_list_vp).setCurrentItem(0)

        ((pageFragments?.get(0) as VoicePageListFragment?))!!.onFirstVisible()
    }

    /**
     * Goes on only for PermissionUtil.REQUEST_CODE with a fresh checkSelfPermission showing the
     * grant; it then asks for overlay permission and marks the switch-on as pending for
     * resumeFloatAfterPermission.
     */
    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Logger.logMessage(StringDecoder.decode("") + requestCode)
        val audioGranted = requestCode == PermissionUtil.REQUEST_CODE && ContextCompat.checkSelfPermission(
            applicationContext,
            StringDecoder.decode("")
        ) == PackageManager.PERMISSION_GRANTED
        if (!audioGranted) return
        awaitingFloatPermission = true
        FloatWindowManager.getInstance().requestPermission(activity)
    }

    /**
     * 根据当前权限情况决定是申请录音权限还是悬浮窗权限。
     */
    private fun requestFloatPermission(audioGranted: Boolean, overlayGranted: Boolean) {
        // Record permission comes first: when it is missing, only the explanation dialog and the
        // permission launch happen here, and the overlay step follows later in
        // onPermissionsResult.
        if (!audioGranted) {
            FloatPermissionDialog.requestPermission(context, object : FloatPermissionDialog.Callback {
                override fun onGranted(dialogShown: Boolean) {
                    floatGuideShown = true
                    PermissionLauncher.launch(activity, StringDecoder.decode(""), StringDecoder.decode(""), null)
                }

                override fun onDenied(permanentlyDenied: Boolean) {
                }
            })
            return
        }
        if (!overlayGranted) {
            // The pending flag lets resumeFloatAfterPermission finish switching on once the user
            // comes back with overlay permission.
            awaitingFloatPermission = true
            FloatWindowManager.getInstance().requestPermission(activity)
        }
    }

    /**
     * 统一处理开关开启/关闭时的服务与窗口控制，并持久化状态。
     */
    fun setFloatServiceEnabled(open: Boolean) {
        UserSession.record(StringDecoder.decode(""))
        // Switching on starts the float window, disables ReceiverManager and starts
        // ProcessProtectService with an extra; switching off starts the service without it, stops
        // the window and enables the receiver again.
        if (open) {
            FloatWindowManager.getInstance().start(activity)
            ReceiverManager.getInstance().setEnabled(false)
            ProcessProtectService.startWithExtra(activity, "")
        } else {
            ProcessProtectService.start(activity)
            FloatWindowManager.getInstance().stop()
            ReceiverManager.getInstance().setEnabled(true)
        }
        FloatSwitchPrefs.setFloatEnabled(open)
    }

    /**
     * 用户从权限设置页返回后，若已授权则继续执行之前的开启动作。
     */
    fun resumeFloatAfterPermission() {
        if (!awaitingFloatPermission) {
            return  // 当前没有 pending 请求，直接返回。
        }
        val hasOverlay = FloatWindowManager.getInstance().canDrawOverlays(applicationContext) // 再次读取悬浮窗权限，判断是否授权成功。
        if (!hasOverlay) {
            return  // 仍然未授权，保留 pending 状态等待下一次检查。
        }
        // The flag is cleared before switching on, so a second resume returns early and does not
        // start the window again.
        awaitingFloatPermission = false
        setFloatServiceEnabled(true)
        // refreshFloatState then shows the toggle as on, because the setting was just saved as on
        // and the permission is held.
        refreshFloatState()
    }

    override fun createPresenter(): VoiceHomePresenter {
        return VoiceHomePresenter(this)
    }

    override fun showVoiceList(list: List<VoiceMainPageBean.VoiceListBean>) {
        // The spinner is stopped here as well as in hideLoading.
        requireView().findViewById<SwipeRefreshLayout>(R.id.voice_fragment_voice_srl).setRefreshing(false)
        setVoiceList(list)
    }

    @SuppressLint("InflateParams")
    private fun createTabView(index: Int): View? {
        // Inflating with a null parent is why InflateParams is suppressed.
        val vTab: View? = LayoutInflater.from(requireView().findViewById<TabLayout>(R.id.home_frag_voice_list_tl).getContext())
            .inflate(R.layout.voice_view_layout_voice_list_title, null)
        val root: View = vTab!!.findViewById<View>(R.id.voice_view_layout_voice_list_root)
        val tv: TextView? = vTab.findViewById<TextView?>(R.id.voice_view_layout_voice_list_tv_title)
        val symbol: ImageView = vTab.findViewById<ImageView>(R.id.voice_view_layout_voice_list_symbol)
        tv!!.setText(titles[index])

        if (voiceListBeans != null) {
            // A tab shows the VIP mark only for vipType 1 and only while shouldShowSplashAd is
            // false; when voiceListBeans is null the mark keeps its layout default.
            if (voiceListBeans!![index].vipType == 1 && !ServerConfigManager.shouldShowSplashAd()) {
                symbol.setVisibility(View.VISIBLE)
            } else {
                symbol.setVisibility(View.GONE)
            }
        }

        // Tab 0 starts in the selected style because initHotTabLayout always shows page 0 first.
        if (index == 0) {
            root.setBackgroundResource(R.drawable.shape_home_tb_title_select)
            tv.setTextColor(ContextCompat.getColor(vTab.context, R.color.home_tab_text_selected))
        } else {
            root.setBackground(null)
            tv.setTextColor(ContextCompat.getColor(vTab.context, R.color.home_tab_text_normal))
        }
        return vTab
    }

    /**
     * Returns true when call ran at once and false when it waits on the dialog; the permission is
     * marked as requested before call runs, a cancelled dialog never runs it, and a null call
     * throws when it would run.
     */
    fun runAfterPermissionPrompt(call: Runnable?): Boolean {
        if (PermissionChecker.needsPermission(StringDecoder.decode(""))) {
            PermissionDialog.show(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                false,
                object : PermissionDialog.Listener {
                    override fun onConfirm() {
                        PermissionChecker.markRequested(StringDecoder.decode(""))
                        call!!.run()
                    }

                    override fun onCancel() {
                    }
                })
            return false
        }
        call!!.run()
        return true
    }

    /**
     * Each item is tagged bsqitemType 2 before it goes to VoiceListAdapter, and each call replaces
     * the old adapter and layout manager with new ones.
     */
    override fun showRecommend(recommendData: VoiceRecommendData) {
        requireView().findViewById<RelativeLayout>(R.id.home_recommend_root).setVisibility(View.VISIBLE)
        val voiceOneList = recommendData.voiceOneList
        for (voiceOneListBean: VoiceDataBean.VoiceListBean.VoiceOneListBean in voiceOneList) {
            voiceOneListBean.bsqitemType = 2
        }

        // Full access is read once per call and passed to every comparison.
        val accessible: Boolean = VoiceAccessChecker.hasFullAccess()

        try {
            // Items the user cannot open sort before accessible ones, and items in the same group
            // compare equal; Collections.sort is stable, so locked A, free B and locked C become
            // A, C, B, and with full access nothing moves.
            Collections.sort(voiceOneList, object : Comparator<VoiceDataBean.VoiceListBean.VoiceOneListBean> {
                override fun compare(o1: VoiceDataBean.VoiceListBean.VoiceOneListBean, o2: VoiceDataBean.VoiceListBean.VoiceOneListBean): Int {
                    val o1Accessible: Boolean = isBeanAccessible(o1, accessible)
                    val o2Accessible: Boolean = isBeanAccessible(o2, accessible)
                    if (o1Accessible && o2Accessible) {
                        return 0
                    }
                    if (o1Accessible || o2Accessible) {
                        return if (o1Accessible) 1 else -1
                    }
                    return 0
                }
            })
        } catch (e: Exception) {
            // A failing sort is only logged, and the list is shown in whatever order it was left
            // in.
            Logger.logMessage(StringDecoder.decode("") + e.message)
            e.printStackTrace()
        }
        // Copied into a new list typed as BaseItemBean, the element type VoiceListAdapter takes.
        val tempVoiceOneList: ArrayList<BaseItemBean> = ArrayList<BaseItemBean>(voiceOneList)

        val recommendAdapter: VoiceListAdapter = VoiceListAdapter(activity, tempVoiceOneList, -1, 0, requireView().findViewById<RecyclerView>(R.id.home_recommend_rlv))
        val layoutManager: LinearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.home_recommend_rlv).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.home_recommend_rlv).setAdapter(recommendAdapter)
    }

    private fun isBeanAccessible(bean: VoiceDataBean.VoiceListBean.VoiceOneListBean, fullAccess: Boolean): Boolean {
        // An item is accessible when it is free (getVoiceTwoIsVip is 0), unlocked by its id, or
        // covered by full access.
        return bean.getVoiceTwoIsVip() == 0 || VoiceAccessChecker.isVoiceUnlocked(bean.getVoiceTwoId()) || fullAccess
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
