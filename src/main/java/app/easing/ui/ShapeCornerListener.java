/*
 * Listens for an adapter position and passes it to setCorner, then redraws the host's preview.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeCornerListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeCornerListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int position) {
        ElementPaletteSheet host = this.host;
        // The radius is taken from index 1 of the current shape's corner values, so that array
        // needs at least two entries.
        host.elementState.getCorners().setCorner(position, host.elementState.getCorners().getCurrent().shapeDef.corners.values[1].radius);
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
