/*
 * Detail page callbacks: show the item list, and show the favourite count with the favourite
 * state.
 */
package app.audio.util;

import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

/**
 * 音包详情页的 View
 */
public interface VoiceTypeDetailView extends BaseView {

    void showItems(List<BaseItemBean> items);

    void updateFavorite(int totalCount, boolean isFavorite);
}
