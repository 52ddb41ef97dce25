package com.mitazo.wristwear.pujieblack.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws the outline of a watch (its case and rim) behind a rendered face on share cards. */
public final class ShapeControls {
    public enum ShapeStyle {
        Round,
        Square,
        Rectangular
    }

    private ShapeControls() {
    }

    /** The case fills width x height at the canvas origin; round is a circle, the others rounded rectangles. */
    public static void drawControl(Context context, Canvas canvas, ShapeStyle style, int width, int height) {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.rgb(24, 24, 24));
        Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
        rim.setStyle(Paint.Style.STROKE);
        rim.setStrokeWidth(Math.max(2f, width * 0.02f));
        rim.setColor(Color.rgb(96, 96, 96));
        RectF bounds = new RectF(0, 0, width, height);
        if (style == ShapeStyle.Round) {
            canvas.drawOval(bounds, fill);
            canvas.drawOval(bounds, rim);
        } else {
            float corner = style == ShapeStyle.Square ? width * 0.12f : width * 0.18f;
            canvas.drawRoundRect(bounds, corner, corner, fill);
            canvas.drawRoundRect(bounds, corner, corner, rim);
        }
    }
}
