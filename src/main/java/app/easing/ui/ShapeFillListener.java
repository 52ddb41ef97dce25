/*
 * Listens for an adapter position and passes the value to the host's fill setFillColor. It then
 * invalidates the preview so the new fill is drawn.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeFillListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeFillListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int colorResId) {
        ElementPaletteSheet host = this.host;
        host.elementState.getFill().setFillColor(colorResId);
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
