/*
 * Builds the layer-stroke settings panel into a container. It creates a gradient-angle slider and
 * a stroke-style chip row bound to StrokeStyleBinding, then sliders and chip rows for width,
 * opacity, cap, join, dashes and dash offset. Each stepper starts from the current
 * ComplicationStyle value, writes back through a setter followed by ChangeCallback.onChanged, and
 * is tied to an automation property. The rows are collected in a SettingsContainerBuilder, and the
 * built view replaces whatever the container held.
 */
package app.ui.state;

import app.StrokeDashListener;

import app.automation.AutomationProperty;

import app.easing.ui.MultiActionClickListener;
import app.easing.ui.TaggedCallbacks;

import app.listeners.MultiTaskCallback;
import app.listeners.MultiTypeDispatcher;

import app.shape.BlendState;
import app.shape.ComplicationStyle;
import app.shape.VectorLayer;

import app.stepper.ChipSelector;
import app.stepper.ChipSelector.ChipSelectorBuilder;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipSelectorOptions;
import app.stepper.SettingsContainerBuilder;
import app.stepper.ValueStepper;

import app.ui.SettingsCardBinding;

import app.ui.items.SettingAdapter;

import app.ui.pager.ChangeCallback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;

public final class StrokeDialogBuilder {
    public static void showStrokeDialog(VectorLayer layer, ComplicationStyle style, LinearLayout container, ChipSelectorBuilder selector, ChangeCallback callback) {
        // The angle slider is created first because the stroke-style chip callback below needs a
        // reference to it; its row joins the group only after those chips.
        ChipSelectorOptions opts1 = new ChipSelectorOptions();
        opts1.iconRes = R.drawable.gradient_vertical;
        opts1.titleRes = R.string.shape_style_dialog_gradient_angle;
        ValueStepper stepper = new ValueStepper(selector.fragment.getLayoutInflater());
        stepper.min = 0.0F;
        stepper.clampMin = true;
        stepper.max = 360.0F;
        stepper.clampMax = true;
        stepper.stepSize = 0.1F;
        // Both value and startValue take the current angle, so the stepper opens on the stored
        // setting; the range 0 to 360 is clamped at both ends, with steps of 0.1.
        stepper.value = stepper.startValue = style.stroke.gradientAngle;
        stepper.defaultValue = 0.0F;
        stepper.listener = value -> {
            style.stroke.setGradientAngle((float) value);
            callback.onChanged();
        };
        stepper.valueModel = callback.automationValue(AutomationProperty.Property.LayerStyle_Stroke_Gradient_Angle);
        ChipSelector gradientAngleSlider = selector.addSlider(opts1, stepper, true);
        // Shown only when the stroke mode is not Solid; this sets the starting visibility from the
        // current mode.
        gradientAngleSlider.holder.root.setVisibility(style.stroke.mode == BlendState.FillMode.Solid ? View.GONE : View.VISIBLE);

        // Clearing here drops any panel left from an earlier call before the new group is added at
        // the end.
        container.removeAllViews();
        SettingsContainerBuilder group = new SettingsContainerBuilder(selector.fragment.getLayoutInflater());

        SettingsCardBinding subheader = SettingsCardBinding.inflate(selector.fragment.getLayoutInflater());
        subheader.divider.setVisibility(View.GONE);
        ((TextView) subheader.header.title).setText("Layer stroke");
        group.addView2(subheader.root);

        ChipSelectorOptions opts2 = new ChipSelectorOptions();
        BlendState.FillMode[] strokeModes = BlendState.FillMode.values();
        BlendState.FillMode strokeMode = style.stroke.mode;
        // The style is marked dirty before the chip row is built, even if nothing later changes.
        style.markDirty();
        // The chip row lists every FillMode, with the current one selected. MultiTaskCallback
        // receives the angle slider along with the style and callback, and StrokeStyleBinding
        // serves the stroke's stops and colors.
        group.addView2(selector.addNamedChips("Stroke style", opts2, strokeModes, strokeMode,
                new SettingAdapter(18),
                new MultiTaskCallback(style, gradientAngleSlider, callback, 14),
                new StrokeStyleBinding(style, callback), callback.automationValue(AutomationProperty.Property.LayerStyle_Stroke)
        ).holder.root);

        // From here, each new row's options come from bindAndCreate, which is given the group and
        // the root of the row built just before. The final dash-offset row is instead added with
        // addView2, so a row appended after it must follow the same pattern.
        ChipSelectorOptions opts3 = MultiTypeDispatcher.bindAndCreate(group, gradientAngleSlider.holder.root);
        opts3.iconRes = R.drawable.border_color;
        opts3.titleRes = R.string.shape_style_dialog_stroke_size;
        stepper = new ValueStepper(selector.fragment.getLayoutInflater());
        stepper.min = 0.5F;
        stepper.clampMin = true;
        stepper.max = 150.0F;
        stepper.clampMax = true;
        stepper.stepSize = 0.1F;
        // Width is clamped to 0.5–150 in 0.1 steps and resets to 2.0; it reads and writes
        // strokeWidth on the style, not on the stroke BlendState.
        stepper.value = stepper.startValue = style.strokeWidth;
        stepper.defaultValue = 2.0F;
        stepper.listener = value -> {
            style.setStrokeWidth((float) value);
            callback.onChanged();
        };
        stepper.valueModel = callback.automationValue(AutomationProperty.Property.LayerStyle_Stroke_Size);
        // gradientAngleSlider is reused as the latest-row variable from here on; the angle slider
        // itself stays referenced by the MultiTaskCallback built above.
        gradientAngleSlider = selector.addSlider(opts3, stepper, true);

        ChipSelectorOptions opts4 = MultiTypeDispatcher.bindAndCreate(group, gradientAngleSlider.holder.root);
        opts4.iconRes = R.drawable.opacity;
        opts4.titleRes = R.string.shape_style_dialog_opacity;
        stepper = new ValueStepper(selector.fragment.getLayoutInflater());
        stepper.min = 0.0F;
        stepper.clampMin = true;
        stepper.max = 1.0F;
        stepper.clampMax = true;
        stepper.stepSize = 0.01F;
        // Opacity lives on the stroke BlendState and is clamped to 0–1 in 0.01 steps.
        stepper.value = stepper.startValue = style.stroke.opacity;
        stepper.defaultValue = 1.0F;
        stepper.listener = value -> {
            style.stroke.setOpacity(value);
            callback.onChanged();
        };
        stepper.valueModel = callback.automationValue(AutomationProperty.Property.LayerStyle_Stroke_Opacity);
        gradientAngleSlider = selector.addSlider(opts4, stepper, true);

        ChipSelectorOptions opts5 = MultiTypeDispatcher.bindAndCreate(group, gradientAngleSlider.holder.root);
        opts5.titleRes = R.string.shape_style_dialog_stroke_cap;
        opts5.iconRes = R.drawable.stroke_cap;
        // Both enum rows cast the selected value back to their own enum type before calling the
        // matching style setter.
        ChipSelector strokeCapSlider = selector.addEnumChips(opts5, ComplicationStyle.StrokeCap.values(), style.strokeCap, new TaggedCallbacks(25),
                selected -> {
                    style.setStrokeCap((ComplicationStyle.StrokeCap) selected);
                    callback.onChanged();
                }
        );

        ChipSelectorOptions opts6 = MultiTypeDispatcher.bindAndCreate(group, strokeCapSlider.holder.root);
        opts6.titleRes = R.string.shape_style_dialog_stroke_join;
        opts6.iconRes = R.drawable.stroke_join;
        strokeCapSlider = selector.addEnumChips(opts6, ComplicationStyle.StrokeJoin.values(), style.strokeJoin,
                new SettingAdapter(19),
                selected -> {
                    style.setStrokeJoin((ComplicationStyle.StrokeJoin) selected);
                    callback.onChanged();
                }
        );

        ChipSelectorOptions opts7 = MultiTypeDispatcher.bindAndCreate(group, strokeCapSlider.holder.root);
        opts7.titleRes = R.string.shape_style_dialog_stroke_dashes;
        // The row's title text comes from the style's current dash description, alongside its
        // string resource.
        opts7.title = style.dashLabel(selector.getContext());
        opts7.iconRes = R.drawable.stroke_dashes;
        // The dash row has no stepper; clicks go through MultiActionClickListener to a
        // StrokeDashListener that holds the selector, style and layer.
        StrokeDashListener listener = new StrokeDashListener(selector, style, layer, callback, 4);
        gradientAngleSlider = selector.addChips(opts7);
        gradientAngleSlider.setClickHandler(new MultiActionClickListener(8, listener, gradientAngleSlider));

        ChipSelectorOptions opts8 = MultiTypeDispatcher.bindAndCreate(group, gradientAngleSlider.holder.root);
        opts8.iconRes = R.drawable.stroke_dashes;
        opts8.titleRes = R.string.shape_style_dialog_stroke_dash_offset;
        stepper = new ValueStepper(selector.fragment.getLayoutInflater());
        stepper.min = -1.0F;
        stepper.clampMin = true;
        stepper.max = 1.0F;
        stepper.clampMax = true;
        stepper.stepSize = 0.01F;
        // Dash offset reads and writes style.dashOffset within a range clamped to -1 through 1.
        stepper.value = stepper.startValue = style.dashOffset;
        stepper.defaultValue = 2.0F;
        stepper.listener = value -> {
            style.setDashOffset((float) value);
            callback.onChanged();
        };
        stepper.valueModel = callback.automationValue(AutomationProperty.Property.LayerStyle_Stroke_DashOffset);
        gradientAngleSlider = selector.addSlider(opts8, stepper, true);
        group.addView2(gradientAngleSlider.holder.root);

        // group.build() runs only after all rows are added, and its result becomes the container's
        // only child because the container was cleared above.
        container.addView(group.build());
    }
}
