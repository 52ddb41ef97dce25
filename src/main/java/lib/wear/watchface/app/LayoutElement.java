package lib.wear.watchface.app;

import android.graphics.RectF;

import app.shape.ElementType2;
import lib.wear.watchface.engine.elements.shapes.ComplicationData2;

/**
 * One element of a live-text layout: its kind, its name, the text it shows and, for a
 * complication, its shape on the face.
 */
public final class LayoutElement {

    public static final class Descriptor {
        public final ElementType2 type;

        public Descriptor(ElementType2 type) {
            this.type = type;
        }
    }

    public final Descriptor descriptor;
    public final String name;
    public final RectF unitBounds;
    public final ComplicationData2 shape;
    public String data;

    public LayoutElement(ElementType2 type, String name, RectF unitBounds, int complicationId) {
        this.descriptor = new Descriptor(type);
        this.name = name;
        this.unitBounds = new RectF(unitBounds);
        this.shape = type == ElementType2.Complication ? new ComplicationData2(this, complicationId, unitBounds) : null;
    }

    /** The text key of this element in the given layout, e.g. "LiveText_date". */
    public String resolveText(String layout) {
        return layout + "_" + name;
    }

    /** Puts the shape back on the element's current place. */
    public void refresh() {
        if (shape != null) {
            shape.setBounds(unitBounds);
        }
    }
}
