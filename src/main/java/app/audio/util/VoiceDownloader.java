/*
 * Downloads an effect's audio. download builds the backend URL with effectId and gives it to a
 * DownloadManager task that writes to pathOf(id). It then forwards completion or failure to the
 * caller's DownloadCallback. TaskManager checks the same path to find finished files.
 */
package app.audio.util;

import com.dl.uu.voice.bean.VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean;

import java.io.File;

import okhttp3.HttpUrl;

/**
 * Fetches the audio of a backend sound effect (GET effectId=id) into the voice cache.
 */
public class VoiceDownloader {

    public interface DownloadCallback {
        void onSuccess(String path);

        void onError(String errorMessage);
    }

    /** Where the effect's audio is kept once fetched. */
    public static String pathOf(int effectId) {
        // One file per effect id in the audio cache folder, so repeated downloads of one id target
        // the same file.
        return AudioCache.getDir() + File.separator + "effect_" + effectId + ".wav";
    }

    /** @param voicePath the recording the effect is picked for (the effect audio does not depend on it) */
    public static void download(AdjustPersonSoundInfoBean bean, String voicePath, final DownloadCallback callback) {
        String url = HttpUrl.get(ServerUrls.resolve(StringDecoder.decode(""))).newBuilder()
                .addQueryParameter("effectId", String.valueOf(bean.getId())).build().toString();
        DownloadTask task = DownloadManager.getInstance().createTask(url);
        task.setTargetFilePath(pathOf(bean.getId()));
        // The listener is attached before start(), so it is in place for every result the task
        // reports.
        task.addListener(new DownloadListener() {
            @Override
            public void onComplete(DownloadTask t) {
                callback.onSuccess(t.getTargetFilePath());
            }

            @Override
            public void onError(DownloadTask t, Throwable e) {
                // A failure with no message reaches the caller as the text "null".
                callback.onError(String.valueOf(e.getMessage()));
            }
        });
        task.start();
    }
}
