package app.scripting;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.automation.AutomationProperty;
import app.colorpicker.ColorPaletteBuilder;
import app.designer.listeners.DimensionListener;
import app.easing.ui.ElementPaletteSheet;
import app.shape.BlendState;
import app.shape.ComplicationStyle;
import app.shape.VectorLayer;
import app.shape.WatchFaceDocument;

/**
 * Fills the palette sheet's swatch rows with the colours of the element's visible layers (fill,
 * stroke and shadow, solid or gradient stops; automated colours left out), once the rows' container
 * is laid out.
 */
public final class PaletteUpdateTask implements Runnable {
    public final ElementPaletteSheet sheet;
    public final WatchFaceDocument document;
    public final boolean proUpgraded;
    public final DimensionListener listener;

    public PaletteUpdateTask(ElementPaletteSheet sheet, WatchFaceDocument document, boolean proUpgraded, DimensionListener listener) {
        this.sheet = sheet;
        this.document = document;
        this.proUpgraded = proUpgraded;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The sheet may have been closed before the post ran.
        if (sheet.getContext() == null) return;
        ColorPaletteBuilder.populateSwatches(sheet.getThemedContext(), sheet.getChildFragmentManager(), sheet.getPaletteListener(),
                (LinearLayout) sheet.binding.secondView, colorsOf(document), listener);
    }

    /** The distinct colours (compared without alpha) of the document's visible layers, in drawing order. */
    public static List<Integer> colorsOf(WatchFaceDocument document) {
        ArrayList<Integer> colors = new ArrayList<>();
        for (Object shape : document.shapeCollection.shapes) {
            for (VectorLayer layer : ((VectorLayer) shape).flatten()) {
                if (!layer.visible) continue;
                ComplicationStyle style = layer.style;
                if (style.hasFill() && !layer.isAnimated(AutomationProperty.Property.LayerStyle_Fill))
                    addColors(colors, style.fill);
                if (style.hasStroke() && !layer.isAnimated(AutomationProperty.Property.LayerStyle_Stroke))
                    addColors(colors, style.stroke);
                if (style.hasShadow() && !layer.isAnimated(AutomationProperty.Property.LayerStyle_Shadow))
                    addColors(colors, style.shadow);
            }
        }
        return colors;
    }

    private static void addColors(List<Integer> colors, BlendState blend) {
        if (blend.isGradient()) {
            for (BlendState.GradientStop stop : blend.stops) addColor(colors, stop.color);
        } else {
            addColor(colors, blend.getColor());
        }
    }

    private static void addColor(List<Integer> colors, int color) {
        for (int known : colors)
            if ((known & 0xFFFFFF) == (color & 0xFFFFFF)) return;
        colors.add(color);
    }
}
