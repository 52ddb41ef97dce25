package app.drawing;

import android.graphics.Canvas;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import app.easing.ui.ElementPaletteSheet;
import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;

/**
 * Preview drawing filed under this name; kind picks the case. 1: the palette sheet's preview of an
 * indicator element, drawn from the edited copy's chart style at the canvas' size.
 */
public final class DrawCallbacks implements SimpleShapeView.DrawListener {
    public final Object owner;
    public final ScreenMetrics metrics;
    public final ViewportMapper mapper;
    public final int kind;

    public DrawCallbacks(Object owner, ScreenMetrics metrics, ViewportMapper mapper, int kind) {
        this.owner = owner;
        this.metrics = metrics;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public void draw(Canvas canvas) {
        ElementPaletteSheet sheet = (ElementPaletteSheet) owner;
        metrics.setSize(canvas.getWidth(), canvas.getHeight());
        sheet.elementState.chartStyle.draw(sheet.getThemedContext(), canvas, mapper, 1f, 255, null, false);
    }
}
