/*
 * Makes a pull-to-refresh container ignore sideways drags. The start point is stored on each down.
 * The first move that travels past the touch slop more across than down marks the gesture
 * horizontal. From then on interception is refused until the next down, so the children keep the
 * whole swipe.
 */
package com.dl.uu.voice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that only reacts to vertical drags; horizontal swipes go to the children (ViewPager).
 */
public class UpDownSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public UpDownSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With slop 8, dx 12 and dy 5 counts as horizontal. dx 12 and dy 20 falls through
                // to SwipeRefreshLayout's own vertical handling.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            default:
        }
        // Downs also reach super, so its own drag tracking starts with every gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
