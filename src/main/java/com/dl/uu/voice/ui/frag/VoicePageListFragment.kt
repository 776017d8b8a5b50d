/*
 * Loads the voice packages of one tab from the URL in its arguments the first time the tab is
 * shown. It flattens the groups of the response into one list and shows them in a three-column
 * grid. The loaded flag limits the request to once per fragment instance unless it fails. items
 * keeps the result, so showList can rebuild the adapter whenever both the view and the data are
 * ready.
 */
package com.dl.uu.voice.ui.frag

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.util.ApiCallback
import app.audio.util.BasePresenter
import app.audio.util.CodedException
import app.audio.util.HttpClient
import com.dl.uu.voice.adapter.VoiceListAdapter
import com.dl.uu.voice.bean.VoiceDataBean
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseFragment
import com.dl.uu.voice.utils.VoiceGridItemDecoration
import com.sdk.globals.payment.bean.BaseItemBean

/** One home tab: the packages of a voice type in a 3-column grid, loaded when the tab is first shown. */
class VoicePageListFragment : BaseFragment<BasePresenter<*>?>() {

    /**
     * Set before the request starts, so repeated visibility calls while it is in flight send
     * nothing more; it is cleared only on error.
     */
    private var loaded = false
    private var items: ArrayList<BaseItemBean>? = null

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_ONE_ID = "oneId"
        private const val ARG_VIP_TYPE = "vipType"

        @JvmStatic
        fun newInstance(url: String?, oneId: Int, vipType: Int): VoicePageListFragment {
            val fragment = VoicePageListFragment()
            val args = Bundle()
            args.putString(ARG_URL, url)
            args.putInt(ARG_ONE_ID, oneId)
            args.putInt(ARG_VIP_TYPE, vipType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.voice_fragment_layout_voice_page_list

    override fun createPresenter(): BasePresenter<*>? = null

    override fun initView(rootView: View?) {
        super.initView(rootView)
        val rv = rootView!!.findViewById<RecyclerView>(R.id.voice_fragment_voice_page_list_rlv)
        rv.layoutManager = GridLayoutManager(activity, 3)
        rv.addItemDecoration(VoiceGridItemDecoration())
        // Does nothing until items are loaded; this covers a view that is rebuilt after the data
        // has already arrived.
        showList()
    }

    // the pager shows this page, also one that it restored with the home (which calls onFirstVisible on its new pages)
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) onFirstVisible()
    }

    override fun onFirstVisible() {
        if (loaded) return
        loaded = true
        HttpClient.getInstance().request(
            arguments?.getString(ARG_URL),
            null,
            object : ApiCallback<VoiceDataBean>() {
                override fun onSuccess(data: VoiceDataBean?) {
                    val list = ArrayList<BaseItemBean>()
                    // Each group's voiceOneList is appended in order; a null response, list or
                    // group adds nothing, which can leave an empty grid.
                    data?.voiceList?.forEach { bean -> bean.voiceOneList?.let { list.addAll(it) } }
                    items = list
                    showList()
                }

                override fun onError(e: CodedException?) {
                    // Lets the next visibility call send the request again.
                    loaded = false
                }
            },
            VoiceDataBean::class.java,
            true
        )
    }

    private fun showList() {
        // Returns quietly unless data, view and activity are all present; the loaded items stay
        // kept for a later call.
        val list = items ?: return
        val root = rootView ?: return
        val act = activity ?: return
        val rv = root.findViewById<RecyclerView>(R.id.voice_fragment_voice_page_list_rlv)
        // Each call builds a new adapter; missing arguments give 0 for the id and the VIP type.
        rv.adapter = VoiceListAdapter(act, list, arguments?.getInt(ARG_ONE_ID) ?: 0, arguments?.getInt(ARG_VIP_TYPE) ?: 0, rv)
    }
}
