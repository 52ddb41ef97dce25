package com.mitazo.wristwear.pujieblack.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the watch body behind a face in the share image: a dark case of the screen's shape with a
 * thin lighter rim, filling width x height (the face is drawn centred on it afterwards).
 */
public final class FrameRenderer {
    public enum Shape {
        Round,
        Square,
        Rectangular
    }

    public static void drawFrame(Context context, Canvas canvas, Shape shape, int width, int height) {
        Paint body = new Paint(Paint.ANTI_ALIAS_FLAG);
        body.setColor(Color.rgb(32, 32, 32));
        Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
        rim.setStyle(Paint.Style.STROKE);
        rim.setStrokeWidth(width / 64f);
        rim.setColor(Color.rgb(96, 96, 96));
        float size = Math.min(width, height);
        float left = (width - size) / 2f;
        float top = (height - size) / 2f;
        // A rectangular case is taller than wide; the others are square around the screen.
        RectF bounds = shape == Shape.Rectangular
                ? new RectF(left + size * 0.08f, 0, left + size * 0.92f, height)
                : new RectF(left, top, left + size, top + size);
        float inset = rim.getStrokeWidth() / 2f;
        RectF rimBounds = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        if (shape == Shape.Round) {
            canvas.drawOval(bounds, body);
            canvas.drawOval(rimBounds, rim);
        } else {
            float corner = size * 0.18f;
            canvas.drawRoundRect(bounds, corner, corner, body);
            canvas.drawRoundRect(rimBounds, corner, corner, rim);
        }
    }
}
