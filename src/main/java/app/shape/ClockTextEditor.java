package app.shape;

import app.ui.enums.HandState;

/**
 * A digital clock element of a part: the time text and a second text line (seconds or AM/PM),
 * with the clock's hour format, alignment and alpha; edited through the clock setting bindings.
 */
public final class ClockTextEditor {

    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public enum VerticalAlign { TOP, CENTER, BOTTOM }

    /** The text anchor; ShadowEnabledBinding also picks the hour variable by its ordinal. */
    public HandState alignment;
    public float alpha = 1f;
    /** Set when the texts changed and the element must be redrawn. */
    public boolean dirty;
    public HorizontalAlign horizontalAlign = HorizontalAlign.CENTER;
    public VerticalAlign verticalAlign = VerticalAlign.CENTER;
    public TextLayer timeLayer = new TextLayer("Time");
    public TextLayer secondaryLayer = new TextLayer("Secondary");

    public HandState getAlignment() {
        return alignment;
    }

    public TextLayer getTimeLayer() {
        return timeLayer;
    }

    public TextLayer getTextLayer() {
        return timeLayer;
    }

    public TextLayer getPrimaryText() {
        return timeLayer;
    }

    public TextLayer getSecondaryText() {
        return secondaryLayer;
    }

    /** The horizontal alignment, the value PropertyBinding kind 0 sets. */
    public HorizontalAlign getState() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(HorizontalAlign align) {
        horizontalAlign = align;
        dirty = true;
    }

    public VerticalAlign getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(VerticalAlign align) {
        verticalAlign = align;
        dirty = true;
    }
}
