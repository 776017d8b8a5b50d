/*
 * Takes over every touch on the layout, children included, and turns one press into at most one
 * onRelease call. On ACTION_DOWN, canStart decides whether the gesture counts. started carries
 * that answer until ACTION_UP or ACTION_CANCEL reports it.
 */
package com.dl.uu.voice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Hold-to-talk button: pressing asks canStart(); releasing calls onRelease(cancelled),
 * cancelled when the finger slid off the button.
 */
public class LongClickButton extends RelativeLayout {

    public interface LongClickListener {
        boolean canStart();

        void onRelease(boolean cancelled);
    }

    private LongClickListener listener;
    private boolean started;

    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(LongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting sends every touch here, so child views never get clicks.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                started = listener.canStart();
                // Returning true even when canStart refuses keeps the rest of the gesture coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (started) {
                    started = false;
                    // Bounds use the view's own coordinates: with a width of 200, lifting at x 230
                    // or x -5 reports cancelled.
                    boolean outside = event.getX() < 0 || event.getY() < 0
                            || event.getX() > getWidth() || event.getY() > getHeight();
                    listener.onRelease(outside);
                }
                return true;
            // A gesture taken away, for example by a scrolling parent, counts as cancelled.
            case MotionEvent.ACTION_CANCEL:
                if (started) {
                    started = false;
                    listener.onRelease(true);
                }
                return true;
            default:
                return true;
        }
    }
}
