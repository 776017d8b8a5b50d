/*
 * Binds a VipGuideView through BasePresenter and adds nothing else.
 */
package app.audio.util;

/**
 * Presenter of the VIP guide shown before recording
 */
public class VoiceRecordVipGuidePresenter extends BasePresenter<VipGuideView> {

    public VoiceRecordVipGuidePresenter(VipGuideView view) {
        super(view);
    }
}
