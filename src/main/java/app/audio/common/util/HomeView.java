/*
 * Home fragment view whose default showEmpty hides the recommendation row by calling
 * hideRecommend.
 */
package app.audio.common.util;

import app.audio.util.VoiceHomeView;

/**
 * The home fragment's name for VoiceHomeView: an empty recommendation hides the row
 */
public interface HomeView extends VoiceHomeView {

    void hideRecommend();

    @Override
    default void showEmpty() {
        hideRecommend();
    }
}
