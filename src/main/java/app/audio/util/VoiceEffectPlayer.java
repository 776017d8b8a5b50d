/*
 * Plays previews of voice-change effects over the app's recording and renders a chosen effect into
 * a named output file. Type 1 effects are produced by VoiceController2 from the recording; other
 * effects are downloaded once, cached by id in downloadedPaths, and played through the shared
 * AudioPlayer. playState is a 0/1 flag: togglePlay flips it, and stopPlayback or a delayed
 * resetPlayState clears it. Saving runs play, prepareSound, downloadOrLocate,
 * ConvertAfterDownloadCallback and convertFile, mostly on BackgroundPoster tasks, and the results
 * reach PlayerCallback through the main-thread Handler.
 */
package app.audio.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dl.uu.voice.bean.VoiceAdjustPersonSoundListBean;
import com.dl.uu.voice.bean.VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import io.microshow.aisound.AiSound;
import io.microshow.aisound.VoiceController2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class VoiceEffectPlayer {

    // 当前播放状态：0 - 停止，1 - 播放中
    private int playState = 0;

    // 主线程 Handler，用于延迟还原 UI 状态
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 播放结束，设置状态为未播放
    private final Runnable resetPlayState = () -> playState = 0;

    // 播放回调监听器，通知 UI 更新状态和列表
    private final PlayerCallback listener;

    // 在线音效下载/本地路径缓存
    private final HashMap<Integer, String> downloadedPaths = new HashMap<>();

    // 原始录音路径
    private final String recordPath = FilePaths.recordPath();

    // 音效控制器，负责播放录音和音效叠加
    private final VoiceController2 voiceController;

    /**
     * Path of the most recent converted file. convertFile writes it on a background thread, and
     * the runnable it posts to the main thread reads the field when it runs.
     */
    private String outputPath;

    // 构造器：绑定监听器并初始化音效控制器
    public VoiceEffectPlayer(PlayerCallback listener) {
        this.listener = listener;
        voiceController = new VoiceController2(
                AppManager.getInstance().getContext(),
                recordPath,
                0L
        );
    }

    /** 强制停止播放，通常用于页面退出时 */
    public void stopPlayback() {
        Logger.logDebug(StringDecoder.decode("") + playState);
        Logger.logDebug(StringDecoder.decode("") + playState);
        // Calls made while already stopped do nothing, so repeating this call, or calling it
        // before any preview, leaves the controller and the shared AudioPlayer untouched.
        if (playState == 0) {
            // 已处于停止状态，直接返回
            return;
        }

        // 停止播放音效控制器和在线音效
        if (voiceController != null) {
            voiceController.stopPlay();
        }
        AudioPlayer.getInstance().release();

        // 重置状态
        playState = 0;
    }

    /** 清除加载状态 */
    private void clearLoading() {
        // Reached only from ConvertAfterDownloadCallback.onFail, so it runs on whichever thread
        // reported the failure, not necessarily the main thread.
        listener.updateLoading(StringDecoder.decode(""), false);
    }

    /** 切换播放/暂停状态 */
    public void togglePlay(AdjustPersonSoundInfoBean item) {
        // The state changes before the work starts, so a second tap while the worker thread or
        // download is still pending takes the stop branch instead of starting another preview.
        if (playState == 0) {
            // 启动播放
            playState = 1;
            playSound(item); // 实际播放
        } else if (playState == 1) {
            // 停止播放
            playState = 0;
            stopController();
        }
    }

    /** 加载变声音效列表（网络请求或缓存） */
    public void loadSoundList() {
        // Any non-empty SoundCache.cachedJson is parsed directly with no freshness check;
        // otherwise SoundListLoader fetches the list, and a failure only shows a toast.
        if (TextUtils.isEmpty(SoundCache.cachedJson)) {
            // 无缓存 → 网络请求
            SoundListLoader.load(new ResultCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    // 解析数据
                    parseSoundList(msg);
                }

                @Override
                public void onFail(CodedException e) {
                    ToastUtil.show(e.getMessage());
                }
            });

        } else {
            // 有缓存 → 直接解析
            parseSoundList(SoundCache.cachedJson);
        }
    }

    /**
     * 根据列表项发起播放：
     * - type == 1：控制器模拟变声
     * - type != 1：使用 AudioPlayer 下载后播放
     */
    private void playSound(AdjustPersonSoundInfoBean bean) {
        Logger.logInfo(StringDecoder.decode(""));
        if (bean.getType() == 1) {
            // ✅ 使用控制器方式播放变声音效
            new Thread(() -> playSoundEffect(bean, null)).start();
        } else {
            // ✅ 使用 AudioPlayer 下载或本地播放
            String soundPath = downloadedPaths.get(bean.getId());
            // A hit means an earlier download succeeded in this instance; downloadedPaths lives
            // only as long as this player, so a new VoiceEffectPlayer downloads again.
            if (!TextUtils.isEmpty(soundPath)) {
                Logger.logInfo(StringDecoder.decode(""));
                // 已缓存，直接播放
                new Thread(() -> playSoundEffect(bean, soundPath)).start();
                return;
            }
            Logger.logInfo(StringDecoder.decode(""));
            // 如果是第一次下载，设置 loading 状态
            listener.updateLoading(StringDecoder.decode(""), true);

            // 使用 VoiceDownloader 异步下载
            VoiceDownloader.download(bean, recordPath, new VoiceDownloader.DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    // The path is cached before playback so later taps, and the online branch of
                    // downloadOrLocate, can reuse it. Both success and error call notifyCompleted,
                    // which reports onPlaybackStopped.
                    downloadedPaths.put(bean.getId(), path);
                    notifyCompleted();
                    new Thread(() -> playSoundEffect(bean, path)).start();
                }

                @Override
                public void onError(String errorMsg) {
                    notifyCompleted();
                    ToastUtil.show(errorMsg);
                    stopPlayback();
                }
            });
        }
    }

    /** 解析并封装音效列表，通知 UI 界面 */
    private void parseSoundList(String body) {
        List<BaseItemBean> items = new ArrayList<>();
        // The body is run through ResponseDecoder before JSON parsing. A null result, or a missing
        // or empty effect list, returns without calling onListLoaded, so the listener hears
        // nothing.
        VoiceAdjustPersonSoundListBean bean = JsonParser.parse(ResponseDecoder.decode(body), VoiceAdjustPersonSoundListBean.class);
        if (bean != null) {
            List<AdjustPersonSoundInfoBean> effectList = bean.getSoundEffectsList();
            if (effectList != null && effectList.size() > 0) {
                for (int i = 0; i < effectList.size(); i++) {
                    AdjustPersonSoundInfoBean item = effectList.get(i);
                    // Ids with no entry in imageResIdMap fall back to ic_normal_change; for
                    // example, an id of 7 absent from the map gets that default icon.
                    int drawableId = SoundCache.imageResIdMap.get(item.getId(), R.drawable.ic_normal_change);
                    item.setImageResId(drawableId);
                    items.add(item);
                }
                if (listener != null) {
                    listener.onListLoaded(items);
                }
            }
        }
    }

    /** 下载完成或失败后通知 UI 状态刷新 */
    private void notifyCompleted() {
        listener.onPlaybackStopped();
    }

    /**
     * 实际播放变声音效
     * <p>
     * - type == 1 使用控制器模拟变声
     * - type != 1 使用 AudioPlayer 播放下载的变声音效文件
     *
     * @param sound     当前点击的音效项
     * @param soundPath 若为在线音效，为其本地文件路径
     */
    private void playSoundEffect(AdjustPersonSoundInfoBean sound, String soundPath) {

        // 第一步：获取录音音频时长
        int currentVoiceDuration = getAudioDuration(recordPath);
        Logger.logInfo(StringDecoder.decode("") + sound + StringDecoder.decode("") + currentVoiceDuration);
        // finalDuration decides when resetPlayState fires: for type 1 it becomes the controller's
        // reported play time, and for online effects it stays the rounded recording length.
        long finalDuration = currentVoiceDuration;

        // 第二步：判断是否为本地音效
        if (sound.getType() == 1) {
            // ✅ 本地音效播放
            voiceController.setRecordTime(currentVoiceDuration); // 设置录音时长
            voiceController.startPlay(sound.getId());            // 播放变声音效
            finalDuration = voiceController.getPlaySoundTime(sound.getId()); // 播放总时长
        } else {
            // ✅ 在线音效播放
            AudioPlayer.getInstance().playOrDownload(soundPath, new AudioPlayer.PlayListener() {
                @Override public void onPrepared(int duration) {}
                @Override public void onCompletion() {}
                @Override public void onError() {}
            });

        }

        // 第三步：使用主线程 Handler 延迟执行播放完成后的状态恢复逻辑（先取消上一个音效的）
        AppManager.getInstance().getMainHandler().removeCallbacks(resetPlayState);
        AppManager.getInstance().getMainHandler().postDelayed(resetPlayState, finalDuration);
    }

    /**
     * 获取音频文件时长（向上取整到秒，单位毫秒），失败时返回 2000
     */
    private int getAudioDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            // Rounds up to whole seconds: 2300 ms gives ceil(2.3) = 3, so 3000 ms, while exactly
            // 2000 ms stays 2000; any failure returns 2000.
            int timeNum = (int) Math.ceil(player.getDuration() / 1000f);
            timeNum = timeNum * 1000; // 转换为毫秒
            return timeNum;
        } catch (Exception e) {
            Logger.logDebug(StringDecoder.decode("") + e.getMessage());
            return 2000;
        } finally {
            player.release();
        }
    }

    /** 停止音效播放器和在线音效 */
    private void stopController() {
        // Unlike stopPlayback, this neither checks nor changes playState; togglePlay sets the
        // state itself before calling it.
        if (voiceController != null)
            voiceController.stopPlay();
        AudioPlayer.getInstance().release();
    }

    private void prepareSound(AdjustPersonSoundInfoBean item, String namePrefix, VoiceAdjustPresenter.ResultCallback callback) {

        // Runs on BackgroundPoster so the file copying and renaming in downloadOrLocate stay off
        // the calling thread; the wrapper callback chains into convertFile on success.
        BackgroundPoster.getInstance().post(() -> {
            // 1. 下载或定位音效效果包
            Logger.logInfo(StringDecoder.decode("") + item);
            downloadOrLocate(item, new ConvertAfterDownloadCallback(this, item, namePrefix, callback));
        });
    }

    /**
     * 实现下载成功后的回调逻辑，用于后续触发音频转换
     */
    private static class ConvertAfterDownloadCallback implements VoiceAdjustPresenter.ResultCallback {
        /**
         * parent is the player whose convertFile and clearLoading this callback drives. callback
         * is the caller's callback, handed on unchanged to convertFile or given the failure code
         * and data as received.
         */
        private final VoiceEffectPlayer parent;
        private final AdjustPersonSoundInfoBean item;
        private final String namePrefix;
        private final VoiceAdjustPresenter.ResultCallback callback;

        public ConvertAfterDownloadCallback(VoiceEffectPlayer parent, AdjustPersonSoundInfoBean item, String namePrefix, VoiceAdjustPresenter.ResultCallback callback) {
            this.parent = parent;
            this.item = item;
            this.namePrefix = namePrefix;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String soundPath) {
            // 音效文件准备好后，发起音频转换
            parent.convertFile(item, namePrefix, soundPath, callback);
        }

        @Override
        public void onFail(int code, String data) {
            // 音效下载或定位失败，清除 loading 状态并通知调用方
            parent.clearLoading();
            callback.onFail(code, data);
        }
    }

    /**
     * Produces a source file for convertFile by one of three paths. Ids below 1 copy the raw
     * recording whatever their type; type 1 lets the controller render the effect; other types
     * copy the cached download and then rename it to the temp path. Every failure here reports
     * code 1 with empty data.
     */
    private void downloadOrLocate(AdjustPersonSoundInfoBean item, VoiceAdjustPresenter.ResultCallback callback) {

        // 默认变声音效（id < 1），使用本地录音即可
        if (item.getId() < 1) {

            // 目标存储路径（固定文件名规则，定义为全局音效资源路径）
            String dataFilePath = FilePaths.getDataFilePath();

            // 复制本地录音文件到音效指定目录并命名规则匹配的位置
            boolean success = AudioCache.copyFile(recordPath, dataFilePath);
            Logger.logDebug(StringDecoder.decode("") + success);
            Logger.logDebug(StringDecoder.decode("") + dataFilePath);
            Logger.logDebug(StringDecoder.decode("") + recordPath);
            if (success) {
                callback.onSuccess(dataFilePath);
            } else {
                callback.onFail(1, "");
            }

        } else {
            // 非默认音效，底层自己变声的音效
            if (item.getType() == 1) {


                // 提交到语音转换控制器，开始变声处理
                voiceController.saveVoice(item.getId(), new AiSound.IAiSoundListener() {
                    @Override
                    public void onFinish(String path, String newPath, int duration) {
                        // 语音处理成功，通知回调路径
                        callback.onSuccess(newPath);
                    }

                    @Override
                    public void onError(String msg) {
                        // 语音处理失败，通知错误
                        callback.onFail(1, "");
                    }
                });
            } else {

                // 在线音效，使用已下载的音效文件
               String downloadedPathSound = downloadedPaths.get(item.getId());

                // 目标存储路径（固定文件名规则，定义为全局音效资源路径）
                String dataFilePath = FilePaths.getDataFilePath();

                // 复制已下载的音效文件到音效指定目录（未下载则失败）
                boolean copied = downloadedPathSound != null && AudioCache.copyFile(downloadedPathSound, dataFilePath);
                String tempFilePath = FilePaths.getTempFilePath();

                File sourceFile = new File(dataFilePath);
                File targetFile = new File(tempFilePath);
                // The && chain short-circuits: an id missing from downloadedPaths gives
                // copied=false, which skips the copy and the rename, so renamed=false and onFail
                // gets code 1.
                boolean renamed = copied && sourceFile.renameTo(targetFile);
                Logger.logDebug(StringDecoder.decode("") + renamed);
                if (renamed) {
                    callback.onSuccess(tempFilePath);
                } else {
                    callback.onFail(1, "");
                }

            }

        }
    }

    public void play(@Nullable AdjustPersonSoundInfoBean soundData) {
        // Notifies the listener first, then stops any preview still marked as playing before
        // rendering starts. The outcome reaches the listener only through notifySaved, which is
        // posted to the main thread.
        listener.onPlayStarted();
        stopPlayback();

        // 准备音效文件（下载或定位默认）
        prepareSound(soundData, StringDecoder.decode(""), new VoiceAdjustPresenter.ResultCallback() {
            @Override
            public void onFail(int code, String data) {
                mainHandler.post(() -> notifySaved(false));
            }

            @Override
            public void onSuccess(String data) {
                mainHandler.post(() -> notifySaved(true));
            }
        });
    }

    private void convertFile(AdjustPersonSoundInfoBean item, String namePrefix, String soundPath, VoiceAdjustPresenter.ResultCallback callback) {
        BackgroundPoster.getInstance().post(() -> {
            Logger.logInfo(StringDecoder.decode("") + soundPath
                    + StringDecoder.decode("") + item);
            try {

                // 创建音频合成器，输入录音文件
                AudioMixer mixer = AudioMixer.create(new File(soundPath));
                // 执行音效叠加，返回合成后的音频文件路径
                String changeVoiceFilePath = mixer.convert();
                Logger.logInfo(StringDecoder.decode("") + changeVoiceFilePath
                        + StringDecoder.decode("") + 100f);

                outputPath = buildFilePath(item, namePrefix);
                // 文件重命名（输出目标音效文件名）
                boolean success = new File(changeVoiceFilePath).renameTo(new File(outputPath));
                // A failed rename becomes an IOException carrying outputPath, so it takes the same
                // catch path as mixer errors, and the caller receives code -1 with that path as
                // data.
                if (!success) {
                    throw new IOException(outputPath);
                }

                if (callback != null) {
                    // With a callback, the result is posted to the main thread; with none,
                    // notifySaved runs directly on this background thread. In play's flow the
                    // callback is never null, so success reaches onSaved after two main-thread
                    // posts.
                    mainHandler.post(() -> callback.onSuccess(outputPath));
                } else {
                    notifySaved( true);
                }
                Logger.logInfo(StringDecoder.decode("") + changeVoiceFilePath
                        + StringDecoder.decode("") + success
                        + StringDecoder.decode("") + outputPath
                        + StringDecoder.decode("") + item);

            } catch (Exception e) {
                Logger.logDebug(VoiceAdjustPresenter.class.getCanonicalName() + StringDecoder.decode("") + e.getMessage()
                        + StringDecoder.decode("") + soundPath
                        + StringDecoder.decode("") + item);

                if (callback != null) {
                    // Concatenating with an empty string turns a null exception message into the
                    // text null, so data is never null here.
                    mainHandler.post(() -> callback.onFail(-1, "" + e.getMessage()));
                } else {
                    notifySaved( false);
                }
                e.printStackTrace(); // 打印异常日志
            }
        });

    }
    private void notifySaved(boolean saved) {
        listener.onSaved(saved);
    }
    /**
     * The name depends only on namePrefix and the item's name, so converting the same effect twice
     * targets the same output path.
     */
    private String buildFilePath(AdjustPersonSoundInfoBean item, String namePrefix) {
        // 尝试通过当前音效项和时间戳生成新音效文件路径
        String fileName = namePrefix + StringDecoder.decode("") + item.getName();
        String fileType = StringDecoder.decode("");

        return FilePaths.getNamedFilePath(fileName, fileType);
    }
}
