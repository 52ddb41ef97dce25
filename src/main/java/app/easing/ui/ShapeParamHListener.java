/*
 * Writes the picker's value into the H parameter of the palette element's chart style and redraws
 * the shape preview. It is one of five listeners that differ only in the parameter they set.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import app.shape.ChartStyle;
import app.widget.ShapeParamPicker;

// Shape param listeners

public final class ShapeParamHListener implements ShapeParamPicker.Listener {

    public final ElementPaletteSheet owner;

    public ShapeParamHListener(ElementPaletteSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onParamChanged(int value) {
        ChartStyle style = owner.elementState.chartStyle;
        style.paramH = value;
        // The style is refreshed before the preview is invalidated, so the redraw uses the
        // refreshed style.
        style.refresh();
        ((SimpleShapeView) owner.previewHolder.view).invalidate();
    }
}
