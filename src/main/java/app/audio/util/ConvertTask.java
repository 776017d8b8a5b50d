/*
 * Chains the second step of a voice change. Handed in as the callback of the first step, it passes
 * that step's output path, together with the beans, name and range it stored, to
 * presenter.mixAudio with the final callback. A failure of the first step goes to the final
 * callback through presenter.notifyFail, or, when there is none, to
 * presenter.requestPermission(false).
 */
package app.audio.util;

import com.dl.uu.voice.bean.VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean;

/**
 * Once the changed voice file is ready, mixes it (with the ambience) and saves it (VoiceAdjustPresenter.mixAudio).
 */
public class ConvertTask implements VoiceAdjustPresenter.ResultCallback {

    private final VoiceAdjustPresenter presenter;
    private final AdjustPersonSoundInfoBean voiceBean;
    private final AdjustPersonSoundInfoBean ambienceBean;
    private final String adjustName;
    private final float min;
    private final float max;
    private final VoiceAdjustPresenter.ResultCallback callback;

    public ConvertTask(VoiceAdjustPresenter presenter, AdjustPersonSoundInfoBean voiceBean, AdjustPersonSoundInfoBean ambienceBean,
                       String adjustName, float min, float max, VoiceAdjustPresenter.ResultCallback callback) {
        this.presenter = presenter;
        this.voiceBean = voiceBean;
        this.ambienceBean = ambienceBean;
        this.adjustName = adjustName;
        this.min = min;
        this.max = max;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String path) {
        presenter.mixAudio(voiceBean, ambienceBean, adjustName, path, min, max, callback);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        if (callback != null) {
            // Only the message is passed on; the error code is dropped.
            presenter.notifyFail(callback, errorMessage);
        } else {
            presenter.requestPermission(false);
        }
    }
}
