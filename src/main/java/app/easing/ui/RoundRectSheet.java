/*
 * Provides a bottom sheet with three steppers for corner radius, width and height, all backed by
 * the defaults array. createContent builds a 32 dp spacer and three titled steppers, each with a
 * listener bound to this sheet. It then draws the first preview through applyShape. applyShape
 * builds a fresh document holding one rounded rectangle from the current three values, styled as a
 * plain solid shape in the theme's colorOnSurface. getResult returns the defaults array itself, so
 * it reflects later edits.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;

import java.util.HashMap;

import app.cloud.UploadCallback;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.MultiCallback;
import app.shape.BlendState;
import app.shape.ComplicationStyle;
import app.shape.VectorLayer;
import app.shape.WatchFaceDocument;
import app.stepper.ChipSelector;
import app.stepper.SettingsContainerBuilder;
import app.stepper.ValueStepper;
import app.util.SharedHelpers;
import app.calendar.ThemeColors;
import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.util.DensityUtils;

public class RoundRectSheet extends BaseBottomSheetDialog<RoundRectSheet, float[]> {
    public UploadCallback binding;
    /**
     * Index 0 is the corner radius in 0 to 1, index 1 the width and index 2 the height, both in 0
     * to 2. Values start at 0.2, 0.8 and 0.8.
     */
    public final float[] defaults = {0.2f, 0.8f, 0.8f};

    public RoundRectSheet() {
        self = this;
    }

    @Override // app.easing.ui.BaseBottomSheetDialog
    public final View createContent(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.bottomsheet_dialog_round_rect, (ViewGroup) null, false);
        // The id variable tracks the child being looked up, so the message names the first missing
        // one.
        int i = R.id.container;
        LinearLayout linearLayout = (LinearLayout) SharedHelpers.findViewByIdRecursive(inflate, R.id.container);
        if (linearLayout != null) {
            i = R.id.shape_view_watch_part;
            SimpleShapeView simpleShapeView = (SimpleShapeView) SharedHelpers.findViewByIdRecursive(inflate, R.id.shape_view_watch_part);
            if (simpleShapeView != null) {
                // The binding keeps the inflated root, the settings container and the shape view
                // used later by applyShape.
                this.binding = new UploadCallback((LinearLayout) inflate, linearLayout, simpleShapeView, 1);
                setTitleText("Rounded rectangle");
                ((LinearLayout) this.binding.extra).removeAllViews();
                LinearLayout linearLayout2 = (LinearLayout) this.binding.extra;
                SettingsContainerBuilder settingsContainerBuilder = new SettingsContainerBuilder(getLayoutInflater());
                View inflate2 = getLayoutInflater().inflate(R.layout.settings_space, (ViewGroup) null, false);
                View findViewByIdRecursive = (FrameLayout) SharedHelpers.findViewByIdRecursive(inflate2, R.id.space);
                if (findViewByIdRecursive == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(R.id.space)));
                }
                LinearLayout linearLayout3 = (LinearLayout) inflate2;
                // The spacer height is converted from 32 dp and truncated to whole pixels: at
                // density 1.5 this gives 48 px.
                int dpToPx = (int) DensityUtils.dpToPx(getContext(), 32.0f);
                findViewByIdRecursive.getLayoutParams().height = dpToPx;
                settingsContainerBuilder.addView2(linearLayout3);
                ChipSelector chipSelector = new ChipSelector(getLayoutInflater());
                chipSelector.setTitle("Corner radius");
                chipSelector.setSubtitle(null);
                ChipSelector.IconStyle iconStyle = new ChipSelector.IconStyle();
                iconStyle.iconRes = R.drawable.vector_radius;
                chipSelector.setIconStyle(iconStyle);
                chipSelector.build();
                // Runs from 0 to 1 in steps of 0.001, giving 1001 positions. Both originValue and
                // value start from defaults[0].
                ValueStepper valueStepper = new ValueStepper(getLayoutInflater());
                valueStepper.minValue = 0.0f;
                valueStepper.hasMin = true;
                valueStepper.maxValue = 1.0f;
                valueStepper.hasMax = true;
                valueStepper.stepSize = 0.001f;
                float[] fArr = this.defaults;
                valueStepper.originValue = fArr[0];
                valueStepper.value = fArr[0];
                valueStepper.listener = new CallbackDispatcher2(this, 17);
                chipSelector.addStepper(valueStepper.createView(), true);
                settingsContainerBuilder.addView2(chipSelector.container.root);
                ChipSelector chipSelector2 = new ChipSelector(getLayoutInflater());
                chipSelector2.setTitle("Width");
                chipSelector2.setSubtitle(null);
                ChipSelector.IconStyle iconStyle2 = new ChipSelector.IconStyle();
                iconStyle2.iconRes = R.drawable.scale_x;
                chipSelector2.setIconStyle(iconStyle2);
                chipSelector2.build();
                // Width runs from 0 to 2, twice the range of the corner radius, starting from
                // defaults[1].
                ValueStepper valueStepper2 = new ValueStepper(getLayoutInflater());
                valueStepper2.minValue = 0.0f;
                valueStepper2.hasMin = true;
                valueStepper2.maxValue = 2.0f;
                valueStepper2.hasMax = true;
                valueStepper2.stepSize = 0.001f;
                valueStepper2.originValue = fArr[1];
                valueStepper2.value = fArr[1];
                valueStepper2.listener = new CallbackDispatcher(this, 24);
                chipSelector2.addStepper(valueStepper2.createView(), true);
                settingsContainerBuilder.addView2(chipSelector2.container.root);
                ChipSelector chipSelector3 = new ChipSelector(getLayoutInflater());
                chipSelector3.setTitle("Height");
                chipSelector3.setSubtitle(null);
                ChipSelector.IconStyle iconStyle3 = new ChipSelector.IconStyle();
                iconStyle3.iconRes = R.drawable.scale_y;
                chipSelector3.setIconStyle(iconStyle3);
                chipSelector3.build();
                // Height uses the same 0 to 2 range, starting from defaults[2].
                ValueStepper valueStepper3 = new ValueStepper(getLayoutInflater());
                valueStepper3.minValue = 0.0f;
                valueStepper3.hasMin = true;
                valueStepper3.maxValue = 2.0f;
                valueStepper3.hasMax = true;
                valueStepper3.stepSize = 0.001f;
                valueStepper3.originValue = fArr[2];
                valueStepper3.value = fArr[2];
                valueStepper3.listener = new MultiCallback(this, 20);
                chipSelector3.addStepper(valueStepper3.createView(), true);
                settingsContainerBuilder.addView2(chipSelector3.container.root);
                // Called once all rows are added and before build creates the view placed in the
                // container.
                settingsContainerBuilder.flush();
                linearLayout2.addView(settingsContainerBuilder.build());
                // Draws the first preview from the starting values before the view is returned.
                applyShape();
                return (LinearLayout) this.binding.host;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // app.easing.ui.BaseBottomSheetDialog
    public final float[] getResult() {
        // Returns the live array and not a copy, so later changes to it show through to the
        // holder.
        return this.defaults;
    }

    @Override // app.easing.ui.BaseBottomSheetDialog
    public final boolean allowsNullResult() {
        return false;
    }

    @Override // app.easing.ui.BaseBottomSheetDialog
    public final void onSheetResumed() {
        // Sets the secondary text to "Add" on every resume.
        setSecondaryText("Add");
    }

    public final void applyShape() {
        // A new document is built on each call, so the preview always shows exactly one rounded
        // rectangle made from the current three values.
        WatchFaceDocument watchFaceDocument = new WatchFaceDocument();
        float[] fArr = this.defaults;
        VectorLayer addRoundRect = watchFaceDocument.shapeCollection.addRoundRect(fArr[0], fArr[1], fArr[2]);
        addRoundRect.style.fill.setMode(BlendState.FillMode.Solid);
        HashMap<AutomationProperty.Property, AutomationValue> hashMap = addRoundRect.automation.values;
        // Cleared only when the automation map exists, leaving the preview free of automation.
        if (hashMap != null) {
            hashMap.clear();
        }
        addRoundRect.style.fill.setColor(ThemeColors.resolveColor(getThemedContext(), R.attr.colorOnSurface));
        addRoundRect.style.stroke.setMode(BlendState.FillMode.None);
        addRoundRect.style.setShadowBlur(ComplicationStyle.ShadowBlur.NONE);
        ((SimpleShapeView) this.binding.owner).configure(watchFaceDocument, false, false, 1.0f, false);
    }
}
