/*
 * Recomputes the visibility of ten chip-selector rows from the FontStyle's wrapMode each time run
 * is called, so the same instance can be run again after the wrap mode changes.
 */
package app.ui.state;

import android.view.View;

import app.shape.FontStyle;

import app.stepper.ChipSelector;

public final class VisibilityUpdater implements Runnable {
    public final ChipSelector firstRow;
    public final FontStyle style;
    public final ChipSelector secondRow;
    public final ChipSelector thirdRow;
    public final ChipSelector fourthRow;
    public final ChipSelector fifthRow;
    public final ChipSelector sixthRow;
    public final ChipSelector seventhRow;
    public final ChipSelector eighthRow;
    public final ChipSelector ninthRow;
    public final ChipSelector tenthRow;

    /**
     * Constructor parameters map to rows in order: the first becomes firstRow and the remaining
     * nine become secondRow through tenthRow, with style in the second parameter slot.
     */
    public VisibilityUpdater(ChipSelector icon, FontStyle style, ChipSelector iconSize, ChipSelector color, ChipSelector stroke, ChipSelector strokeColor, ChipSelector dashes, ChipSelector dashOffset, ChipSelector strokeJoin, ChipSelector width, ChipSelector height) {
        this.firstRow = icon;
        this.style = style;
        this.secondRow = iconSize;
        this.thirdRow = color;
        this.fourthRow = stroke;
        this.fifthRow = strokeColor;
        this.sixthRow = dashes;
        this.seventhRow = dashOffset;
        this.eighthRow = strokeJoin;
        this.ninthRow = width;
        this.tenthRow = height;
    }

    @Override
    public void run() {
        // Worked cases: PARAGRAPH shows rows 1–3, 9 and 10; ROUNDED shows rows 4, 6, 7 and 8;
        // FIT_MAX_BOUNDED shows rows 4, 5, 9 and 10.
        firstRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.PARAGRAPH ? View.VISIBLE : View.GONE);
        secondRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.PARAGRAPH ? View.VISIBLE : View.GONE);
        thirdRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.PARAGRAPH ? View.VISIBLE : View.GONE);
        fourthRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.FIT_MAX_BOUNDED || style.wrapMode == FontStyle.WrapMode.ROUNDED ? View.VISIBLE : View.GONE);
        fifthRow.holder.root.setVisibility(style.wrapMode != FontStyle.WrapMode.PARAGRAPH && style.wrapMode != FontStyle.WrapMode.ROUNDED ? View.VISIBLE : View.GONE);
        sixthRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.ROUNDED ? View.VISIBLE : View.GONE);
        seventhRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.ROUNDED ? View.VISIBLE : View.GONE);
        // Copies row 7's result, so this line must stay after the one that sets row 7.
        eighthRow.holder.root.setVisibility(seventhRow.holder.root.getVisibility());
        // Rows 9 and 10 are hidden only for ROUNDED; any other mode, including ones not named
        // above, shows them.
        ninthRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.ROUNDED ? View.GONE : View.VISIBLE);
        tenthRow.holder.root.setVisibility(style.wrapMode == FontStyle.WrapMode.ROUNDED ? View.GONE : View.VISIBLE);
    }
}
