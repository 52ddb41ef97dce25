package app.shape;

import app.ui.enums.HandState;

/**
 * Sets the anchor of the document's first text layer from a {@link HandState}.
 */
public final class AlignmentController {

    public final WatchFaceDocument document;

    public AlignmentController(WatchFaceDocument document) {
        this.document = document;
    }

    public final TextLayer getTextLayer() {
        // Assumes the first shape is a TextLayer; an empty collection or another layer type there
        // throws.
        return (TextLayer) document.shapeCollection.shapes.get(0);
    }

    /** Apply the anchor implied by [alignment] to the text layer's font
     *  style. Other alignments are ignored. */
    public final void setAlignment(HandState alignment) {
        // Switches on the ordinal, so reordering HandState changes which anchor each value maps
        // to.
        switch (alignment.ordinal()) {
            case 0:
                getTextLayer().fontStyle.setHorizontalAlign(FontStyle.HAlign.CENTER);
                return;
            case 1:
                getTextLayer().fontStyle.setHorizontalAlign(FontStyle.HAlign.LEFT);
                return;
            case 2:
                getTextLayer().fontStyle.setHorizontalAlign(FontStyle.HAlign.RIGHT);
                return;
            default:
        }
    }
}
