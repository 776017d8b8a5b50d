/*
 * A guide screen that loops a bundled video and walks the user through three guide images before
 * sending them to the main screen. initData wires the video listeners, loads the URI at videoIndex
 * and starts playback, while bindListeners shows the image at imageIndex and advances it on each
 * tap. After the last image a stored flag is set so later visits skip straight to main. The use
 * button either goes to main or starts the payment flow, depending on the server's force-VIP
 * setting. Lifecycle callbacks pause, resume and stop the video.
 */
package com.dl.uu.voice.ui.act

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import app.audio.util.ErrorReporter
import app.audio.util.VipGuideView
import app.audio.util.PaymentManager
import app.audio.util.PrefsStore
import app.audio.util.ServerConfigManager
import app.audio.util.StringDecoder
import app.audio.util.SingleClickListener
import app.audio.util.VoiceVipGuidePresenter
import com.dl.uu.voice.change.R
import com.dl.uu.voice.common.base.BaseActivity

class VoiceVipGuideActivity : BaseActivity<VoiceVipGuidePresenter?>(),
    VipGuideView {
    // the guide video: the raw resource the payment config names
    val videoUris: Array<String> by lazy { arrayOf("android.resource://$packageName/" + R.raw.app_pay_guide_video) }
    /**
     * Only grows or wraps, and loadVideo reduces it modulo videoUris.size, so with one URI every
     * value selects entry 0.
     */
    var videoIndex: Int = 0

    /**
     * Stays between 0 and guideImageIds.size - 1, which is 0 to 2 with three images.
     */
    var imageIndex: Int = 0

    override fun initData() {
        // This may already call jumpToMain when the stored flag is set, yet initData still loads
        // and starts the video afterwards.
        setupVideoListeners()
        loadVideo()
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view).start()
    }

    override fun initView() {
        super.initView()
        val skipTv = findViewById<TextView>(R.id.voice_activity_vip_guide_throw)
        skipTv.setOnClickListener(object : SingleClickListener() {
            override fun onClick(v: View?) {
                MainActivity.navigateToMain(
                    this@VoiceVipGuideActivity,
                    0
                )
                finish()
            }
        })
    }


    override fun bindListeners() {
        findViewById<ImageView>(R.id.voice_activity_play_guide_bg).setImageResource(
            guideImageIds[imageIndex % guideImageIds.size]
        )
        // Each tap shows the next guide image; after the last one the guide is marked as seen
        findViewById<ImageView>(R.id.voice_activity_play_guide_bg).setOnClickListener {
            // The log key ends with the 1-based number of the tapped image, so the first image
            // logs 1.
            ErrorReporter.log(
                StringDecoder.decode("") + (imageIndex + 1),
                StringDecoder.decode("")
            )
            // With three images, taps at index 0 and 1 advance to 1 and 2, and the tap at index 2
            // takes the else branch.
            if (imageIndex < guideImageIds.size - 1) {
                imageIndex++
                findViewById<ImageView>(R.id.voice_activity_play_guide_bg).setImageResource(
                    guideImageIds[imageIndex % guideImageIds.size]
                )
            } else {
                PrefsStore.put(StringDecoder.decode(""), true)
                jumpToMain()
            }
        }
        findViewById<TextView>(R.id.voice_activity_vip_guide_tv_use).setOnClickListener {
            // When force-VIP is off this button acts like skip; otherwise it logs an event, opens
            // the payment flow and closes this screen.
            if (!ServerConfigManager.isForceVip()) {
                MainActivity.navigateToMain(this, 0)
                finish()
                return@setOnClickListener
            }
            ErrorReporter.log(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            PaymentManager.launchFlow(this, StringDecoder.decode(""))
            finish()
        }
    }

    private fun jumpToMain() {
        MainActivity.navigateToMain(this, 0)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopPlayback releases the video's player so playback does not outlive the activity.
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view).pause()
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view).stopPlayback()
    }


    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view).pause()
        try {
            // Passing 0, 0 turns off the transition animation, and any exception from it is
            // ignored.
            overridePendingTransition(0, 0)
        } catch (ignored: Exception) {
        }
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only when returning from the stopped state; if the video is not playing
        // by then, the guide is left for the main screen.
        if (!findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view).isPlaying) {
            jumpToMain()
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view).resume()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_guide
    }

    override fun useStatusBarTint(): Boolean {
        return false
    }

    private fun setupVideoListeners() {
        // Restart the video on completion and keep it looping
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view)
            .setOnCompletionListener(MediaPlayer.OnCompletionListener { mp: MediaPlayer? ->
                mp!!.start()
                mp.setLooping(true)
            })
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view)
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (videoUris.size <= 1) {
                    return@OnClickListener
                }
                videoIndex++
                loadVideo()
            })
        findViewById<ImageView>(R.id.voice_vip_guide_left_arrow).setOnClickListener { v: View? ->
            videoIndex = (videoIndex + videoUris.size - 1) % videoUris.size
            loadVideo()
        }
        findViewById<ImageView>(R.id.voice_vip_guide_right_arrow).setOnClickListener { v: View? ->
            videoIndex++
            loadVideo()
        }
        // With only one video the arrows are hidden because cycling would replay the same URI.
        if (videoUris.size <= 1) {
            findViewById<ImageView>(R.id.voice_vip_guide_left_arrow).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.voice_vip_guide_right_arrow).setVisibility(View.GONE)
        }
        // The flag is the one written after the last guide image, so a user who finished the guide
        // is sent straight to main.
        if (PrefsStore.getBoolean(StringDecoder.decode(""), false)) {
            jumpToMain()
        }
    }

    private fun loadVideo() {
        // The modulo maps a growing index onto the array, so index 4 with three URIs plays entry
        // 1.
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view).setVideoURI(
            Uri.parse(videoUris.get(videoIndex % videoUris.size))
        )
        findViewById<VideoView>(R.id.voice_activity_vip_guide_video_view)
            .setOnCompletionListener(MediaPlayer.OnCompletionListener { mp: MediaPlayer? ->
                mp!!.start()
                mp.setLooping(true)
            })
    }

    override fun createPresenter(): VoiceVipGuidePresenter {
        return VoiceVipGuidePresenter(this)
    }

    companion object {
        /**
         * bindListeners uses this array's size to decide which tap is the last one.
         */
        private val guideImageIds = intArrayOf(
            R.mipmap.voice_vip_guide1,
            R.mipmap.voice_vip_guide2,
            R.mipmap.voice_vip_guide3
        )
    }
}
