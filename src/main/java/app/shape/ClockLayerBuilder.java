package app.shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the look of a new digital clock's document: the text layers take the text colour, fill and
 * sizing, every other layer the accent colour.
 */
public final class ClockLayerBuilder {
    /** How the clock's text is filled. */
    public enum FillMode { None, Solid }

    /** auto fits the text to its box; fixed keeps the font size. */
    public enum Sizing { auto, fixed }

    public final WatchFaceDocument doc;

    public ClockLayerBuilder(WatchFaceDocument doc) {
        this.doc = doc;
    }

    private List<VectorLayer> layers() {
        return VectorLayer.flattenLayers((List<VectorLayer>) doc.shapeCollection.shapes, new ArrayList<>());
    }

    public void setTextColor(int color) {
        for (VectorLayer layer : layers()) {
            if (layer instanceof TextLayer) layer.style.setColor(color);
        }
    }

    public void setAccentColor(int color) {
        for (VectorLayer layer : layers()) {
            if (!(layer instanceof TextLayer)) layer.style.setColor(color);
        }
    }

    public void setFillMode(FillMode mode) {
        for (VectorLayer layer : layers()) {
            if (layer instanceof TextLayer) layer.style.fill.setFillMode(BlendState.FillMode.valueOf(mode.name()));
        }
    }

    public void setSizing(Sizing sizing) {
        for (VectorLayer layer : layers()) {
            if (layer instanceof TextLayer) {
                FontStyle font = ((TextLayer) layer).fontStyle;
                font.wrapMode = sizing == Sizing.auto ? FontStyle.WrapMode.FIT : FontStyle.WrapMode.PARAGRAPH;
                font.dirty = true;
            }
        }
    }
}
