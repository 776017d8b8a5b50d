/*
 * Drives a voice-adjust screen. It previews a chosen voice over an optional looping ambience track
 * and counts the preview down on screen. It can also mix the voice with the ambience into a named
 * file, or resolve a file to convert. Type 1 voices play through VoiceController2, while other
 * voices are downloaded once, cached in pathCache and played through AudioPlayer. The ambience
 * plays on a MediaPlayer routed to the alarm stream, whose volume is lowered at construction and
 * restored in onDestroy. readIntent must set voicePath and durationMs before initVoiceController
 * runs and before any countdown. The state flag, countDownTimer and mediaPlayer are shared between
 * main-thread callbacks and worker threads.
 */
package app.audio.util;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.dl.uu.voice.bean.VoiceAdjustPersonSoundListBean;

import io.microshow.aisound.AiSound;
import io.microshow.aisound.VoiceController2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Playback state is touched from the main thread, from download callbacks and from new Thread
 * workers, so startPlayback, startCountDown, stopPlayback, stopMediaPlayer, stopAll and onDestroy
 * all synchronize on this instance.
 */
public class VoiceAdjustPresenter extends PagePresenter<VoiceContract> {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Created only by initVoiceController, and only when voicePath names an existing file; the
     * playback and teardown paths check it for null.
     */
    public VoiceController2 voiceController;

    public MediaPlayer mediaPlayer;// 当前音频播放器
    public String voicePath;//音频路径
    public long durationMs;//音频时长 毫秒
    public CountDownTimer countDownTimer;//倒计时
    /**
     * togglePlay flips it, prepareTrack forces it to 1, and stopPlayback and the countdown's
     * onFinish reset it to 0; stopPlayback does nothing while it is 0.
     */
    public int state = 0;//0 未播放；1 已播放
    public AudioManager audioManager;//音频管理类

    /**
     * Alarm-stream volume captured before initPlayer lowers it, so onDestroy can put the user's
     * level back.
     */
    public int mSystemCurrentVolume;


    /**
     * Workers post here so that the countdown and the view and callback calls run on the main
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public VoiceAdjustPresenter(VoiceContract view) {
        super(view);
        // Registering and then calling initPlayer means the alarm volume is already changed once
        // the constructor returns.
        PageNavigator.getInstance().register(getActivity());
        initPlayer();
    }

    public final void initPlayer() {

        mediaPlayer = new MediaPlayer();
        // The ambience plays on the alarm stream, the same stream whose volume is lowered below
        // and restored in onDestroy, so these must stay on one stream type.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        Logger.e(TAG, StringDecoder.decode(""));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener for it.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Logger.e(TAG, StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
            return true;
        });
        // Restarting in the completion listener makes the ambience loop until one of the stop
        // paths stops the player.
        mediaPlayer.setOnCompletionListener(mp -> {
            /**
             * 音频播放结束监听 播放完毕自动播放
             */
            mp.start();
        });


        audioManager=  (AudioManager)getActivity(). getSystemService(StringDecoder.decode(""));

        // Read before setStreamVolume so the original level is not lost.
        mSystemCurrentVolume=  audioManager.getStreamVolume(AudioManager.STREAM_ALARM);

        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);

        // The cast truncates to 20 percent of the maximum, e.g. a max of 7 gives (int) 1.4 = 1 and
        // a max of 15 gives 3.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, (int) (max * 0.2),0);

    }

    public void play(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience, String fileName, float ratio, float audioPlayTime, ResultCallback callback) {
        // The loading indicator is shown only for ids above 0, because ids below 1 resolve by
        // copying the original recording.
        if (beanPeople.getId() > 0) {
            showLoading(StringDecoder.decode(""), false);
        }
        // Both the preview and the looping ambience are stopped before the background conversion
        // starts.
        stopPlayback();
        stopMediaPlayer();
        // prepareAsync runs resolveFile on a background executor and hands the resolved path to a
        // ConvertTask, which gets the name, ratio, time and callback.
        prepareAsync(beanPeople, beanAmbience, fileName, ratio, audioPlayTime, callback);

    }


    @Override
    public synchronized void onDestroy() {
        // Teardown order: the voice engine and AudioPlayer are stopped first, then the timer is
        // cancelled so its onFinish cannot touch a released mediaPlayer, and finally the player is
        // released.
        super.onDestroy();
        Logger.d(StringDecoder.decode(""));
        if (voiceController != null) {
            voiceController.stopPlay();
            voiceController.onDestroy();
        }
        AudioPlayer.getInstance().release();
        voiceController = null;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (audioManager != null){
            // Puts back the alarm volume saved in initPlayer; without this the lowered level would
            // outlive the screen.
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,mSystemCurrentVolume,0);
        }
    }

    /**
     * 初始化变声控制类
     */
    public void initVoiceController() {
        Logger.d(StringDecoder.decode("") + voicePath + StringDecoder.decode("") + durationMs);
        // An empty path closes the screen, while a path to a missing file only shows a toast and
        // reports it, leaving the screen open with voiceController null.
        if (TextUtils.isEmpty(voicePath)) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            return;
        }
        if (!AudioCache.exists(voicePath)) {
            ToastUtil.show(StringDecoder.decode(""));
            ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode("") + voicePath);
            return;
        }
        voiceController = new VoiceController2(getActivity(), voicePath, durationMs);

    }

    public interface ResultCallback {
        void onSuccess(String result);

        void onFail(int errorCode, String errorMessage);
    }

    /**
     * 读取传递过来的音频路径和时长
     */
    public void readIntent() {
        // Fills voicePath and durationMs from the launching Intent; every failure below finishes
        // the activity.
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            ToastUtil.show(StringDecoder.decode(""));
            getActivity().finish();
            return;
        }
        voicePath = intent.getStringExtra(StringDecoder.decode(""));
        // -1 is the default that marks a missing duration extra; it is checked right after.
        durationMs = intent.getLongExtra(StringDecoder.decode(""), -1L);
        if (durationMs == -1L) {
            ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode("") + durationMs);
            getActivity().finish();
            ToastUtil.show(StringDecoder.decode(""));
            return;
        }
        if (TextUtils.isEmpty(voicePath) || !AudioCache.exists(voicePath)) {
            ErrorReporter.report(StringDecoder.decode(""), StringDecoder.decode("") + voicePath);
            getActivity().finish();
            ToastUtil.show(StringDecoder.decode(""));
            return;
        }
        Logger.i(StringDecoder.decode("") + durationMs);
        if (view != null) {
            // The duration is shown in whole seconds by integer division, e.g. 65400 ms becomes
            // 65.
            view.showDuration(TimeFormat.format(durationMs / 1000));
        }
    }


    /**
     * Maps a person-sound id to its downloaded file. It is filled on a successful download in
     * playSelected and read on later plays and by resolveFile, so each sound is downloaded once
     * per presenter.
     */
    public final HashMap<Integer, String> pathCache = new HashMap<>();

    /**
     * 播放配音
     */
    public void togglePlay(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience, boolean isChange) {

        Logger.i(StringDecoder.decode("") + beanPeople + StringDecoder.decode("") + beanAmbience + StringDecoder.decode("") + state);

        // A selection change always restarts playback, whatever the current state.
        if (isChange) {
            prepareTrack(beanPeople, beanAmbience);
            return;
        }
        // State 0 starts playback and state 1 stops it, so repeated calls with isChange false
        // alternate.
        if (state == 0) {
            // start
            state = 1;

            if (view != null) {
                view.onPlayStart();
            }

            playSelected(beanPeople, beanAmbience);

        } else if (state == 1) {

            state = 0;
            stopAll();

        }

    }

    /**
     * stopAll leaves state untouched, so state stays 1 through the restart.
     */
    public final void prepareTrack(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience) {
        state = 1;
        // Stops the old voice, ambience and timer before the new selection starts.
        stopAll();

        if (view != null) {
            view.onPlayStart();
        }

        playSelected(beanPeople, beanAmbience);
    }

    public final void playSelected(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience) {
        Logger.i(StringDecoder.decode(""));
        // Type 1 voices are synthesized by voiceController and need no file path; other types need
        // a local file, either cached or downloaded.
        if (beanPeople.getType() == 1) {
            // startPlayback calls the blocking mediaPlayer.prepare(), so it runs on a new thread
            // rather than the caller's.
            new Thread(() -> startPlayback(beanPeople, beanAmbience, null)).start();

        } else {

            String path = pathCache.get(beanPeople.getId());

            if (!TextUtils.isEmpty(path)) {
                Logger.i(StringDecoder.decode(""));
                new Thread(() -> startPlayback(beanPeople, beanAmbience, path)).start();
                return;
            }

            Logger.i(StringDecoder.decode(""));
            showLoading(StringDecoder.decode(""), false);
            // On success the path is cached before playback starts, so the next play of this id
            // skips the download; on error stopPlayback resets state and the duration display.
            VoiceDownloader.download(beanPeople, voicePath, new VoiceDownloader.DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    pathCache.put(beanPeople.getId(), path);
                    hideLoading();
                    new Thread(() -> startPlayback(beanPeople, beanAmbience, path)).start();


                }

                @Override
                public void onError(String errorMessage) {
                    hideLoading();
                    ToastUtil.show(errorMessage);
                    stopPlayback();
                }
            });

        }
    }

    /**
     * Any running timer is cancelled first, so a stale onFinish cannot reset state to 0 during the
     * new play.
     */
    public final synchronized void startPlayback(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience, String finalPath) {

        Logger.i(StringDecoder.decode("") + beanPeople + StringDecoder.decode("") + beanAmbience);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (beanPeople.getType() == 1) {

            if (voiceController != null) {
                voiceController.startPlay(beanPeople.getId());
            }

        } else {
            // When the non-type-1 voice ends, the timer is cancelled and the ambience is stopped,
            // so the countdown's onFinish does not run for that play.
            AudioPlayer.getInstance().playOrDownload(finalPath, new AudioPlayer.PlayListener() {
                @Override
                public void onPrepared(int duration) {

                }

                @Override
                public void onCompletion() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

        // A null ambience gives an empty path, which skips the ambience block below.
        String pathAmbience = beanAmbience == null ?
                "" : TaskManager.getInstance().getVoicePath(beanAmbience.getId());
        Logger.d(StringDecoder.decode("") + pathAmbience);
        if (!TextUtils.isEmpty(pathAmbience) && mediaPlayer != null) {
            // 先停止播放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // 重置
            mediaPlayer.reset();
            try {
                // 设置音频文件路径
                mediaPlayer.setDataSource(pathAmbience);
                // Synchronous prepare is acceptable here only because this method runs off the
                // main thread.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                ErrorReporter.report(e);
                Logger.d(VoiceAdjustPresenter.class.getCanonicalName() + StringDecoder.decode("") + e.getMessage() + StringDecoder.decode("") + pathAmbience);
                e.printStackTrace();
            }
        }

        Logger.i(StringDecoder.decode("") + durationMs + StringDecoder.decode("") + pathAmbience);

        // CountDownTimer delivers ticks through a Handler, so it is built on the main thread,
        // where its callbacks also update the view.
        mainHandler.post(this::startCountDown);
    }

    /**
     * 配音加倒计时
     */
    public final synchronized void startCountDown() {
        Logger.d(StringDecoder.decode("") + durationMs);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The extra 50 ms keeps ticks just above whole seconds, e.g. 5000 ms runs 5050 ms and
        // ticks near 4050 and 3050, which divide to 4 and 3 instead of dropping to the second
        // below.
        countDownTimer = new CountDownTimer(durationMs + 50, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d(StringDecoder.decode("") + millisUntilFinished);
                if (view != null) {
                    view.showDuration(TimeFormat.format(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                Logger.d(StringDecoder.decode(""));
                if (view != null) {
                    view.onPlayStop();
                    view.showDuration(TimeFormat.format(durationMs / 1000));
                }

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                state = 0;
            }
        };
        countDownTimer.start();
    }

    public synchronized void stopPlayback() {
        // When nothing is marked as playing this returns at once, so callers such as play() call
        // stopMediaPlayer separately.
        if (state == 0) {//未播放
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
        if (voiceController != null) {
            voiceController.stopPlay();
        }
        AudioPlayer.getInstance().release();
        if (view != null) {
            view.onPlayStop();
            view.showDuration(TimeFormat.format(durationMs / 1000));
        }

        stopMediaPlayer();

        state = 0;
    }

    /**
     * Only stops and never resets; startPlayback resets before setting a new source.
     */
    public final synchronized void stopMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

    }

    /**
     * Does the same work as stopPlayback but never checks or changes state, so callers such as
     * togglePlay and prepareTrack set state themselves.
     */
    public final synchronized void stopAll() {

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (view != null) {
            view.onPlayStop();
            view.showDuration(TimeFormat.format(durationMs / 1000));
        }
        if (voiceController != null) {
            voiceController.stopPlay();
        }

        AudioPlayer.getInstance().release();

    }

    public void startTransition(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean mAdjustBeanPeople,
                                VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean mAdjustBeanAmbience,
                                LinearLayout scroll) {
        // Without a person sound there is nothing to preview, so only a toast is shown.
        if (mAdjustBeanPeople == null) {
            ToastUtil.show(StringDecoder.decode(""));
            return;
        }

        // onStop from the transition stops the preview, and onShare starts the current selection
        // again.
        TransitionHelper.start(getActivity(), new PageNavigator.ShareListener() {
            @Override
            public void onStop() {

                stopPlayback();

            }

            @Override
            public void onShare() {


                // 开始播放
                playSelected(mAdjustBeanPeople, mAdjustBeanAmbience);
            }
        }, scroll);

    }

    public final void requestPermission(boolean success) {
        // Posted because mixAudio calls this from a background worker; success decides whether
        // PermissionHelper.check runs first.
        mainHandler.post(() -> {
            if (success) {
                PermissionHelper.check();
            }
            hideLoading();
            PermissionRequester.request(getActivity(), success, new PermissionListener(this));
        });
    }

    public String resultPath;



    /**
     * 混音并保存到本地
     */
    public final void mixAudio(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience, String adjustName, String voicePath, float ratio, float playTime, ResultCallback callback) {
        // 混音并保存到本地
        BackgroundPoster.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Logger.i(StringDecoder.decode("") + voicePath + StringDecoder.decode("") + beanPeople + StringDecoder.decode("") + beanAmbience);
                try {

                    // The recorded voice is loaded at full volume as the base track.
                    AudioMixer musicMixer = AudioMixer.load(new File(voicePath));
                    musicMixer.setVolume(1f);


                    // With an ambience, it is loaded at volume 0.2 and merged with the voice into
                    // a cache file, which then replaces the voice as the track to export; without
                    // one, the voice is exported alone.
                    if (beanAmbience != null) {
                        String ambience = TaskManager.getInstance().getVoicePath(beanAmbience.getId());

                        AudioMixer soundMixer = AudioMixer.load(new File(ambience));
                        soundMixer.setVolume(0.2f);

                        AudioMixer outMixer = new AudioMixer();
                        outMixer.setOutput(FilePaths.getCacheFilePath());
                        AudioMerger.merge(musicMixer, soundMixer, outMixer, 0, 0.5f, 0.1f);

                        musicMixer = outMixer;
                    }

                    String outputPath = musicMixer.export();
                    // 导出到本地文件



                    Logger.i(StringDecoder.decode("") + outputPath + StringDecoder.decode("") + ratio + StringDecoder.decode("") + playTime);
                    // The exported file is moved to a name built from adjustName and the
                    // selection; a failed rename is thrown so it goes through the failure branch.
                    resultPath = buildFileName(beanPeople, beanAmbience, adjustName);
                    File source = new File(outputPath);
                    boolean success = source.renameTo(new File(resultPath));
                    if (!success) {
                        throw new IOException(resultPath);
                    }
                    // A null callback sends the result to the permission flow, where true stands
                    // for success.
                    if (callback != null) {
                        deliverResult(callback);
                    } else {
                        requestPermission(true);
                    }
                    Logger.i(StringDecoder.decode("") + outputPath + StringDecoder.decode("") + success + StringDecoder.decode("") + resultPath + StringDecoder.decode("") + beanAmbience + StringDecoder.decode("") + beanPeople);
                } catch (Exception e) {
                    Logger.d(VoiceAdjustPresenter.class.getCanonicalName() + StringDecoder.decode("") + e.getMessage() + StringDecoder.decode("") + voicePath + StringDecoder.decode("") + beanPeople + StringDecoder.decode("") + beanAmbience);
                    if (callback != null) {
                        // The empty-string prefix turns a null message into "null" instead of
                        // passing null to onFail.
                        notifyFail(callback, "" + e.getMessage());
                    } else {
                        requestPermission(false);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * resultPath is read when the posted task runs on the main thread, not when it is posted.
     */
    public final void deliverResult(ResultCallback callback) {
        mainHandler.post(() -> {
            callback.onSuccess(resultPath);
        });
    }

    /**
     * Mix failures report error code -1, while a failed AI save in resolveFile reports 1.
     */
    public final void notifyFail(ResultCallback callback, String errorMessage) {
        mainHandler.post(() -> {
            callback.onFail(-1, errorMessage);
        });
    }

    /**
     * The name is adjustName plus a separator and the person's name; the second argument is the
     * ambience name, or a decoded default when there is no ambience.
     */
    public final String buildFileName(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience, String adjustName) {
        if (beanAmbience == null) {
            return FilePaths.getNamedFilePath(adjustName + StringDecoder.decode("") + beanPeople.getName(), StringDecoder.decode(""));
        } else {
            return FilePaths.getNamedFilePath(adjustName + StringDecoder.decode("") + beanPeople.getName(), beanAmbience.getName());
        }
    }

    public final void resolveFile(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean, ResultCallback callback) {
        // Ids below 1 mean the original recording, which is copied to a fresh data path and
        // returned.
        if (bean.getId() < 1) {
            String filePath = FilePaths.getDataFilePath();
            boolean copy = AudioCache.copy(voicePath, filePath);
            Logger.d(StringDecoder.decode("") + copy);
            Logger.d(StringDecoder.decode("") + filePath);
            Logger.d(StringDecoder.decode("") + voicePath);
            callback.onSuccess(filePath);
        } else if (bean.getType() == 1) {
            // 若是AI配音，要先保存到本地
            voiceController.saveVoice(bean.getId(), new AiSound.IAiSoundListener() {
                @Override
                public void onError(String errorMessage) {
                    callback.onFail(1, "");
                }

                @Override
                public void onFinish(String ttsPath, String musicPath, int duration) {
                    callback.onSuccess(musicPath);
                }
            });

        } else {
            // Other voices are taken from the download cache, copied to a data path, then renamed
            // to a temp path, which is the one returned.
            String filePath = pathCache.get(bean.getId());

            String dataPath = FilePaths.getDataFilePath();
            AudioCache.copy(filePath, dataPath);
            
            String resultPath = FilePaths.getTempFilePath();
            boolean success = new File(dataPath).renameTo(new File(resultPath));

            Logger.d(StringDecoder.decode("") + success);
            callback.onSuccess(resultPath);
        }
    }


    public final void prepareAsync(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanPeople, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean beanAmbience, String adjustName, float ratio, float playTime, ResultCallback callback) {
        // The callback passed to resolveFile runs on this background worker for the copy branches,
        // and on whatever thread AiSound uses for the AI branch.
        BackgroundPoster.getInstance().execute(() -> {

            Logger.i(StringDecoder.decode("") + beanPeople + StringDecoder.decode("") + beanAmbience);

            resolveFile(beanPeople, new ConvertTask(this, beanPeople, beanAmbience, adjustName, ratio, playTime, callback));

        });
    }

}
