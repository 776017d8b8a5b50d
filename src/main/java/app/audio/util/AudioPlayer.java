/*
 * Plays one audio source at a time through a single shared MediaPlayer, reached only through the
 * lazily created singleton. play() swaps in the caller's PlayListener, resets the player and
 * prepares asynchronously, and playback starts in the prepared handler that setupPlayer installed.
 * playOrDownload() first downloads paths that contain a marker to a cache file and then hands that
 * file to play(). The listener field is shared by all handlers and is cleared after error,
 * completion or release, so each caller gets at most one terminal callback.
 */
package app.audio.util;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 音频播放器（单例），负责音频播放，必要时先下载再播放。
 */
public class AudioPlayer {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Created on the first play() and then reused; release() only resets it, so it stays
     * allocated.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Callback for the current source; replaced by each play() call.
     */
    public PlayListener listener;

    /**
     * 静态内部类持有单例实例
     */
    public static class Holder {
        /**
         * Class initialisation of Holder creates INSTANCE once, on the first getInstance() call,
         * and the JVM makes that thread-safe.
         */
        @SuppressLint("StaticFieldLeak")
        public static final AudioPlayer INSTANCE = new AudioPlayer();
    }

    /**
     * 获取 AudioPlayer 单例
     * @return AudioPlayer 实例
     */
    public static AudioPlayer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 停止播放并重置 MediaPlayer，同时清除回调
     */
    public void release() {
        // Exceptions from stop() or reset() in a bad player state are swallowed so release() never
        // throws.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                listener = null;
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 直接播放指定路径的音频文件
     * @param audioPath 音频文件路径
     * @param callback 播放回调监听器
     */
    public final void play(String audioPath, PlayListener callback) {
        // A null or empty path fails at once through the callback and leaves the player untouched.
        if (TextUtils.isEmpty(audioPath)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        // Set before preparing, so the prepared and error handlers report to this caller; any
        // previous caller gets no further callback.
        listener = callback;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Handlers are attached only when the player is created, because later calls reuse it.
            setupPlayer(); // 初始化播放器各种监听器
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop(); // 停止当前正在播放的音频
        }
        try {
            // reset() returns the player to the idle state, which setDataSource() requires.
            mediaPlayer.reset();
            Logger.log(TAG, StringDecoder.decode("") + audioPath);
            mediaPlayer.setDataSource(audioPath);
            // Returns at once; playback begins later in the OnPreparedListener.
            mediaPlayer.prepareAsync(); // 异步准备
        } catch (IOException e) {
            Logger.log(TAG, StringDecoder.decode("") + e.getMessage());
            if (callback != null) {
                callback.onError();
                listener = null;
            }
            e.printStackTrace();
        }
    }

    /**
     * 播放指定音频：路径包含特定标记时先下载再播放，否则直接播放。
     * @param audioPath 音频文件路径或URL
     * @param callback 播放回调监听器
     */
    public void playOrDownload(String audioPath, PlayListener callback) {
        if (!audioPath.contains(StringDecoder.decode(""))) {
            play(audioPath, callback);
            return;
        }
        DownloadTask task = DownloadManager.getInstance().createTask(audioPath);
        // The file name is a digest of the full path between two fixed pieces, so the same source
        // always maps to the same cache file.
        task.setTargetFilePath(AudioCache.getDir()
                        + File.separator + StringDecoder.decode("")
                        + FileNameUtil.digest(audioPath)
                        + StringDecoder.decode(""));
        task.addListener(new DownloadListener() {
            @Override
            public void onError(DownloadTask download, Throwable t) {
                ToastUtil.show(StringDecoder.decode(""));
                // the caller leaves its loading state
                if (callback != null) callback.onError();
            }

            @Override
            public void onSuccess(DownloadTask download) {
                // The downloaded file goes through play() with the original callback.
                play(download.getTargetFilePath(), callback);
            }
        });
        task.start();
    }

    /**
     * 初始化 MediaPlayer 播放器的音频属性及各种回调监听
     */
    public final void setupPlayer() {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(2)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        mediaPlayer.setAudioAttributes(attrs);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
                if (listener != null) {
                    listener.onError();
                    listener = null;
                }
                // Returning false makes MediaPlayer also call the completion handler, which then
                // finds listener already null and stays silent.
                return false; // 返回false表示未处理该错误
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                if (listener != null) {
                    listener.onCompletion();
                    listener = null;
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
                if (listener != null) {
                    // Duration is in milliseconds and integer division truncates to seconds, e.g.
                    // 61500 becomes 61.
                    listener.onPrepared(mp.getDuration() / 1000);
                }
                // The listener is kept after onPrepared so it can still receive onCompletion.
                mp.start();
            }
        });
    }

    /**
     * 判断当前是否正在播放音频
     * @return true：正在播放，false：未播放
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 播放回调监听器接口
     */
    public interface PlayListener {
        /** 播放完成回调 */
        void onCompletion();
        /** 准备完成回调，传递音频时长(秒) */
        void onPrepared(int durationSeconds);
        /** 播放错误回调 */
        void onError();
    }
}
