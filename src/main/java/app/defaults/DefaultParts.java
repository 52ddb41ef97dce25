package app.defaults;

import app.shape.ElementType2;
import app.shape.WatchFaceDocument;
import app.ui.enums.Designer;
import app.ui.enums.FillStyle;
import app.ui.enums.PointerStyle;
import app.ui.enums.TickmarkStyle;
import app.ui.enums.WidgetType;

/**
 * The built-in ("default") watch parts: a document of the part's type named after the built-in
 * style; the renderer draws the style itself. A style the name did not resolve to gives null.
 */
public final class DefaultParts {
    private DefaultParts() {
    }

    public static WatchFaceDocument fromPointer(PointerStyle style) {
        return of(style, ElementType2.WatchHand);
    }

    public static WatchFaceDocument fromGradient(FillStyle style) {
        return of(style, ElementType2.Background);
    }

    public static WatchFaceDocument fromWidget(WidgetType style) {
        return of(style, ElementType2.LiveText);
    }

    public static WatchFaceDocument fromPreset(Designer style) {
        return of(style, ElementType2.Complication);
    }

    public static WatchFaceDocument fromJsonLike(TickmarkStyle style) {
        return of(style, ElementType2.TickMark);
    }

    /** The built-in part of any of the five kinds of built-in style. */
    public static WatchFaceDocument createDefinition(Enum<?> style) {
        if (style instanceof PointerStyle) return fromPointer((PointerStyle) style);
        if (style instanceof FillStyle) return fromGradient((FillStyle) style);
        if (style instanceof WidgetType) return fromWidget((WidgetType) style);
        if (style instanceof Designer) return fromPreset((Designer) style);
        return fromJsonLike((TickmarkStyle) style);
    }

    /** A pointer of the old format: the built-in pointer style filled with its stored top colour. */
    public static WatchFaceDocument legacyPointer(PointerStyle style, int topColor, int bottomColor) {
        WatchFaceDocument doc = new WatchFaceDocument(style.name());
        doc.watchPart = ElementType2.WatchHand;
        doc.shapeCollection.fillColor = topColor != -1 ? topColor : bottomColor;
        return doc;
    }

    private static WatchFaceDocument of(Enum<?> style, ElementType2 part) {
        if (style == null) {
            return null;
        }
        WatchFaceDocument doc = new WatchFaceDocument(style.name());
        doc.watchPart = part;
        return doc;
    }
}
