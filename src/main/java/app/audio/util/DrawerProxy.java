/*
 * Holds one ShapeRenderer built from a ShapeStyle and forwards measure and draw to it. Passing a
 * new style through setDelegate or reset swaps the renderer while callers keep the same proxy.
 */
package app.audio.util;

import android.graphics.Canvas;

public class DrawerProxy implements ShapeRenderer {

    /**
     * Replaced on every setDelegate call, so later measure and draw calls go to the newest
     * renderer.
     */
    public ShapeRenderer delegate;

    public DrawerProxy(ShapeStyle drawable) {
        setDelegate(drawable);
    }

    public final void setDelegate(ShapeStyle drawable) {
        delegate = ShapeRenderers.create(drawable);
    }

    public void reset(ShapeStyle drawable) {
        setDelegate(drawable);
    }

    @Override
    public Measurement.Size measure(int widthMeasureSpec, int heightMeasureSpec) {
        return delegate.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
