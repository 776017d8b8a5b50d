package app.audio.util;

import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

/**
 * 项目列表回调接口，继承基础回调接口，扩展项目列表加载成功的回调方法。
 */
public interface ItemListCallback extends BaseCallback {

    /**
     * 项目列表加载成功回调
     * @param resultList 加载到的项目列表
     * @param totalCount 总数量
     */
    void onItemsLoaded(List<BaseItemBean> resultList, int totalCount);
}
