/*
 * Listens for an adapter position and passes it as the second argument of setCorner, then redraws
 * the host's preview.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeEdgeListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeEdgeListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int position) {
        ElementPaletteSheet host = this.host;
        // The current shape's corner size is kept as the first argument, and only the second
        // argument changes.
        host.elementState.getCorners().setCorner(host.elementState.getCorners().getCurrent().shapeDef.corners.getSize(), position);
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
