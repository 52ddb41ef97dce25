/*
 * Listens for an adapter position and writes the value to the host style's width field. It then
 * notifies the style and redraws the preview.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeWidthListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeWidthListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int alpha) {
        ElementPaletteSheet host = this.host;
        host.elementState.style.width = alpha;
        host.elementState.style.notifyChanged();
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
