/*
 * Feeds a banner with one image page per RecordVipGuideBannerBean. onCreateHolder inflates
 * item_record_guide_list for each page, GuideViewHolder keeps that layout's ImageView, and
 * onBindView sets the bean's drawable resource id on it.
 */
package com.dl.uu.voice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.bean.RecordVipGuideBannerBean;
import com.dl.uu.voice.change.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

public class RecordGuideBannerAdapter extends BannerAdapter<RecordVipGuideBannerBean, RecordGuideBannerAdapter.GuideViewHolder> {



    public RecordGuideBannerAdapter(ArrayList<RecordVipGuideBannerBean> data) {
        super(data);
    }

    @Override
    public GuideViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 通过 LayoutInflater 加载自定义布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_guide_list, parent, false);
        return new GuideViewHolder(view);
    }

    /**
     * Only the bean's image id is used; position and size are ignored.
     */
    @Override
    public void onBindView(GuideViewHolder holder, RecordVipGuideBannerBean data, int position, int size) {
        // 设置图片资源
        holder.imageView.setImageResource(data.getImageId());
    }

    /**
     * Finds the ImageView once when the holder is created, so each bind only sets the image.
     */
    public static class GuideViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public GuideViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化自定义布局中的 ImageView
            imageView = itemView.findViewById(R.id.item_record_guide_list_iv);
        }
    }
}
