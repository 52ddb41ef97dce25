/*
 * Listens for an adapter position and passes it to the shape style's setShadowAlpha. It then
 * invalidates the preview so the change is drawn.
 */
package app.easing.ui;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import f7.ShapeCollectionAdapter;

public final class ShapeShadowListener implements ShapeCollectionAdapter.PositionListener {
    public final ElementPaletteSheet host;

    public ShapeShadowListener(ElementPaletteSheet host) {
        this.host = host;
    }
    @Override
    public final void onPosition(int alpha) {
        ElementPaletteSheet host = this.host;
        host.elementState.getShapeStyle().setShadowAlpha(alpha);
        ((SimpleShapeView) host.previewHolder.view).invalidate();
    }
}
