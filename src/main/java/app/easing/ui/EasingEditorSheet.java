/*
 * Edits an easing curve in a bottom sheet. One chip row lists the EaseType values, a second row
 * titled "Easing shape" lists the SettingsMode values, a slider edits the first curve parameter,
 * and a zoomable drawing surface previews the curve. createContent binds the layout, places both
 * chip rows and the value label, and configures the surface, then calls applyEasingToDrawing and
 * updateSliderForType. The easeType and shapeType fields hold the current choices:
 * applyEasingToDrawing turns them into the function stored in the shared easing object and
 * redraws, and updateLabel writes easing.describe() into the label. setEasing copies a curve in
 * and derives both choices from it, and getResult copies the dragged handle positions back into
 * easing before returning it.
 */
package app.easing.ui;

import app.astro.ValueResolver;
import app.calendar.ThemeColors;
import app.cloud.actions.ActionHandler;
import app.core.TypedHolder;
import app.events.StateChangeDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.ClickDispatcher;
import app.listeners.FragmentResultCallback;
import app.listeners.MultiTypeDispatcher;
import app.shape.BlendState;
import app.shape.EasingCurve;
import app.shape.PathHandles;
import app.shape.ShapeDocument;
import app.shape.ShapeLayer;
import app.shape.UndoHistory;
import app.shape.ComplicationPreviewRenderer;
import app.shape.WatchFaceDocument;
import app.stepper.ChipSelector;
import app.stepper.TagSelectorView;
import app.ui.EasingSheetBinding;
import app.ui.PremiumFeatureBinding;
import app.util.DensityUtils;
import androidx.viewbinding.ViewBindings;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.Slider;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import java.util.ArrayList;

/**
 * Every method past createContent goes through binding, so none of them may run before
 * createContent has returned.
 */
public class EasingEditorSheet extends BaseBottomSheetDialog {
    /**
     * Assigned only once createContent has found every required child view, so it stays null if
     * inflation throws.
     */
    public EasingSheetBinding binding;
    /**
     * The one curve instance this sheet edits in place. setEasing copies a caller's function and
     * params into it instead of keeping the caller's object, and getResult returns this same
     * instance.
     */
    public final EasingCurve easing = new EasingCurve();
    public final Paint paint = new Paint();
    /**
     * Defaults give the EaseIn and Cubic selections unless setEasing runs before createContent,
     * which reads both as the initial chip selections.
     */
    public EasingCurve.EaseType easeType = EasingCurve.EaseType.EaseIn;
    public EasingCurve.SettingsMode shapeType = EasingCurve.SettingsMode.Cubic;

    public EasingEditorSheet() {
        this.self = this;
    }

    /**
     * Passes the fraction of `src` between `srcLow` and `srcHigh` to `Interpolation.scaleValue`
     * with the destination bounds. For example, src 0 in [-1, 1] gives a fraction of 0.5. If
     * `srcHigh` equals `srcLow`, the float division yields infinity or NaN rather than throwing.
     */
    public static float remap(float src, float srcLow, float srcHigh, float dstLow, float dstHigh) {
        return Interpolation.scaleValue(dstHigh, dstLow, (src - srcLow) / (srcHigh - srcLow), dstLow);
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        // Inflated with no parent, so the base dialog must attach the returned root itself.
        View rootView = inflater.inflate(R.layout.bottomsheet_dialog_easing, null, false);
        // id tracks the resource being looked up at each step, so the single throw at the end can
        // name whichever required view was missing.
        int id = R.id.easing_viewer_layout;
        View easingViewer_ = ViewBindings.findChildViewById(rootView, R.id.easing_viewer_layout);
        if (easingViewer_ != null) {
            // The viewer is an inner layout, so the drawing surface is looked up inside it rather
            // than inside the root.
            ZoomableDrawingSurface easingViewer = (ZoomableDrawingSurface) ViewBindings.findChildViewById(easingViewer_, R.id.drawing_surface);
            if (easingViewer == null) {
                String resourceName = easingViewer_.getResources().getResourceName(R.id.drawing_surface);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The holder keeps the viewer's outer LinearLayout as `primary` and the drawing surface
            // as `secondary`. The later code reads them back through those two fields.
            TypedHolder easingViewer_value = new TypedHolder(2, (LinearLayout) easingViewer_, easingViewer);

            id = R.id.scroller;
            // The scroller is only checked for presence and is not kept in the binding.
            if ((ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroller) != null) {
                id = R.id.settings_container;
                View settings_container_ = ViewBindings.findChildViewById(rootView, R.id.settings_container);
                if (settings_container_ != null) {
                    PremiumFeatureBinding settings_container = PremiumFeatureBinding.bind(settings_container_);

                    id = R.id.settings_container_top;
                    View settings_container_top_ = ViewBindings.findChildViewById(rootView, R.id.settings_container_top);
                    if (settings_container_top_ != null) {
                        PremiumFeatureBinding settings_container_top = PremiumFeatureBinding.bind(settings_container_top_);

                        id = R.id.slider;
                        Slider slider = (Slider) ViewBindings.findChildViewById(rootView, R.id.slider);
                        if (slider != null) {
                            id = R.id.txt_value;
                            TextView txt_value = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_value);
                            if (txt_value != null) {
                                binding = new EasingSheetBinding(
                                        (LinearLayout) rootView,
                                        easingViewer_value,
                                        settings_container,
                                        settings_container_top,
                                        slider,
                                        txt_value
                                );

                                // A single builder is shared by both chip rows.
                                ChipSelector.ChipSelectorBuilder builder1 = new ChipSelector.ChipSelectorBuilder(this);
                                ArrayList<View> views = new ArrayList<>();

                                setTitleText("Easing");

                                ChipSelector.ChipSelectorBuilder.ChipSelectorOptions option1 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                                option1.showTitle = true;
                                // The ease-type row is built first because the shape row's handler
                                // needs a reference to it. It is placed into the top container
                                // further down.
                                ChipSelector chipSelector1 = TagSelectorView.iconRow(builder1,
                                        option1,
                                        EasingCurve.EaseType.values(), easeType,
                                        new MultiTypeDispatcher(26), new NotificationLoadCallback(this));
                                // The value label lives in the title bar instead of the layout
                                ((ViewGroup) ((TextView) binding.valueText).getParent()).removeView((TextView) binding.valueText);
                                ((LinearLayout) titleBarBinding.optionContainer).addView((TextView) binding.valueText);
                                ChipSelector.ChipSelectorBuilder.ChipSelectorOptions option = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                                option.title = "Easing shape";
                                option.showTitle = true;
                                // ActionHandler receives this sheet and the ease-type selector, so
                                // a shape choice can act on that row as well as on the sheet. The
                                // shape row goes into the lower settings container.
                                View scroller_content = TagSelectorView.chipRow(builder1, option, EasingCurve.SettingsMode.values(), shapeType, new FragmentResultCallback(25), new ActionHandler(3, this, chipSelector1)).holder.root;
                                if (scroller_content != null) {
                                    scroller_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    views.add(scroller_content);
                                }
                                // Rows are gathered in a list and then moved into the container's
                                // payload; a row whose root is null is skipped rather than added.
                                if (views.size() > 0) {
                                    for (View view : views)
                                        ((LinearLayout) settings_container.payload).addView(view);
                                    views.clear();
                                }

                                PremiumFeatureBinding topContainer = (PremiumFeatureBinding) binding.settingsContainerTop;
                                ArrayList<View> views2 = new ArrayList<>();
                                // The ease-type row created earlier is placed into the top
                                // container, above the shape row.
                                View scroller_content2 = chipSelector1.holder.root;
                                if (scroller_content2 != null) {
                                    scroller_content2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    views2.add(scroller_content2);
                                }
                                if (views2.size() > 0) {
                                    for (View view : views2)
                                        ((LinearLayout) topContainer.payload).addView(view);
                                    views2.clear();
                                }

                                ZoomableDrawingSurface surface = (ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary;
                                surface.showCrosshair = false;
                                surface.saveEnabled = false;
                                ComplicationPreviewRenderer viewport = surface.viewport;
                                // The curve runs between (-1, 1) and (1, -1), so a viewport of
                                // -1.5 to 1.5 on both axes leaves a 0.5 margin around the curve on
                                // every side.
                                viewport.area.set(-1.5f, -1.5f, 1.5f, 1.5f);
                                viewport.mapper.enabled = true;
                                ViewCompat.postInvalidateOnAnimation(surface);
                                ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).scrollEnabled = false;

                                // The preview and the label are built before the slider listener
                                // is attached. The ease-type row is then enabled or disabled from
                                // shapeType.hasParameters().
                                applyEasingToDrawing();
                                chipSelector1.setActive(shapeType.hasParameters());
                                ((Slider) binding.slider).addOnChangeListener(new SliderValueListener(this));

                                ((TextView) binding.valueText).setOnClickListener(new ClickDispatcher(this, 8));
                                // The slider listener is already attached here, so the setValue
                                // inside snapToStep reaches it as a change the user did not make.
                                updateSliderForType();

                                scrollOnCreate = true;
                                return binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing; id names the first lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final Object getResult() {
        // Handle positions on the surface are read back first, so the returned params include the
        // user's drags.
        readShapePoints();
        return easing;
    }

    @Override
    public final void onSheetResumed() {
        // With skipCollapsed set, the behavior goes straight from expanded to hidden instead of
        // stopping in the collapsed state.
        BottomSheetBehavior behavior = getBottomSheetBehavior();
        if (behavior != null)
            behavior.setSkipCollapsed(true);
        // Done on every resume, after the binding exists, for the drawing surface only.
        BaseBottomSheetDialog.consumeTouchEvents((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary);
    }

    /**
     * Truncates the value to a whole number of steps toward zero, then clamps it into the slider's
     * range. For example, 3.7 with step 1 gives 3 steps and a value of 3, which lies inside [2,
     * 10]. A value of 0.5 with step 1 gives 0 and is clamped up to 2. Keeping the value on a step
     * boundary and inside the range is what Material Slider requires.
     */
    public final void snapToStep(float origValue) {
        float stepCount = (int) (origValue / ((Slider) binding.slider).getStepSize());
        float stepSize = ((Slider) binding.slider).getStepSize() * stepCount;
        float correctStep = (DensityUtils.clamp(stepSize, ((Slider) binding.slider).getValueFrom(), ((Slider) binding.slider).getValueTo()));
        ((Slider) binding.slider).setValue(correctStep);
    }

    /**
     * A null value keeps the current function and params but still re-derives both choices from
     * them. No view is touched here, so the chips and the preview follow easeType and shapeType
     * only when createContent or a later redraw reads them.
     */
    public final void setEasing(EasingCurve value) {
        if (value != null) {
            easing.setFunction(value.function);
            easing.setParams(value.params);
        }

        int ordinal = easing.function.ordinal();
        EasingCurve.EaseType type = EasingCurve.EaseType.EaseOut;
        // Ordinals that are multiples of 3, from 3 to 30, give EaseIn. Ordinals of the form 3k+2,
        // from 5 to 32, give EaseInOut. Every other ordinal, 0 included, keeps EaseOut. For
        // example, ordinal 9 gives EaseIn, 11 gives EaseInOut and 10 gives EaseOut.
        switch (ordinal) {
            case 3:
            case 6:
            case 9:
            case 12:
            case 15:
            case 18:
            case 21:
            case 24:
            case 27:
            case 30:
                type = EasingCurve.EaseType.EaseIn;
                break;
            case 5:
            case 8:
            case 11:
            case 14:
            case 17:
            case 20:
            case 23:
            case 26:
            case 29:
            case 32:
                type = EasingCurve.EaseType.EaseInOut;
                break;
            default:
                break;
        }
        easeType = type;
        // The shape choice comes from the function itself, not from the ordinal table above.
        shapeType = easing.function.toSettingsMode();
    }

    /**
     * Only the function with ordinal 33 has draggable handles, which applyEasingToDrawing builds.
     * For any other function, params are left as they are.
     */
    public final void readShapePoints() {
        EasingCurve val = easing;
        if (val.function.ordinal() != 33) {
            return;
        }
        // Index 0 is where applyEasingToDrawing inserts the editable line, so this reads that line
        // and not the parsed decoration shapes.
        ShapeLayer shape = (ShapeLayer) ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).getInProgressShapeCollection().shapes.shapeCollection.shapes.get(0);
        // With fewer than two anchors, params stay unchanged.
        if (shape.anchors.size() > 1) {
            PathHandles first = (PathHandles) shape.anchors.get(0);
            PathHandles last = (PathHandles) shape.anchors.get(1);

            // The remaps in applyEasingToDrawing are repeated here with the source and destination
            // ranges swapped, giving params in the order first-right x, first-right y, last-left
            // x, last-left y. The y source range runs from 1 to -1, so y is flipped. A handle at y
            // 0.5 gives the fraction (0.5 - 1) / (-1 - 1) = 0.25.
            float[] params = {remap(first.rightHandle.point.x, -1, 1, 0, 1),
                    remap(first.rightHandle.point.y, 1, -1, 0, 1),
                    remap(last.leftHandle.point.x, -1, 1, 0, 1),
                    remap(last.leftHandle.point.y, 1, -1, 0, 1)};
            val.setParams(params);
        }
    }

    /**
     * Picks the function from shapeType's ordinal and, for the families that have a direction,
     * from easeType's ordinal: 0 gives the In variant, 1 the Out variant and anything else the
     * InOut variant. For example, shapeType ordinal 3 with easeType ordinal 1 gives EaseOutCubic.
     * Ordinal 0 and any ordinal the switch does not list leave Linear.
     */
    public final void applyEasingToDrawing() {
        EasingCurve.SettingsMode shapeType_ = shapeType;
        EasingCurve.EaseType easeType_ = easeType;
        EasingCurve.EasingFunction function = EasingCurve.EasingFunction.Linear;
        switch (shapeType_.ordinal()) {
            // Ordinal 1 ignores the ease direction; the same ordinal sets up the 2 to 10 integer
            // slider in updateSliderForType.
            case 1:
                function = EasingCurve.EasingFunction.Step;
                break;
            case 2:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInQuad;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutQuad;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutQuad;
                        break;
                }
                break;
            case 3:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInCubic;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutCubic;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutCubic;
                        break;
                }
                break;
            case 4:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInQuart;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutQuart;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutQuart;
                        break;
                }
                break;
            case 5:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInQuint;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutQuint;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutQuint;
                        break;
                }
                break;
            case 8:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInExpo;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutExpo;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutExpo;
                        break;
                }
                break;
            case 9:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInSine;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutSine;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutSine;
                        break;
                }
                break;
            case 11:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInBounce;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutBounce;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutBounce;
                        break;
                }
                break;
            case 7:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInCirc;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutCirc;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutCirc;
                        break;
                }
                break;
            case 10:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInElastic;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutElastic;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutElastic;
                        break;
                }
                break;
            case 6:
                switch (easeType_.ordinal()) {
                    case 0:
                        function = EasingCurve.EasingFunction.EaseInBack;
                        break;
                    case 1:
                        function = EasingCurve.EasingFunction.EaseOutBack;
                        break;
                    default:
                        function = EasingCurve.EasingFunction.EaseInOutBack;
                        break;
                }
                break;
            // Ordinal 12 selects Custom, also without a direction.
            case 12:
                function = EasingCurve.EasingFunction.Custom;
                break;
        }
        easing.setFunction(function);
        easing.setParams(easing.getParams());

        // Both branches below load the surface in the same Interactive preview mode.
        MitazoWatchPartDesigner.PreviewView mode = MitazoWatchPartDesigner.PreviewView.Interactive;
        // For a function other than ordinal 33, the surface shows a fixed document parsed from the
        // string constant and gets a drawing listener. For ordinal 33, it shows an editable curve
        // line on top of that same document.
        if (easing.function.ordinal() != 33) {
            ZoomableDrawingSurface surface = (ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary;
            WatchFaceDocument document = WatchFaceDocument.parse("UOdpdk9sYXZPbIwqFD-6zFmSSvrQovg3DptqGU5iTA0cDGPi-esvMfkJkUKLteilWVadgfJIWn9qPFdTq8h9tUya89UAvtsKBJ5rqezxag2pYqoUr86UmZjHsJf2gdq77bcUP9Z7XGYZzgDCsbOOJ_T7_WHM70OZ2vkBwQeAmc--mdoeUv13eHDoefxCuSfYAba-qSfLLQXt6VPdnqKRpjY49jCk9Yx4kgZ19sFCmkb5hCwNKIOyt7GivydLr71aNYnBnqHWzerKOqMB4nWGJC9GrCXuW5aBwVaazXyE_IqjEGdo-AThsY0krVOoFo-GdK9sAdrXoJKmFl3jEWyNxaDFffqTmYvLZa5MJbIcrfovLrEzJmQ3_kgIoUIdfKjpQ5F5e2KsX2DuzNpKIy1rjEqEWFwncokFHrwiN6F1VIIf_BoQQlF1klnAw_mxhawYfhgIluUmjfO0z9PtuLDF-RIXiHB6DhlCR877gEGnqthE4GY20HGpJMCTfNb0qcFU8xyIY6_rblTzdtTNsh9q5bnKE83WsAmIVwzBvVVLW1r1FWuWorL4ycjCl415paq9nzWVrEHH4Pqo3_wB9FN8YsxEoE8QpLGKL0qKLMKfRTmEnwnrwYNWG1DWu05xVuuw7VMhDW-HjWmgATS90Xo-wfFp5Yypnqc7iMqYHhcZeHJwu-giBT1DYez2UeimZuWtwoJpVu3RnLjUmg9CAcuXmgqEktnecdlj7cy-wbZc7s1coX9poACgZYnKuxMBzeUSUx33PFvfrVbqVKhSajX9jw5xR2Djlo0WH5i81oMRD4BylrLPMRe5cUCHGUHTYm1oObfilK3EiYlnwMxK8PZt1V07anutjTnIJteo3iQn1p81iaVT4AceHMCmgxRTTM41j5iDTA7wP0htFUXyHEFV4x1ffVq1a-foKHDM1ldb-33iicwiS9sFFg0FQaBGoXTrIEzMh2qvLSZD01IPfcETdmrUU_KxQ9h4PU2jz39ww8yPjpc0VokG1FpNUSJicj_eCETItOn4Yd8H1PsnHax35I9_8yd5A0RzM61otcllyBA7iIDjK-hIO1u_ahD0lkJ7kkFiqwLEjInRgxe3WzupvPD-wwn2Lp4LYIdouDsuDfwr7niUfeLwp8lMzSXSnK1SHeW-97p2H43ilUza3E7nb0E2sEVTP5Dtb1xwH8d4EiMdDE6uIGfL33-ADwjcdmKBVSaHCitZ_83O0XvQDeXafwF_zV9e4Jz0wlidoL-36pB4Hl7J6qJ5OsYpJVJZHUAlW0tTNVZP5x7OX_CwQtNUirmwnWBZZrf-BRMHToxddMtmtKVm8P0bDlyfCVOS46zdOeLksMX35s-6-_Xy6kz5PoWorf8wua9_38PzFJ6r9HuOWWXB-2gWWeBJS2fmp0lU1X2BQ209DeMPogdCXJJZsmFTziOBNBXN-VN9DafjH2HhM2z8HpP2isFuVCYMe4sIutac6LG73Vnnsc5LV6xmmLzSTVOZJi3mXbhB6H7mA9oc-AdHeOpI6FfZlahIp917c1UQ3j9_IV4ipZF43gWj0x44mJOAo-NDo9AbmwKIzOleYAJacLZedqb9mnBWLJWzOSvPyPKFr3GiIpoj6BGRbJVQvfcCUrrFzzLOjSS3mpo1R4GE6ncfgHca8a3RgzUWE41vtUPOTmwhV4900WiaAPLG4oX9gM7p4fHPE5-T0QN5QACwBkdIWAG759Eki8CJ_MaapfpDmwJiGw6J7YNeGqLy7SiyvY4rlpCKgPQvMsiw3rDP9bC_mzFUmuIytiq4AVI56Lqbz6jSG58a-KZT_TOQWwf-86tOROC_YvIOaYA4TxjvxdqTxZNLkQOMHX56bN2iH5ecSgB93JzHIru3fzK0DiVKHY4C6nH1JdybHYeVOXhu1sZGLgX8Gc2UHz6LPL9gGjifnyBxdLZtwqEE1VeZs5chRGb2m_gArmYNy_tuBr0OWx6m5pTtqCUFWEc8px2S8OAIMVfmyStHjHRGEpO0YGUk5bHH7mij1t9uYxfoROIDjaCrzKkFsjHUOhROa0yoccxYNTdF1Yjr9Kmi3UYkjFfIeWOdBmDhwh1Ezfpr4APbrz6Zzj6_d1H5lYPuKl2IEIpFFEolRIQXBZ1nwc2DXt_vXjA6dkgA0Ut1_JMHN8Tm7wV9feNY0Bj-8FOoA1lIK9y-3HawFzpRahvaad4dy9OEPPv-Vx2na_0iUFLjbRCc3VRHyQwmlsK9YxPd28BbTX0wCTXOroYuqsTLctxvLD2M4BtUv48LahZshqJfrVnRM7KBheUtbLHNqgFQdjodEMIuP5JU9HMqgIOxBrOiql6CVeKipRrkl-z9ftHRnKe9LyXVQN2HeINzddxPfwBvehB23Iuc5m4T4qk7EWcKO1XhSZYZi1SjumpU8HDN4phrx8LAwlgkCCPiTYLuLW_6gYpduxXOiyseAGoOjuON0mGCC17fvwwrsda5bZ-LNqVrXkSn9G2pxbodRxyyJJTNl_yLgMXlHKI-7HRG8JOSR668RcbclbwzBWPF-KvuUcoE5f5s3MM4nz0_H9b6yaN7SDT1HQBg4SjaVqUp_F0AM7Jq2ykFpvzvPwkdi6QbhsTR_oqVCZaQzk-ykyZzUnhqVhv5QB99JEMjrTwt8w1CL1_sBUMqI_u_jdHdwdWDQ_sMwXsxua4nV7SYMdVQ1z5PbvQ9sXfGMVn-L2CfBIMQTJjr8OLCA5kwF9ttKkR4xlgGBOpuZG1gBbTL51rcdvab_emSA_-kQzXaff-Ieh5xpv50h_GXYyk5seZJW2D-rCyLij5aKNztTMOwOViykrJ2JeZ0dnJ-IVSUPv5AG3zlTTvaqchXAabEOY9Sm_XFnR4Z5AucaXToYBkPDmU_RbzEKdo74krSVjy5ueNrWdXgEMQLmZzoIGEliWE2No7pjJwbzlt4fdkloRDpxDKB2qyY5BgPaWnn90upLng-OT3egmYOdGLtFeEvGtbwfjbFPuRnPZFW2iUUjskBbGE");
            // The parsed shapes are recolored with the theme's colorOnSurface, so the preview
            // follows light and dark themes.
            ShapeDocument.recolor(-1, ThemeColors.resolveColor(getThemedContext(), R.attr.colorOnSurface), document.shapeCollection.shapes);
            surface.setWatchPart(new UndoHistory(document), true, -1, mode);
            ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).setDrawingListener(new CallbackDispatcher2(this, 12));
        } else {
            ZoomableDrawingSurface surface = (ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary;
            float[] params = easing.getParams();
            UndoHistory sceneHistory;
            // Without params, the surface gets an empty history: no decoration, no editable line
            // and no save-state listener.
            if (params == null)
                sceneHistory = new UndoHistory();
            else {
                WatchFaceDocument document = WatchFaceDocument.parse("UOdpdk9sYXZPbIwqFD-6zFmSSvrQovg3DptqGU5iTA0cDGPi-esvMfkJkUKLteilWVadgfJIWn9qPFdTq8h9tUya89UAvtsKBJ5rqezxag2pYqoUr86UmZjHsJf2gdq77bcUP9Z7XGYZzgDCsbOOJ_T7_WHM70OZ2vkBwQeAmc--mdoeUv13eHDoefxCuSfYAba-qSfLLQXt6VPdnqKRpjY49jCk9Yx4kgZ19sFCmkb5hCwNKIOyt7GivydLr71aNYnBnqHWzerKOqMB4nWGJC9GrCXuW5aBwVaazXyE_IqjEGdo-AThsY0krVOoFo-GdK9sAdrXoJKmFl3jEWyNxaDFffqTmYvLZa5MJbIcrfovLrEzJmQ3_kgIoUIdfKjpQ5F5e2KsX2DuzNpKIy1rjEqEWFwncokFHrwiN6F1VIIf_BoQQlF1klnAw_mxhawYfhgIluUmjfO0z9PtuLDF-RIXiHB6DhlCR877gEGnqthE4GY20HGpJMCTfNb0qcFU8xyIY6_rblTzdtTNsh9q5bnKE83WsAmIVwzBvVVLW1r1FWuWorL4ycjCl415paq9nzWVrEHH4Pqo3_wB9FN8YsxEoE8QpLGKL0qKLMKfRTmEnwnrwYNWG1DWu05xVuuw7VMhDW-HjWmgATS90Xo-wfFp5Yypnqc7iMqYHhcZeHJwu-giBT1DYez2UeimZuWtwoJpVu3RnLjUmg9CAcuXmgqEktnecdlj7cy-wbZc7s1coX9poACgZYnKuxMBzeUSUx33PFvfrVbqVKhSajX9jw5xR2Djlo0WH5i81oMRD4BylrLPMRe5cUCHGUHTYm1oObfilK3EiYlnwMxK8PZt1V07anutjTnIJteo3iQn1p81iaVT4AceHMCmgxRTTM41j5iDTA7wP0htFUXyHEFV4x1ffVq1a-foKHDM1ldb-33iicwiS9sFFg0FQaBGoXTrIEzMh2qvLSZD01IPfcETdmrUU_KxQ9h4PU2jz39ww8yPjpc0VokG1FpNUSJicj_eCETItOn4Yd8H1PsnHax35I9_8yd5A0RzM61otcllyBA7iIDjK-hIO1u_ahD0lkJ7kkFiqwLEjInRgxe3WzupvPD-wwn2Lp4LYIdouDsuDfwr7niUfeLwp8lMzSXSnK1SHeW-97p2H43ilUza3E7nb0E2sEVTP5Dtb1xwH8d4EiMdDE6uIGfL33-ADwjcdmKBVSaHCitZ_83O0XvQDeXafwF_zV9e4Jz0wlidoL-36pB4Hl7J6qJ5OsYpJVJZHUAlW0tTNVZP5x7OX_CwQtNUirmwnWBZZrf-BRMHToxddMtmtKVm8P0bDlyfCVOS46zdOeLksMX35s-6-_Xy6kz5PoWorf8wua9_38PzFJ6r9HuOWWXB-2gWWeBJS2fmp0lU1X2BQ209DeMPogdCXJJZsmFTziOBNBXN-VN9DafjH2HhM2z8HpP2isFuVCYMe4sIutac6LG73Vnnsc5LV6xmmLzSTVOZJi3mXbhB6H7mA9oc-AdHeOpI6FfZlahIp917c1UQ3j9_IV4ipZF43gWj0x44mJOAo-NDo9AbmwKIzOleYAJacLZedqb9mnBWLJWzOSvPyPKFr3GiIpoj6BGRbJVQvfcCUrrFzzLOjSS3mpo1R4GE6ncfgHca8a3RgzUWE41vtUPOTmwhV4900WiaAPLG4oX9gM7p4fHPE5-T0QN5QACwBkdIWAG759Eki8CJ_MaapfpDmwJiGw6J7YNeGqLy7SiyvY4rlpCKgPQvMsiw3rDP9bC_mzFUmuIytiq4AVI56Lqbz6jSG58a-KZT_TOQWwf-86tOROC_YvIOaYA4TxjvxdqTxZNLkQOMHX56bN2iH5ecSgB93JzHIru3fzK0DiVKHY4C6nH1JdybHYeVOXhu1sZGLgX8Gc2UHz6LPL9gGjifnyBxdLZtwqEE1VeZs5chRGb2m_gArmYNy_tuBr0OWx6m5pTtqCUFWEc8px2S8OAIMVfmyStHjHRGEpO0YGUk5bHH7mij1t9uYxfoROIDjaCrzKkFsjHUOhROa0yoccxYNTdF1Yjr9Kmi3UYkjFfIeWOdBmDhwh1Ezfpr4APbrz6Zzj6_d1H5lYPuKl2IEIpFFEolRIQXBZ1nwc2DXt_vXjA6dkgA0Ut1_JMHN8Tm7wV9feNY0Bj-8FOoA1lIK9y-3HawFzpRahvaad4dy9OEPPv-Vx2na_0iUFLjbRCc3VRHyQwmlsK9YxPd28BbTX0wCTXOroYuqsTLctxvLD2M4BtUv48LahZshqJfrVnRM7KBheUtbLHNqgFQdjodEMIuP5JU9HMqgIOxBrOiql6CVeKipRrkl-z9ftHRnKe9LyXVQN2HeINzddxPfwBvehB23Iuc5m4T4qk7EWcKO1XhSZYZi1SjumpU8HDN4phrx8LAwlgkCCPiTYLuLW_6gYpduxXOiyseAGoOjuON0mGCC17fvwwrsda5bZ-LNqVrXkSn9G2pxbodRxyyJJTNl_yLgMXlHKI-7HRG8JOSR668RcbclbwzBWPF-KvuUcoE5f5s3MM4nz0_H9b6yaN7SDT1HQBg4SjaVqUp_F0AM7Jq2ykFpvzvPwkdi6QbhsTR_oqVCZaQzk-ykyZzUnhqVhv5QB99JEMjrTwt8w1CL1_sBUMqI_u_jdHdwdWDQ_sMwXsxua4nV7SYMdVQ1z5PbvQ9sXfGMVn-L2CfBIMQTJjr8OLCA5kwF9ttKkR4xlgGBOpuZG1gBbTL51rcdvab_emSA_-kQzXaff-Ieh5xpv50h_GXYyk5seZJW2D-rCyLij5aKNztTMOwOViykrJ2JeZ0dnJ-IVSUPv5AG3zlTTvaqchXAabEOY9Sm_XFnR4Z5AucaXToYBkPDmU_RbzEKdo74krSVjy5ueNrWdXgEMQLmZzoIGEliWE2No7pjJwbzlt4fdkloRDpxDKB2qyY5BgPaWnn90upLng-OT3egmYOdGLtFeEvGtbwfjbFPuRnPZFW2iUUjskBbGE");
                ShapeDocument.recolor(-1, ThemeColors.resolveColor(getThemedContext(), R.attr.colorOnSurface), document.shapeCollection.shapes);

                ShapeDocument content = document.shapeCollection;
                // The line spans from (-1, 1) to (1, -1). It sits at index 0 so that
                // readShapePoints finds it with get(0).
                ShapeLayer line = content.addLine(-1.0f, 1.0f, 1.0f, -1.0f);
                content.shapes.add(0, line);

                PathHandles first = (PathHandles) line.anchors.get(0);
                PathHandles last = (PathHandles) line.anchors.get(1);
                first.showHandles = true;
                first.editable = true;
                // Each param in 0..1 is mapped onto the -1..1 square. The y targets run from 1 to
                // -1, so a param of 0.25 gives the y fraction 0.25 mapped toward the top of the
                // square, while x grows to the right.
                first.rightHandle.point.x = remap(params[0], 0, 1, -1, 1);
                first.rightHandle.point.y = remap(params[1], 0, 1, 1, -1);
                first.modified = true;
                // Only the inner handles, the first anchor's right handle and the last anchor's
                // left handle, take part in editing. The outer handle on each anchor is locked.
                first.leftHandle.locked = true;
                first.alignHandles(first.rightHandle);
                first.toggleLink(true);
                // Each inner handle gets its own resolver object.
                first.rightHandle.resolver = new ValueResolver(29);
                last.showHandles = true;
                last.editable = true;
                last.leftHandle.point.x = remap(params[2], 0, 1, -1, 1);
                last.leftHandle.point.y = remap(params[3], 0, 1, 1, -1);
                last.rightHandle.locked = true;
                last.modified = true;
                last.toggleLink(false);
                // The last anchor is unlinked, while the first anchor was linked after its handles
                // were aligned to the right handle.
                last.leftHandle.resolver = new FitnessReader(2);
                // The curve is drawn as an unfilled stroke 3 wide in the theme's colorPrimary.
                line.style.fill.setMode(BlendState.FillMode.None);
                line.style.setStrokeWidth(3.0f);
                line.style.stroke.setColor(ThemeColors.resolveColor(getThemedContext(), R.attr.colorPrimary));
                sceneHistory = new UndoHistory(document);
                // The line is pinned and has fill disabled.
                line.pinned = true;
                line.fillEnabled = false;

                ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).setOnSaveStateChangeListener(new StateChangeDispatcher(6, this, line, false));
            }
            // The history is set before the drawing listener is cleared, which leaves this branch
            // with no drawing listener.
            surface.setWatchPart(sceneHistory, true, -1, mode);
            ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).setDrawingListener(null);
        }
        ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).getGridStyle().visible = false;
        ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).getGridStyle().showAxes = false;
        ((LinearLayout) ((TypedHolder) binding.easingViewer).primary).setBackgroundColor(ThemeColors.resolveColor(getThemedContext(), ThemeColors.ElevationLevel.ElementHighlight.getAttr()));
        ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).curvePaint
                .setColor(ThemeColors.resolveColor(getThemedContext(), R.attr.colorTertiary));
        ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).setSelectMultiple(false);
        ((ZoomableDrawingSurface) ((TypedHolder) binding.easingViewer).secondary).invalidate();
        // The label is refreshed last, so it describes the function that was just set.
        updateLabel();
    }

    /**
     * The slider range depends on shapeType's ordinal. Ordinal 6 gives 0.1 to 10 with step 0.01,
     * ordinal 10 gives 0.1 to 2 with step 0.01, and ordinal 1 gives 2 to 10 with step 1. Every
     * other shape hides the slider. The range is set before snapToStep, so the clamp uses the new
     * bounds. For example, switching to ordinal 1 with params[0] at 0.5 sets the slider to 2.
     */
    public final void updateSliderForType() {
        switch (shapeType.ordinal()) {
            case 6:
                ((Slider) binding.slider).setValueFrom(0.1f);
                ((Slider) binding.slider).setValueTo(10);
                ((Slider) binding.slider).setStepSize(0.01f);
                snapToStep(easing.params[0]);
                ((Slider) binding.slider).setVisibility(View.VISIBLE);
                break;
            case 10:
                ((Slider) binding.slider).setValueFrom(0.1f);
                ((Slider) binding.slider).setValueTo(2);
                ((Slider) binding.slider).setStepSize(0.01f);
                snapToStep(easing.params[0]);
                ((Slider) binding.slider).setVisibility(View.VISIBLE);
                break;
            case 1:
                ((Slider) binding.slider).setValueFrom(2);
                ((Slider) binding.slider).setValueTo(10);
                ((Slider) binding.slider).setStepSize(1);
                snapToStep(easing.params[0]);
                ((Slider) binding.slider).setVisibility(View.VISIBLE);
                break;
            default:
                ((Slider) binding.slider).setVisibility(View.GONE);
                break;
        }
        // In Custom mode the label is shown with weight 1 and width 0, so it fills the free space
        // in the title bar. In every other mode it is shown or hidden together with the slider and
        // sized to its text.
        if (shapeType == EasingCurve.SettingsMode.Custom) {
            ((TextView) binding.valueText).setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) ((TextView) binding.valueText).getLayoutParams()).weight = 1f;
            ((TextView) binding.valueText).getLayoutParams().width = 0;
        } else {
            ((TextView) binding.valueText).setVisibility(((Slider) binding.slider).getVisibility());
            ((TextView) binding.valueText).getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // The label is refreshed here as well, because its visibility and width may have just
        // changed.
        updateLabel();
    }

    /**
     * The text comes from easing.describe(). requestLayout is needed because a wrap-content label
     * changes width along with its text.
     */
    public final void updateLabel() {
        ((TextView) binding.valueText).setText(easing.describe());
        ((TextView) binding.valueText).requestLayout();
    }
}
