/*
 * Home page callbacks: show the voice list, show the recommendation, or show an empty state when
 * there is nothing to recommend.
 */
package app.audio.util;

import com.dl.uu.voice.bean.VoiceMainPageBean;
import com.dl.uu.voice.bean.VoiceRecommendData;

import java.util.List;

/**
 * View of VoiceHomePresenter (the home page)
 */
public interface VoiceHomeView extends BaseView {

    void showVoiceList(List<VoiceMainPageBean.VoiceListBean> list);

    void showRecommend(VoiceRecommendData recommendData);

    /** No recommendation to show */
    void showEmpty();
}
