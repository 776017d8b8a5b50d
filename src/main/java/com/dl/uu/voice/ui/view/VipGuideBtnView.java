/*
 * Builds a frame that inflates the VIP guide button layout into itself when it is constructed. It
 * hides the whole frame when that layout's close control is clicked. Every constructor runs the
 * superclass setup first and then calls initView once.
 */
package com.dl.uu.voice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dl.uu.voice.change.R;

import app.audio.util.SingleClickListener;

public class VipGuideBtnView extends FrameLayout {
    public VipGuideBtnView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the inflated root view is returned and then attached by the
        // addView call below.
        View contentView = inflater.inflate(R.layout.view_layout_vip_guide_btn, this, false);
        contentView.findViewById(R.id.guide_close).setOnClickListener(new SingleClickListener() {
            @Override
            public void onViewClick(View v) {
                // GONE removes the whole frame from layout, not only the button, and nothing in
                // this class makes it visible again.
                VipGuideBtnView.this.setVisibility(GONE);
            }
        });
        addView(contentView);
    }

    public VipGuideBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipGuideBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
