package app.audio.util;

/**
 * 批量收藏页的 View
 */
public interface VoiceMultiCollectionView extends BaseView {
}
