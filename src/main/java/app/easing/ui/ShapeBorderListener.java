/*
 * Listens for an adapter position and stores that value as the border width of the host's shape
 * style, then invalidates the preview view so it redraws.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeBorderListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeBorderListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int px) {
        ElementPaletteSheet host = this.host;
        host.elementState.getShapeStyle().setBorderWidth(px);
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
