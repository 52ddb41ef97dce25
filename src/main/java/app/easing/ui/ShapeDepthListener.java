/*
 * Listens for an adapter position and writes the value to the host style's depth field. It then
 * notifies the style and redraws the preview.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeDepthListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeDepthListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int alpha) {
        ElementPaletteSheet host = this.host;
        host.elementState.style.depth = alpha;
        // Assigning the field alone does not notify anything, so notifyChanged is called right
        // after the write.
        host.elementState.style.notifyChanged();
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
