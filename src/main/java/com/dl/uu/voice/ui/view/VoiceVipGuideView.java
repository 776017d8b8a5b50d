/*
 * Frame for a voice VIP guide. The two attribute constructors call initWithAttributes, which runs
 * initViews and then adds the guideView field as a child. The context-only constructor skips this
 * step, so a frame created in code adds no child here.
 */
package com.dl.uu.voice.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VoiceVipGuideView extends FrameLayout {
    public View guideView;

    public VoiceVipGuideView(@NonNull Context context) {
        // Unlike the other constructors, this one does not call initWithAttributes.
        super(context);
    }

    public VoiceVipGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWithAttributes(context, attrs);
    }

    public VoiceVipGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithAttributes(context, attrs);
    }

    public final void initWithAttributes(Context context, @Nullable AttributeSet attrs) {
        // initViews runs first so that whatever it assigns to guideView is the view that gets
        // added.
        initViews();
        addView(guideView);
    }

    @SuppressLint("SetTextI18n")
    public final void initViews() {
    }

    public void setGuideFrom(int type) {
    }
}
