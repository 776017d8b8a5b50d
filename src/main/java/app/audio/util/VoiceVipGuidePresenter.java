/*
 * Binds a VipGuideView through BasePresenter and adds nothing else.
 */
package app.audio.util;

/**
 * Presenter of the first-run VIP guide
 */
public class VoiceVipGuidePresenter extends BasePresenter<VipGuideView> {

    public VoiceVipGuidePresenter(VipGuideView view) {
        super(view);
    }
}
