package app.sheets;

import android.view.View;
import android.widget.LinearLayout;

import app.designer.listeners.DimensionListener;
import app.easing.ui.ElementPaletteSheet;
import app.scripting.PaletteUpdateTask;
import app.shape.ShapeDocument;
import app.shape.WatchFaceDocument;

/**
 * The palette sheet's swatch listener: a picked colour replaces the swatch's colour in every layer
 * of the edited copy, the preview is redrawn and the swatches are built again from the new colours.
 */
public final class SheetBinding implements DimensionListener {
    public final ElementPaletteSheet sheet;
    public final WatchFaceDocument document;
    public final boolean proUpgraded;

    public SheetBinding(ElementPaletteSheet sheet, WatchFaceDocument document, boolean proUpgraded) {
        this.sheet = sheet;
        this.document = document;
        this.proUpgraded = proUpgraded;
    }

    /** Called with the swatch's old colour and the picked one. */
    @Override
    public void onSizeChanged(int oldColor, int newColor) {
        ShapeDocument.recolor(oldColor, newColor, document.shapeCollection.shapes);
        document.shapeCollection.invalidateAll();
        ((View) sheet.binding.thirdView).invalidate();
        ((LinearLayout) sheet.binding.secondView).post(new PaletteUpdateTask(sheet, document, proUpgraded, this));
    }
}
