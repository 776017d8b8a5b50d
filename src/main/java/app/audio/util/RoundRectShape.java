/*
 * Draws the base class's rect as a rounded rectangle with the given corner radii and the base
 * paint.
 */
package app.audio.util;

import android.graphics.Canvas;

/**
 * 圆角矩形绘制器
 *
 */
public class RoundRectShape extends ShapeRendererBase {

    public RoundRectShape(ShapeStyle drawable) {
        super(drawable);
    }

    @Override
    public void drawShape(android.graphics.Canvas canvas, float radiusW, float radiusH) {
        canvas.drawRoundRect(rect, radiusW, radiusH, paint);
    }
}
