/*
 * A drawn on/off switch. A tap works out the opposite state and reports it to the ClickListener.
 * The StateChangedListener may then refuse it; otherwise setToggleState stores the state and
 * redraws. onDraw reads only toggleOn, so every state change must go through setToggleState to
 * trigger invalidate.
 */
package com.dl.uu.voice.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;

/**
 * On/off switch. A tap asks the StateChangedListener; returning false keeps the old state.
 */
public class ToggleButton extends View {

    public interface ClickListener {
        void onClick(boolean isOn);
    }

    public interface StateChangedListener {
        boolean onStateChanged(boolean next);
    }

    private boolean toggleOn;
    private ClickListener clickListener;
    private StateChangedListener stateChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The click listener hears the proposed state even when the state listener then refuses
        // it, so it can see a state that never takes effect. With no state listener, every tap
        // flips the switch.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean next = !toggleOn;
                if (clickListener != null) {
                    clickListener.onClick(next);
                }
                if (stateChangedListener == null || stateChangedListener.onStateChanged(next)) {
                    setToggleState(next);
                }
            }
        });
    }

    public void setToggleState(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnStateChangedListener(StateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height, so the track is a pill whose ends are full semicircles. For h = 40, r =
        // 20; the thumb is centred at x = 20 (off) or w - 20 (on) with radius 16, leaving a 4 px
        // rim.
        float r = h / 2f;
        paint.setColor(ContextCompat.getColor(getContext(),
                toggleOn ? R.color.toggle_on : R.color.toggle_off));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.toggle_thumb));
        float cx = toggleOn ? w - r : r;
        canvas.drawCircle(cx, r, r - h / 10f, paint);
    }
}
