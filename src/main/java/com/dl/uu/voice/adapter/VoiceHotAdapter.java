/*
 * Maps item type 1 to the voice list row layout. The rows are inflated from that layout with no
 * per-item binding, and the Activity argument is not stored.
 */
package com.dl.uu.voice.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

public class VoiceHotAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {
    public VoiceHotAdapter(Activity activity, List<BaseItemBean> data) {
        super(data);
        addItemType(1, R.layout.voice_item_layout_voice_list);
    }

    @Override
    public void convert(BaseViewHolder holder, BaseItemBean item) {

    }
}
