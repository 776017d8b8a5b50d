/*
 * Hosts a single system-overlay view and swaps it on request. showPanel always tears down the
 * current view first, builds the chosen layout, wires its buttons back into showPanel, and
 * attaches it through the WindowManager. State carried between panels: currentView is what gets
 * detached; onPanelClosed is the shown panel's cleanup, run at most once on the next swap or
 * dismiss; panelTimer is a pending delayed-play countdown. ballParams outlives the ball view, so
 * its dragged position is reused. The voice-change flow moves from the record panel to the effect
 * panel when a take is saved.
 */
package com.dl.uu.voice.utils.floatwindow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.adapter.FloatMineVoiceAdapter;
import com.dl.uu.voice.adapter.VoiceDelayFloatAdapter;
import com.dl.uu.voice.bean.DelayVoicePlayInfoBean;
import com.dl.uu.voice.bean.VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.change.databinding.LayoutFloatWindowMaxBinding;
import com.dl.uu.voice.change.databinding.VoiceViewFloatWindowChangeRecordBinding;
import com.dl.uu.voice.change.databinding.VoiceViewFloatWindowChangeVoiceBinding;
import com.dl.uu.voice.change.databinding.VoiceViewFloatWindowDelayBinding;
import com.dl.uu.voice.change.databinding.VoiceViewFloatWindowMineCollectionBinding;
import com.dl.uu.voice.change.databinding.VoiceViewFloatWindowMineVoiceBinding;
import com.dl.uu.voice.ui.view.LongClickButton;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.ArrayList;
import java.util.List;

import app.audio.util.AudioPlayer;
import app.audio.util.CollectManager;
import app.audio.util.FilePaths;
import app.audio.util.MaxFloatWindowView;
import app.audio.util.PlayerCallback;
import app.audio.util.RecordListener;
import app.audio.util.ToastUtil;
import app.audio.util.VoiceEffectPlayer;
import app.audio.util.VoiceRecorder;

/**
 * The float window host: one overlay view at a time, chosen by showPanel(type):
 * 1 ball, 2 big panel, 3 delay, 4 my voices, 5 my collection, 6 voice change (hold to record, then pick an effect).
 */
public class MinFloatWindowDelegate {

    /**
     * Seconds offered after the "none" entry in the delay panel, in this order.
     */
    private static final int[] DELAY_SECONDS = {1, 2, 3, 4, 5};

    /**
     * Wrapped in R.style.AppTheme, so every inflated overlay layout resolves theme attributes from
     * it whatever context is passed in. The WindowManager still comes from the original context.
     */
    private final Context context;
    private final WindowManager windowManager;
    private View currentView;
    private WindowManager.LayoutParams ballParams;
    /**
     * Cleanup for the panel on screen. A panel sets it while building its view, and removeCurrent
     * runs and clears it.
     */
    private Runnable onPanelClosed;
    /**
     * The running delayed-play countdown, or null once it has finished or been cancelled.
     */
    private CountDownTimer panelTimer;

    public MinFloatWindowDelegate(Context context) {
        this.context = new ContextThemeWrapper(context, R.style.AppTheme);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * An unknown type only removes the current view, leaving nothing on screen.
     */
    public void showPanel(int type) {
        removeCurrent();
        switch (type) {
            case 1:
                showBall();
                break;
            case 2:
                showMaxPanel();
                break;
            case 3:
                showDelayPanel();
                break;
            case 4:
                showMineVoicePanel();
                break;
            case 5:
                showCollectionPanel();
                break;
            case 6:
                showVoiceChangePanel();
                break;
            default:
        }
    }

    /** Removes the float window. */
    public void dismiss() {
        removeCurrent();
    }

    /**
     * Cleanup runs and is nulled before the view goes, so a panel's playback or recorder is
     * stopped once even if several removals follow. Cancelling the timer keeps a countdown from
     * firing a play after its panel is gone.
     */
    private void removeCurrent() {
        if (onPanelClosed != null) {
            onPanelClosed.run();
            onPanelClosed = null;
        }
        if (panelTimer != null) {
            panelTimer.cancel();
            panelTimer = null;
        }
        if (currentView != null) {
            windowManager.removeView(currentView);
            currentView = null;
        }
    }

    private WindowManager.LayoutParams newParams(int width, int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable: the overlay gets touches on itself but no keyboard focus, and touches
        // outside it pass to whatever is below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = gravity;
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private View inflate(int layoutId) {
        // Inflated without a parent, so the layout root's own LayoutParams are dropped; size and
        // placement come from the WindowManager params given to attach.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    private void attach(View view, WindowManager.LayoutParams params) {
        windowManager.addView(view, params);
        // currentView is set only after addView returns, so removeCurrent never tries to remove a
        // view that was not added.
        currentView = view;
    }

    private WindowManager.LayoutParams panelParams() {
        return newParams(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** Back (voice_float_max_delay_back) returns to the big panel; pack-up folds to the ball. */
    private void bindNavigation(View panel, int packUpId) {
        panel.findViewById(R.id.voice_float_max_delay_back).setOnClickListener(v -> showPanel(2));
        // 0 means the panel has no pack-up button, as the effect panel passes. The back button
        // must always exist, since its lookup is used unchecked.
        if (packUpId != 0) {
            panel.findViewById(packUpId).setOnClickListener(v -> showPanel(1));
        }
    }

    // 1: the ball; drag to move it, tap to open the big panel
    @SuppressLint("ClickableViewAccessibility")
    private void showBall() {
        View ball = inflate(R.layout.voice_view_float_ball);
        // Created once and kept, so the ball reappears where it was last dragged. The first time,
        // it sits at the left edge a third of the way down the screen.
        if (ballParams == null) {
            ballParams = newParams(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            ballParams.y = context.getResources().getDisplayMetrics().heightPixels / 3;
        }
        // Moves within this distance still count as a tap rather than a drag.
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Posted, so removing this ball and opening the big panel happen after the current touch
        // dispatch returns.
        ball.setOnClickListener(v -> v.post(() -> showPanel(2)));
        ball.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = ballParams.x;
                        startY = ballParams.y;
                        moved = false;
                        // Consuming the down keeps the rest of the gesture coming here. The
                        // window's position is saved so that later moves are applied as offsets
                        // from it.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        // Once a move leaves the slop square, the gesture stays a drag even if the
                        // finger comes back. With slop 8, a 10 px move sets moved, and from then
                        // on the ball follows the raw finger offset exactly.
                        if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                            moved = true;
                        }
                        if (moved) {
                            ballParams.x = startX + dx;
                            ballParams.y = startY + dy;
                            windowManager.updateViewLayout(v, ballParams);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Only an undragged gesture is a tap. Because this listener consumes every
                        // event, the click listener fires only through this performClick.
                        if (!moved) {
                            v.performClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        attach(ball, ballParams);
    }

    // 2: the big panel (MaxFloatWindowView)
    private void showMaxPanel() {
        LayoutFloatWindowMaxBinding binding = LayoutFloatWindowMaxBinding.bind(inflate(R.layout.layout_float_window_max));
        new MaxFloatWindowView(context, this, binding.getRoot());
        attach(binding.getRoot(), panelParams());
    }

    // 3: the delay before a tapped voice plays
    private void showDelayPanel() {
        View view = VoiceViewFloatWindowDelayBinding.bind(inflate(R.layout.voice_view_float_window_delay)).getRoot();
        List<BaseItemBean> items = new ArrayList<>();
        // The "none" entry carries -1; every other entry carries its second count.
        items.add(new DelayVoicePlayInfoBean(context.getString(R.string.float_delay_none), -1));
        for (int second : DELAY_SECONDS) {
            items.add(new DelayVoicePlayInfoBean(context.getString(R.string.float_delay_seconds, second), second));
        }
        RecyclerView rv = view.findViewById(R.id.voice_float_max_delay_rl);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new VoiceDelayFloatAdapter(items));
        bindNavigation(view, R.id.voice_float_max_pack_up_window_btn);
        attach(view, panelParams());
    }

    // 4: my voices (recordings)
    private void showMineVoicePanel() {
        final View view = VoiceViewFloatWindowMineVoiceBinding.bind(inflate(R.layout.voice_view_float_window_mine_voice)).getRoot();
        final FloatMineVoiceAdapter adapter = new FloatMineVoiceAdapter(CollectManager.getVoiceList());
        adapter.setPlayListener((bean, delay) -> {
            // Locked while the countdown runs and unlocked in the finish callback, right before
            // the voice plays.
            adapter.setClickLocked(true);
            startPanelCountdown(view, delay, () -> {
                adapter.setClickLocked(false);
                adapter.playVoice(bean);
            });
        });
        RecyclerView rv = view.findViewById(R.id.voice_float_max_mine_voice_rl);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        bindNavigation(view, R.id.voice_float_mine_pack_up_window_btn);
        // Leaving this panel in any way stops whatever the adapter is playing.
        onPanelClosed = adapter::stopPlayback;
        attach(view, panelParams());
    }

    // 5: my collection
    private void showCollectionPanel() {
        final View view = VoiceViewFloatWindowMineCollectionBinding.bind(inflate(R.layout.voice_view_float_window_mine_collection)).getRoot();
        final FloatCollectionVoiceAdapter adapter = new FloatCollectionVoiceAdapter(CollectManager.getCollectList());
        adapter.setPlayCallback((bean, delay) -> {
            adapter.setLoading(true);
            startPanelCountdown(view, delay, () -> {
                adapter.setLoading(false);
                adapter.playVoice(bean);
            });
        });
        RecyclerView rv = view.findViewById(R.id.voice_float_max_delay_rl);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        bindNavigation(view, R.id.voice_float_max_pack_up_window_btn);
        onPanelClosed = adapter::stopPlayback;
        attach(view, panelParams());
    }

    /** Shows the panel's countdown (voice_float_count_down_*) for the delay, then runs the play. */
    private void startPanelCountdown(View panel, int seconds, Runnable then) {
        // A new request cancels the old countdown, whose onFinish then never runs, so only the
        // latest tapped voice plays.
        if (panelTimer != null) {
            panelTimer.cancel();
        }
        final View root = panel.findViewById(R.id.voice_float_count_down_root);
        final TextView tv = panel.findViewById(R.id.voice_float_count_down_tv);
        root.setVisibility(View.VISIBLE);
        tv.setText(String.valueOf(seconds));
        panelTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 2400 ms left shows 3, 1001 ms shows 2, 1000 ms shows
                // 1.
                tv.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared first, so the field no longer holds a finished timer when the play runs.
                panelTimer = null;
                root.setVisibility(View.GONE);
                then.run();
            }
        };
        panelTimer.start();
    }

    // 6: voice change, step 1: hold the button to record
    private void showVoiceChangePanel() {
        View view = VoiceViewFloatWindowChangeVoiceBinding.bind(inflate(R.layout.voice_view_float_window_change_voice)).getRoot();
        final TextView timeTv = view.findViewById(R.id.voice_float_voice_record_tv_time);
        final TextView tipTv = view.findViewById(R.id.voice_float_voice_chang_long_click_tv);
        LongClickButton button = view.findViewById(R.id.voice_float_voice_change_long_click_root);
        // Recorder callbacks update the hint and elapsed-time text; a saved take moves on to the
        // effect panel.
        final VoiceRecorder recorder = new VoiceRecorder(new RecordListener() {
            @Override
            public void onRecordStart() {
                tipTv.setText(R.string.float_record_release);
            }

            @Override
            public void onRecordPause() {
            }

            @Override
            public void onRecordResume() {
            }

            @Override
            public void onRecordStop() {
                tipTv.setText(R.string.float_record_hold);
            }

            @Override
            public void onRecordSaved() {
                // Posted, so switching to the effect panel happens after this callback returns.
                // That switch removes this panel and runs its recorder cleanup.
                timeTv.post(() -> showChangeRecord());
            }

            @Override
            public void onTimeUpdate(String time) {
                timeTv.setText(time);
            }
        });
        button.setListener(new LongClickButton.LongClickListener() {
            @Override
            public boolean canStart() {
                // Without the RECORD_AUDIO permission a toast is shown and false is returned,
                // before anything is released or started.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(context.getString(R.string.float_record_no_permission));
                    return false;
                }
                // Shared playback is released before the recorder changes state.
                AudioPlayer.getInstance().release();
                recorder.handleState();
                return true;
            }

            @Override
            public void onRelease(boolean cancelled) {
                recorder.stop(!cancelled);
                recorder.stop(false); // stop(true) keeps a too-short take running: end it
            }
        });
        bindNavigation(view, R.id.voice_float_max_pack_up_window_btn_voice_change);
        // Leaving the panel stops the recorder the same way a cancelled release does.
        onPanelClosed = () -> recorder.stop(false);
        attach(view, panelParams());
    }

    // 6: voice change, step 2: effects of VoiceEffectPlayer; tap previews, save converts
    private void showChangeRecord() {
        // Reached through a posted callback rather than showPanel, so it clears the record panel
        // itself, which also runs that panel's cleanup.
        removeCurrent();
        View view = VoiceViewFloatWindowChangeRecordBinding.bind(inflate(R.layout.voice_view_float_window_change_record)).getRoot();
        final TextView stateTv = view.findViewById(R.id.voice_float_change_record_save_state);
        final TextView progressTv = view.findViewById(R.id.voice_float_max_record_change_progress_tv);
        final RecyclerView rv = view.findViewById(R.id.voice_float_change_record_rlv);
        final EffectAdapter adapter = new EffectAdapter();
        // Four effects per row.
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        rv.setAdapter(adapter);
        final VoiceEffectPlayer effectPlayer = new VoiceEffectPlayer(new PlayerCallback() {
            @Override
            public void updateLoading(String text, boolean loading) {
                // These list and progress updates are posted through the list view before they
                // touch the UI.
                rv.post(() -> progressTv.setVisibility(loading ? View.VISIBLE : View.GONE));
            }

            @Override
            public void onListLoaded(List<BaseItemBean> items) {
                rv.post(() -> adapter.setItems(items));
            }

            @Override
            public void onPlaybackStopped() {
                rv.post(() -> progressTv.setVisibility(View.GONE));
            }

            @Override
            public void onPlayStarted() {
                stateTv.setText(R.string.float_change_saving);
            }

            @Override
            public void onSaved(boolean saved) {
                stateTv.setText(saved ? R.string.float_change_saved : R.string.float_change_save_failed);
            }
        });
        adapter.listener = (item, again) -> {
            // another effect: stop the one playing, then preview this one; the same effect again toggles it
            if (!again) {
                effectPlayer.stopPlayback();
            }
            effectPlayer.togglePlay(item);
        };
        // Re-record: showPanel(6) removes this panel, running its cleanup, and opens a fresh
        // record panel.
        view.findViewById(R.id.float_change_record_chonglu).setOnClickListener(v -> showPanel(6));
        // Plays the unprocessed take from FilePaths.recordPath(), after stopping any effect
        // preview.
        view.findViewById(R.id.float_change_record_yuansheng).setOnClickListener(v -> {
            effectPlayer.stopPlayback();
            AudioPlayer.getInstance().play(FilePaths.recordPath(), null);
        });
        view.findViewById(R.id.float_change_record_save).setOnClickListener(v -> {
            // Saving goes through effectPlayer.play on the selected effect; its onPlayStarted and
            // onSaved callbacks drive the status text.
            if (adapter.selected == null) {
                ToastUtil.show(context.getString(R.string.float_change_pick_effect));
                return;
            }
            effectPlayer.play(adapter.selected);
        });
        bindNavigation(view, 0);
        // Leaving stops any effect preview and releases the shared player used for the original
        // take.
        onPanelClosed = () -> {
            effectPlayer.stopPlayback();
            AudioPlayer.getInstance().release();
        };
        attach(view, panelParams());
        // Called after attach; the effect list arrives later through onListLoaded and fills the
        // adapter.
        effectPlayer.loadSoundList();
    }

    /** The effect grid of the voice-change panel (item_float_voice_pr_adjust). */
    static class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {

        interface Listener {
            void onEffectTapped(AdjustPersonSoundInfoBean item, boolean again);
        }

        /**
         * Filled only by setItems. Every element passed must be an AdjustPersonSoundInfoBean, or
         * the cast throws ClassCastException.
         */
        final List<AdjustPersonSoundInfoBean> items = new ArrayList<>();
        /**
         * The last tapped effect, compared by reference. Null until a tap, which the save button
         * checks.
         */
        AdjustPersonSoundInfoBean selected;
        Listener listener;

        void setItems(List<BaseItemBean> list) {
            items.clear();
            for (BaseItemBean item : list) {
                items.add((AdjustPersonSoundInfoBean) item);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_float_voice_pr_adjust, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AdjustPersonSoundInfoBean item = items.get(position);
            holder.icon.setImageResource(item.getImageResId());
            holder.name.setText(item.getName());
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                    item == selected ? R.color.float_effect_selected : R.color.float_effect_normal));
            holder.itemView.setOnClickListener(v -> {
                // again is taken before selected changes, so a second tap on the same item reports
                // true. notifyDataSetChanged rebinds every row to move the highlight. listener is
                // called unchecked, so it must be set before any tap.
                boolean again = item == selected;
                selected = item;
                notifyDataSetChanged();
                listener.onEffectTapped(item, again);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.item_float_voice_pr_adjust_iv);
                name = itemView.findViewById(R.id.item_float_voice_pr_adjust_name_tv);
            }
        }
    }
}
