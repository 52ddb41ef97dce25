/*
 * Keeps an icon document showing either a font glyph or a bitmap. applyFont and setBitmap each
 * make one content layer the visible one and hide the other. They swap the "Outline" and "Not
 * Used" names on shapes[2] and shapes[3], then clear the document's outline cache so
 * getOutlineLayer searches again under the new names. setVisible later reads the name on shapes[2]
 * to learn which mode is active, and setImage picks a mode from a TapAction.
 */
package app.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.ui4.ComplicationField;
import font.loader.Palette;
import app.forecast.ImageCodec;
import app.forecast.TapAction;
import app.forecast.ElementCatalog;
import app.graphics.CanvasUtils;

/**
 * Switches an icon document between its font icon and its bitmap.
 *
 * <p>Indexing convention: {@code shapes[0]} = FontIconLayer, {@code [1]} =
 * ImageLayer; the ShapeLayers at {@code [2]} and {@code [3]} are named
 * "Outline" or "Not Used" depending on which of the two is in use.
 */
public final class IconEditor {

    /**
     * Must be set before any method runs; the font and bitmap switches index the shape list up to
     * shapes[3].
     */
    public WatchFaceDocument document;

    public final FontIconLayer getTextLayer() {
        return (FontIconLayer) this.document.shapeCollection.shapes.get(0);
    }

    public final ImageLayer getImageLayer() {
        return (ImageLayer) this.document.shapeCollection.shapes.get(1);
    }

    public final boolean hasVisibleContent() {
        return getTextLayer().isVisibleAnimated() || getImageLayer().isVisibleAnimated();
    }

    public final void applyFont(Palette typeface, String text) {
        FontStyle fontStyle = getTextLayer().fontStyle;
        fontStyle.loadFont(typeface);
        if (text == null) {
            text = "";
        }
        fontStyle.setText(text);
        // Evaluated before the image layer is hidden, so the text layer turns visible when either
        // layer was showing.
        getTextLayer().visible = hasVisibleContent();
        getImageLayer().visible = false;
        ((ShapeLayer) this.document.shapeCollection.shapes.get(2)).name = "Outline";
        ((ShapeLayer) this.document.shapeCollection.shapes.get(3)).name = "Not Used";
        // Layer names just changed, so the cached outline layer and its search-done flag are
        // cleared.
        this.document.outlineLayer = null;
        this.document.outlineSearched = false;
    }

    public final void setVisible(boolean visible) {
        // The name written by applyFont or setBitmap tells which mode is active; the layer of the
        // other mode is always hidden.
        if (((ShapeLayer) this.document.shapeCollection.shapes.get(2)).name.contentEquals("Outline")) {
            getTextLayer().visible = visible;
            getImageLayer().visible = false;
            return;
        }
        getImageLayer().visible = visible;
        getTextLayer().visible = false;
    }

    public final void setBitmap(Bitmap bitmap) {
        // A null bitmap keeps the image data already stored and only switches the document to
        // bitmap mode.
        if (bitmap != null) {
            String compress = ImageCodec.encodeBitmap(bitmap);
            ComplicationImage imageStyle = getImageLayer().imageStyle;
            imageStyle.setImageData(compress, ComplicationField.None, true, true);
        }
        getImageLayer().visible = hasVisibleContent();
        getTextLayer().visible = false;
        ((ShapeLayer) this.document.shapeCollection.shapes.get(2)).name = "Not Used";
        ((ShapeLayer) this.document.shapeCollection.shapes.get(3)).name = "Outline";
        this.document.outlineLayer = null;
        this.document.outlineSearched = false;
    }

    public final void setImage(Context context, TapAction tapAction) {
        // A null action changes nothing. Otherwise an action icon string wins, then a ready
        // bitmap, then a drawable loaded from the context and converted; a drawable that fails to
        // load passes null to setBitmap.
        if (tapAction != null) {
            if (tapAction.actionIcon != null) {
                applyFont(ElementCatalog.DEFAULT, tapAction.actionIcon);
            } else if (tapAction.icon != null) {
                setBitmap(tapAction.icon);
            } else {
                Drawable iconDrawable = tapAction.loadIcon(context);
                Bitmap drawableToBitmap = null;
                if (iconDrawable != null) {
                    drawableToBitmap = CanvasUtils.drawableToBitmap(iconDrawable, Integer.MAX_VALUE);
                }
                setBitmap(drawableToBitmap);
            }
            setVisible(hasVisibleContent());
        }
    }
}
