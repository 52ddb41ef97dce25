/*
 * Listens for an adapter position and stores it in the host style's outline field. It then calls
 * notifyChanged and redraws the preview view.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeOutlineListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeOutlineListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int position) {
        ElementPaletteSheet host = this.host;
        host.elementState.style.outline = position;
        host.elementState.style.notifyChanged();
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
