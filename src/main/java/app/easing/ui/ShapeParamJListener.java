/*
 * Writes the picker's value into the J parameter of the palette element's chart style, refreshes
 * the style, and invalidates the shape preview.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import app.shape.ChartStyle;
import app.widget.ShapeParamPicker;

public final class ShapeParamJListener implements ShapeParamPicker.Listener {

    public final ElementPaletteSheet owner;

    public ShapeParamJListener(ElementPaletteSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onParamChanged(int value) {
        ChartStyle style = owner.elementState.chartStyle;
        style.paramJ = value;
        // Refreshing comes before invalidate so that the next draw of the preview sees the new J
        // value.
        style.refresh();
        ((SimpleShapeView) owner.previewHolder.view).invalidate();
    }
}
