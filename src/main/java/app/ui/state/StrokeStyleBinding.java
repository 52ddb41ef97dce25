/*
 * Exposes a ComplicationStyle's stroke BlendState to the chip selector. The getters report stops,
 * mode, colors and positions. setIndex and setStops change the stroke and then call the
 * ChangeCallback. StrokeDialogBuilder hands this binding to its stroke-style chip row.
 */
package app.ui.state;

import app.shape.BlendState;
import app.shape.ComplicationStyle;

import app.stepper.ChipSelector.ChipSelectorBuilder;

import app.ui.pager.ChangeCallback;

import app.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

public final class StrokeStyleBinding implements ChipSelectorBuilder.StyleBinding {
    public final ComplicationStyle style;
    public final ChangeCallback callback;

    public StrokeStyleBinding(ComplicationStyle style, ChangeCallback callback) {
        this.style = style;
        this.callback = callback;
    }

    @Override
    public void setIndex(int index) {
        style.stroke.selectStop(index);
        callback.onChanged();
    }

    @Override
    public BlendState.GradientStop[] getStops() {
        return style.stroke.stops;
    }

    @Override
    public BlendState.FillMode getType() {
        // Unlike the fill binding, this returns the stroke's mode as is, with no shadowBlur check.
        return style.stroke.mode;
    }

    @Override
    public ChipSelectorBuilder.SelectorMode getMode() {
        // Ordinal 0 gives None, 2 to 4 give Gradient, and any other ordinal falls to the default's
        // Single; the order of the case labels does not affect matching.
        switch (style.stroke.mode.ordinal()) {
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
        BlendState stroke = style.stroke;
        if (stroke.mode == BlendState.FillMode.Solid) {
            // Solid strokes give a one-element list of the solid color; other modes convert the
            // gradient color array.
            return Arrays.asList(stroke.solidColor());
        } else {
            return DensityUtils.toList(stroke.gradientColors());
        }
    }

    @Override
    public List<Integer> getAvailableColors() {
        return callback.owner.editor.availableColors();
    }

    @Override
    public void setStops(BlendState.GradientStop[] stops) {
        style.stroke.setStops(stops);
        callback.onChanged();
    }

    @Override
    public float[] getPositions() {
        // Returns null for Solid, or the gradient position array otherwise.
        return style.stroke.mode == BlendState.FillMode.Solid ? null : style.stroke.gradientPositions();
    }
}
