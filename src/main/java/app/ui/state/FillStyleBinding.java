/*
 * Adapts a ComplicationStyle's fill BlendState to the chip selector's StyleBinding interface. The
 * getters report the fill's stops, mode, colors and gradient positions for display. setIndex and
 * setStops write back into the fill and then call the ChangeCallback so the change propagates.
 */
package app.ui.state;

import app.shape.BlendState;
import app.shape.ComplicationStyle;

import app.stepper.ChipSelector.ChipSelectorBuilder;

import app.ui.pager.ChangeCallback;

import app.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

public final class FillStyleBinding implements ChipSelectorBuilder.StyleBinding {
    public final ComplicationStyle style;
    public final ChangeCallback callback;

    public FillStyleBinding(ComplicationStyle style, ChangeCallback callback) {
        this.style = style;
        this.callback = callback;
    }

    @Override
    public void setIndex(int index) {
        style.fill.selectStop(index);
        callback.onChanged();
    }

    @Override
    public BlendState.GradientStop[] getStops() {
        return style.fill.stops;
    }

    @Override
    public BlendState.FillMode getType() {
        // Reports FillMode.None whenever the style's shadowBlur is NONE, whatever the fill's own
        // mode is; otherwise it returns the fill's mode.
        return style.shadowBlur != ComplicationStyle.ShadowBlur.NONE ? style.fill.mode : BlendState.FillMode.None;
    }

    @Override
    public ChipSelectorBuilder.SelectorMode getMode() {
        // Maps by ordinal: 0 gives None, 2 to 4 give Gradient, and any other ordinal gives Single.
        // Placing the default label above case 2 does not change which label matches.
        switch (style.fill.mode.ordinal()) {
            case 0:
                return ChipSelectorBuilder.SelectorMode.None;
            default:
                return ChipSelectorBuilder.SelectorMode.Single;
            case 2:
            case 3:
            case 4:
                return ChipSelectorBuilder.SelectorMode.Gradient;
        }
    }

    @Override
    public List<Integer> getColors() {
        BlendState fill = style.fill;
        if (fill.mode == BlendState.FillMode.Solid) {
            // Solid fills yield a two-element list holding the solid color in both slots; other
            // modes convert the gradient color array to a list.
            return Arrays.asList(fill.solidColor(), style.fill.solidColor());
        } else {
            return DensityUtils.toList(fill.gradientColors());
        }
    }

    @Override
    public List<Integer> getAvailableColors() {
        return callback.owner.editor.availableColors();
    }

    @Override
    public void setStops(BlendState.GradientStop[] stops) {
        style.fill.setStops(stops);
        callback.onChanged();
    }

    @Override
    public float[] getPositions() {
        // Returns null for Solid fills, so callers must handle a missing positions array.
        return style.fill.mode == BlendState.FillMode.Solid ? null : style.fill.gradientPositions();
    }
}
