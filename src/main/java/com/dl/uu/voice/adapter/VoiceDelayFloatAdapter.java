/*
 * Shows a list of delay choices in a floating panel and keeps track of which one the user picked.
 * The constructor reads a stored integer (default 2) into selectedSecond. convert then rebuilds
 * each type-1 row from that value: it first resets the tick and colour, then marks the row whose
 * second matches. A row click goes through selectDelayItem, which saves the second, updates the
 * field, rebinds all rows and only then calls the optional listener.
 */
package com.dl.uu.voice.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.DelayVoicePlayInfoBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

import app.audio.util.AppManager;
import app.audio.util.StringDecoder;
import app.audio.util.Logger;
import app.audio.util.PreferenceStore;

public class VoiceDelayFloatAdapter extends BaseMultiItemQuickAdapter<BaseItemBean,BaseViewHolder> {
    public int selectedSecond;
    public static final String DELAY_SECOND_KEY = StringDecoder.decode("");

    public VoiceDelayFloatAdapter(List<BaseItemBean> data) {
        super(data);
        addItemType(1, R.layout.voice_item_delay_float);
        // Falls back to 2 when nothing has been stored yet.
        selectedSecond = PreferenceStore.getInstance(AppManager.getInstance().getContext()).getInt(StringDecoder.decode(""),2);
    }
    @Override
    public void convert(BaseViewHolder holder, BaseItemBean item) {
        if(item.getItemType() == 1){
            DelayVoicePlayInfoBean delayItem = (DelayVoicePlayInfoBean) item;
            int position = holder.getAdapterPosition();
            // The first row gets a fixed label instead of its bean text. That is the row chosen
            // when selectedSecond is -1.
            if(position == 0){
                holder.setText(R.id.voice_item_layout_delay_voice_play_tv, StringDecoder.decode(""));
            }else{
                holder.setText(R.id.voice_item_layout_delay_voice_play_tv, delayItem.getText());

            }
            // Rows are recycled, so the tick and highlight colour are cleared here before the
            // match test below can set them again.
            holder.getView(R.id.voice_item_layout_delay_voice_select).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.voice_item_layout_delay_voice_play_tv)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.float_item_text));

            // Example: selectedSecond 3 marks the row whose getSecond() is 3. Selecting -1 marks
            // position 0, whatever that row's second is.
            if(selectedSecond == delayItem.getSecond() || (selectedSecond==-1 && position == 0)){
                Logger.d(StringDecoder.decode("")+selectedSecond+StringDecoder.decode("")+position);
                holder.getView(R.id.voice_item_layout_delay_voice_select).setVisibility(View.VISIBLE);
                ((TextView)holder.getView(R.id.voice_item_layout_delay_voice_play_tv)).setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.float_item_text_playing));
            }

            holder.getView(R.id.voice_item_layout_delay_voice_play_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDelayItem(holder, delayItem);
                }
            });
        }
    }

    /**
     * The order matters: the new value is saved before notifyDataSetChanged, so every row rebinds
     * against it. The listener runs last, with the row's adapter position at click time.
     */
    public final void selectDelayItem(BaseViewHolder holder, DelayVoicePlayInfoBean delayItem) {
        PreferenceStore.getInstance(AppManager.getInstance().getContext()).putInt(DELAY_SECOND_KEY,delayItem.getSecond());
        selectedSecond = delayItem.getSecond();
        // Every row is rebound, so the row that was marked before loses its tick without being
        // tracked separately.
        notifyDataSetChanged();
        if(selectListener != null){
            selectListener.onDelaySelected(holder.getAdapterPosition(), delayItem);
        }
    }

    /**
     * May stay null; selectDelayItem checks it before each call.
     */
    public OnDelaySelectListener selectListener;

    public interface OnDelaySelectListener {
        void onDelaySelected(int position, DelayVoicePlayInfoBean delayInfo);
    }
}
