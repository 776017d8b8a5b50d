/*
 * Shows audio entries in a RecyclerView list, each with a name, a formatted duration and a play or
 * pause icon. Tapping a row stops the current player, cancels any tap still waiting, hides the
 * panel and marks that row selected. After a stored number of seconds it plays or downloads the
 * row's path. The adapter keeps one selected index, and bind compares each position with it to
 * pick the icon. Completion or error resets that index to -1.
 */
package com.dl.uu.voice.utils.floatwindow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.audio.util.AppManager
import app.audio.util.AudioPlayer
import app.audio.util.Logger
import app.audio.util.MaxPanel
import app.audio.util.PositionCodec
import app.audio.util.PreferenceStore
import app.audio.util.StringDecoder
import com.dl.uu.voice.change.R
import com.dl.uu.voice.change.databinding.ItemFloatWindowVoiceBinding
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every holder shares panelListener: hide runs on each tap, and stop runs when playback ends or
 * fails.
 */
class FloatWindowAdapter(val panelListener: MaxPanel.Listener) : RecyclerView.Adapter<FloatWindowAdapter.VoiceViewHolder>() {

    /**
     * Holders call back through this to change the adapter's selection. Both methods post to the
     * main thread, because select is called from an IO coroutine.
     */
    interface SelectionListener {
        fun select(position: Int)
        fun reset()
    }

    private val items = LinkedList<AudioAttribute>()
    /**
     * Index of the playing row, or -1 for none, so at most one row shows the pause icon.
     */
    private var selectedPosition: Int = -1
    // the stored delay (-1 = none)
    private var delaySeconds = PreferenceStore.getInstance(AppManager.getInstance().context).getInt(StringDecoder.decode(""), 2).coerceAtLeast(0)
    /**
     * Replaces the whole list and redraws every row. selectedPosition is left as it is.
     */
    fun setItems(dataset: List<AudioAttribute>) {
        items.clear()
        items.addAll(dataset)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceViewHolder {
        val binding = ItemFloatWindowVoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Each holder gets its own listener object, but all of them write this adapter's
        // selectedPosition.
        val listener = object : SelectionListener {
            override fun select(position: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    selectedPosition = position
                    // A full redraw also restores the play icon on the row that was selected
                    // before.
                    notifyDataSetChanged()
                }
            }

            override fun reset() {
                GlobalScope.launch(Dispatchers.Main) {
                    selectedPosition = -1
                    notifyDataSetChanged()
                }
            }
        }
        return VoiceViewHolder(binding, delaySeconds, panelListener, listener)
    }

    override fun onBindViewHolder(holder: VoiceViewHolder, position: Int) {
        val isSelected = selectedPosition == position
        holder.bind(items[position], isSelected)
    }

    class VoiceViewHolder(private val binding: ItemFloatWindowVoiceBinding, private val delaySeconds: Int, private val panelListener: MaxPanel.Listener, private val listener: SelectionListener) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Stops the audio playing now before the new tap is queued.
                AudioPlayer.getInstance().release()
                // A tap still in its delay is cancelled, so only the latest tap plays.
                playJob?.cancel()
                panelListener.hide()
                // the tapped item's path: the row may show another item once the delay is over
                val path = binding.tvVoice.tag as String
                // Mark the item as playing, wait, then start playback on the main thread
                playJob = GlobalScope.launch (Dispatchers.IO){
                    // adapterPosition is read when this coroutine runs, and the pause icon shows
                    // during the wait.
                    listener.select(adapterPosition)
                    // Seconds become milliseconds: a delay of 2 waits 2000 ms. Cancelling the job
                    // here ends it before anything plays.
                    delay(delaySeconds * 1000L)

                    withContext(Dispatchers.Main){
                        Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + path)
                        AudioPlayer.getInstance().playOrDownload(path, object : AudioPlayer.PlayListener {
                            // Completion and error both stop the panel and clear the selection,
                            // which returns the row's icon to play.
                            override fun onCompletion() {
                                panelListener.stop()
                                listener.reset()
                            }

                            override fun onError() {
                                panelListener.stop()
                                listener.reset()
                            }

                            override fun onPrepared(durationSeconds: Int) {

                            }

                        })
                    }
                }
            }
        }

        companion object {
            // one pending play for all rows: a new one cancels the last
            private var playJob : Job? = null
        }

        /**
         * Saving the path in the tag lets the click handler read the item from this row's latest
         * bind.
         */
        fun bind(item: AudioAttribute, isSelected: Boolean) {
            binding.tvVoice.text = item.mName
            binding.tvDuration.text = PositionCodec.format(item.time).toString()
            binding.tvVoice.tag = item.path
            // The icon shows pause only for the selected row. Every other row shows play.
            if (isSelected) {
                binding.imgIc.setImageResource(R.drawable.ic_pause_20dp)
            } else {
                binding.imgIc.setImageResource(R.drawable.ic_play_arrow_20dp)
            }
        }
    }
}
