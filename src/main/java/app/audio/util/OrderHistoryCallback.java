/*
 * Callback for loading the order history, adding onHistoryLoaded to whatever BaseCallback
 * declares.
 */
package app.audio.util;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

public interface OrderHistoryCallback extends BaseCallback {
    /**
     * 历史订单加载完成回调
     * @param bean 订单列表数据
     */
    void onHistoryLoaded(HistoryOrderListBean bean);

}
