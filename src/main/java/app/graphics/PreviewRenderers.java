package app.graphics;

/** Renderers shared by the part previews of the editing sheets, made on first use. */
public final class PreviewRenderers {
    /** Draws the hand preview of the element palette sheet (320 by 320). */
    public static DialIndicator rangeRenderer;

    private PreviewRenderers() {
    }
}
