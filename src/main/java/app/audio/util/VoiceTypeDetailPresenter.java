/*
 * Runs the voice package detail page. loadDetail fetches the package's sounds by voiceTwoId and
 * shows them with an ad slot. reloadStatus fetches the server config again, and toggleFavorite
 * flips the local whole-package favourite and shows the new count. Answers that arrive after the
 * view is detached are dropped.
 */
package app.audio.util;

import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.bean.VoiceTypeDetailParams;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音包详情页：从服务端加载音包的声音列表，收藏整包。
 */
public class VoiceTypeDetailPresenter extends BasePresenter<VoiceTypeDetailView> {

    public VoiceTypeDetailPresenter(VoiceTypeDetailView view) {
        super(view);
    }

    /**
     * 按音包 id（voiceTwoId）加载声音；第 3 个位置放一个广告条目（类型 10，无广告时隐藏）
     */
    public void loadDetail(VoiceTypeDetailParams params) {
        Map<String, Object> body = new HashMap<>();
        body.put("voiceTwoId", params.getVoiceInfo().getVoiceTwoId());
        HttpClient.getInstance().request(StringDecoder.decode(""), body,
                new ApiCallback<VoiceTypeDetailItemBean[]>() {
                    @Override
                    public void onSuccess(VoiceTypeDetailItemBean[] data) {
                        // The answer can arrive after the page has closed; nothing is shown then.
                        if (!isViewAttached()) {
                            return;
                        }
                        List<BaseItemBean> items = new ArrayList<>();
                        if (data != null) {
                            for (VoiceTypeDetailItemBean bean : data) {
                                items.add(bean);
                            }
                        }
                        // The lambda item returning 10 goes to index 2 only when there are at
                        // least three sounds. Five sounds give six items with that item third; two
                        // sounds give no extra item.
                        if (items.size() > 2) {
                            items.add(2, () -> 10);
                        }
                        view.showItems(items);
                    }

                    @Override
                    public void onError(CodedException e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // On failure the list is replaced with an empty one rather than keeping
                        // earlier items.
                        view.showItems(new ArrayList<>());
                    }
                }, VoiceTypeDetailItemBean[].class, true);
    }

    /**
     * 重新拉取服务端配置（免费/会员状态），列表展示时据此判断能否使用
     */
    public void reloadStatus() {
        ServerConfigManager.fetchConfig(false);
    }

    /**
     * 切换整包收藏
     */
    public void toggleFavorite(VoiceTypeDetailParams params) {
        if (params == null || !isViewAttached()) {
            return;
        }
        int voiceTwoId = params.getVoiceInfo().getVoiceTwoId();
        boolean favorite = !VoiceFavoriteHelper.isFavorite(voiceTwoId);
        VoiceFavoriteHelper.setFavorite(voiceTwoId, favorite);
        // The count is read after saving, so it already includes this phone's new favourite state.
        view.updateFavorite(VoiceFavoriteHelper.getFavoriteCount(voiceTwoId), favorite);
    }
}
