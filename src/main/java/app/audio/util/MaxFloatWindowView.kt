/*
 * Builds the expanded floating-window panel inside childView: init wires click handlers that pass
 * panel numbers to hostView, reads a stored delay as a countdown, and fills a RecyclerView through
 * FloatWindowAdapter. Lists of AudioAttribute are built on the IO dispatcher from CollectManager,
 * cached in localAttributes or remoteAttributes, and handed to the adapter on the main thread. The
 * adapter calls back through Listener, whose hide starts the per-second countdown and whose stop
 * resets its text. All background work runs in GlobalScope, and only countdownJob is kept so a
 * running countdown can be cancelled when it restarts.
 */
package app.audio.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dl.uu.voice.bean.MineVoiceInfoBean
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean
import com.dl.uu.voice.change.R
import com.dl.uu.voice.ui.service.ProcessProtectService
import com.dl.uu.voice.utils.floatwindow.AudioAttribute
import com.dl.uu.voice.utils.floatwindow.FloatWindowAdapter
import com.dl.uu.voice.utils.floatwindow.MinFloatWindowDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaxFloatWindowView(
    private val context: Context,
    private val hostView: MinFloatWindowDelegate,
    private val childView: ViewGroup
) {

    private lateinit var adapter: FloatWindowAdapter
    private var countdownView: TextView? = null
    /**
     * Starting value of the countdown in seconds. It is never negative after init, and 0 means the
     * countdown view is hidden rather than run.
     */
    private var countdown = 0
    private var countdownJob: Job? = null
    /**
     * Null means the list was never requested. It is set to an empty list before the fetch starts,
     * so later calls reuse it.
     */
    private var localAttributes: ArrayList<AudioAttribute>? = null
    private var remoteAttributes: ArrayList<AudioAttribute>? = null

    init {
        //入口跳转
        childView.findViewById<View>(R.id.voice_float_max_enter_app_btn).setOnClickListener {
            DeviceUtil.openApp(context)
        }
        countdownView = childView.findViewById(R.id.float_window_countdown)

        //我的变声
        childView.findViewById<View>(R.id.voice_float_max_mine_vchange_ll).setOnClickListener {
            hostView.showPanel(6)
        }
        //延时
        childView.findViewById<View>(R.id.voice_float_max_delay_ll).setOnClickListener {
            hostView.showPanel(3)
        }
        //我的语音
        childView.findViewById<View>(R.id.voice_float_max_mine_voice_ll).setOnClickListener {
            hostView.showPanel(4)
        }

        //我的收藏
        childView.findViewById<View>(R.id.voice_float_max_mine_collect_ll)
            .setOnClickListener {
                hostView.showPanel(5)
            }
        // the countdown follows the stored delay (-1 = none)
        countdown = PreferenceStore.getInstance(AppManager.getInstance().context).getInt(StringDecoder.decode(""), 2).coerceAtLeast(0)
        // A stored -1 is clamped to 0 here, which makes startCountdown hide the view instead of
        // ticking.
        countdownView!!.text = countdown.toString()
        // The adapter is created and attached before the first list load, whose results reach it
        // through setItems.
        initAdapter()
        showInitialPanel()
        bindCounts()
        bindWindowButtons()
    }


    private fun showInitialPanel() {
        onPanelSelected(0)
    }

    private fun loadCachedAttributes() {
        val cached = localAttributes
        if (cached == null) {
            // Assigning the empty list first means a second call during the fetch takes the else
            // branch and shows what the list holds so far, instead of starting another fetch.
            localAttributes = ArrayList()
            // quick list: my voices; durations in ms, as PositionCodec shows them
            fetchAttributes(localAttributes!!) { CollectManager.getVoiceList().map { val v = it as MineVoiceInfoBean; AudioAttribute(v.getTitle(), v.getDuration() * 1000L, v.getPath()) } }
        } else {
            setItems(cached)
        }
    }

    private fun fetchRemoteAttributes() {
        val cached = remoteAttributes
        if (cached == null) {
            remoteAttributes = ArrayList()
            GlobalScope.launch(Dispatchers.IO) {
                // Results gather in a separate list and join remoteAttributes only on the main
                // thread, unlike fetchAttributes, which appends on the IO thread.
                val result = ArrayList<AudioAttribute>()
                // the collection
                CollectManager.getCollectList().forEach { val c = it as VoiceTypeDetailItemBean; result.add(AudioAttribute(c.getName(), c.getDuration() * 1000L, c.getUrl())) }

                withContext(Dispatchers.Main) {
                    remoteAttributes!!.addAll(result)
                    Logger.e(StringDecoder.decode(""), result.toString())
                    setItems(remoteAttributes!!)
                }
            }
        } else {
            setItems(cached)
        }
    }

    private fun onPanelSelected(type: Int) {
        // Type 2 maps to an empty method, and any other value does nothing.
        when (type) {
            0 -> loadCachedAttributes()
            1 -> fetchRemoteAttributes()
            2 -> placeholder()
        }
    }


    private fun bindWindowButtons() {
        childView.findViewById<View>(R.id.voice_float_max_pack_up_window_btn).setOnClickListener {
            ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode(""))
            hostView.showPanel(1)
        }
        childView.findViewById<View>(R.id.voice_float_max_finish_window_ll).setOnClickListener {
            val context = childView.context
            // The release call depends on whether the app is in the foreground; after that the
            // service is started and the window is closed last.
            if (DeviceUtil.isAppForeground(context)) {
                ReceiverManager.getInstance().release(true)
            } else {
                ReceiverManager.getInstance().releaseAll()
            }
            ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode(""))
            ProcessProtectService.start(AppManager.getInstance().context)
            FloatWindowController.getInstance().close()
        }
    }


    /**
     * The fetcher runs on IO and its result is appended to target, the cached list passed in, so
     * the whole list goes to the adapter. loadCachedAttributes calls this only while its cache was
     * null, which keeps entries from being appended twice.
     */
    private fun fetchAttributes(
            target: ArrayList<AudioAttribute>,
            fetcher: () -> List<AudioAttribute>
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            // fetch async
            val result = fetcher()
            target.addAll(result)
            withContext(Dispatchers.Main) {
                setItems(target)
            }
        }
    }

    private fun setItems(data: List<AudioAttribute>) {
        adapter.setItems(data)
    }

    /**
     * With countdown 3, the view shows 2, 1 and 0 one second apart and then turns INVISIBLE. With
     * countdown 0 it is set to GONE at once and no job starts.
     */
    fun startCountdown() {
        if (countdown == 0) {
            countdownView!!.visibility = View.GONE
            return
        }
        countdownView!!.visibility = View.VISIBLE

        var total = countdown
        if (total <= 0) return

        // A job that is still running is cancelled and its text reset to the full value, so two
        // loops never write numbers into the same view.
        countdownJob?.let {
            if (!it.isCancelled) {
                try {
                    it.cancel()
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
                    countdownView!!.text = countdown.toString()
                } catch (e: Exception) {
                    Logger.e(StringDecoder.decode(""), Log.getStackTraceString(e))
                }
            }
        }
        countdownJob = GlobalScope.launch(Dispatchers.IO) {
            // ticks once per second, then hides the countdown
            val last = total
            // Each step lowers total before its one-second wait and writes the new value after it,
            // so the text never shows the starting number again.
            for (step in 0 until last) {
                total--
                delay(1000)
                withContext(Dispatchers.Main) {
                    try {
                        // The view is checked again on the main thread before each write, and
                        // failures are logged instead of ending the loop.
                        if (countdownView != null) {
                            Log.d(StringDecoder.decode(""), total.toString())
                            countdownView!!.text = total.toString()
                        }
                    } catch (e: Exception) {
                        Logger.e(StringDecoder.decode(""),
                            Log.getStackTraceString(e))
                    }
                }
            }
            withContext(Dispatchers.Main) {
                countdownView!!.visibility = View.INVISIBLE
            }
        }
    }

    private fun initAdapter() {
        // The anonymous Listener routes adapter events back into this class's countdown.
        adapter = FloatWindowAdapter(object : Listener {
            override fun onCountdownChanged() {
                countdownView!!.text = countdown.toString()
            }

            override fun onStartCountdown() {
                startCountdown()
            }
        })
        childView.findViewById<RecyclerView>(R.id.voice_float_max_rlv).adapter = adapter
    }

    //私有方法区
    @SuppressLint("")
    private fun bindCounts() {
        val delayText = childView.findViewById<TextView>(R.id.voice_float_max_delay_tv)
        val preference = PreferenceStore.getInstance(AppManager.getInstance().context)
        val value = preference.getInt(StringDecoder.decode(""), 2)
        // -1 selects a fixed text; any other value, with default 2, is placed between a decoded
        // prefix and suffix.
        if (value == -1) {
            delayText.text = StringDecoder.decode("")
        } else {
            delayText.text = StringDecoder.decode("") + value + StringDecoder.decode("")
        }
        val voiceCountText = childView.findViewById<TextView>(R.id.voice_float_max_mine_voice_number_tv)
        val countVoice = CollectManager.getVoiceCount()
        // Counts appear in parentheses, for example 4 voices gives "(4)".
        voiceCountText.text = "($countVoice)"
        val collectCountText = childView.findViewById<TextView>(R.id.voice_float_max_mine_collect_number_tv)
        val countCollect = CollectManager.getCollectCount()
        collectCountText.text = "($countCollect)"
    }

    private fun placeholder() {}

    // FloatWindowAdapter takes it as a MaxPanel.Listener: hide = start the countdown, stop = reset it
    interface Listener : MaxPanel.Listener {
        fun onCountdownChanged()

        fun onStartCountdown()

        /**
         * hide and stop get bodies here, so an implementation needs only the two new methods, as
         * initAdapter shows.
         */
        override fun hide() = onStartCountdown()

        override fun stop() = onCountdownChanged()
    }

}
