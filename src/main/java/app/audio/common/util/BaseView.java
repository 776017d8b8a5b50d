/*
 * Extends the app's BaseView with showData, which receives a page's list of BaseItemBean items.
 */
package app.audio.common.util;

import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

/**
 * View of the list pages (help, my collection)
 */
public interface BaseView extends app.audio.util.BaseView {

    void showData(List<BaseItemBean> item);
}
