/*
 * Binds a VoiceMultiCollectionView through BasePresenter and adds no behaviour.
 */
package app.audio.util;

/**
 * 批量收藏页的 Presenter（收藏由列表适配器直接完成）
 */
public class VoiceMultiCollectionPresenter extends BasePresenter<VoiceMultiCollectionView> {

    public VoiceMultiCollectionPresenter(VoiceMultiCollectionView view) {
        super(view);
    }
}
