/*
 * Bottom sheet for editing a gradient's stops. The caller sets gradientStops, createContent hands
 * them to a GradientDesignerView, and getResult reads the designer's current stops back. Below the
 * designer sit a colour chip row holding a position stepper and an opacity stepper row. Both start
 * from the selected stop and are resynced by GradientInteractionListener whenever another stop is
 * selected. The two buttons and both stepper listeners are wired to dispatchers built with this
 * fragment.
 */
package app.easing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;

import java.util.ArrayList;
import java.util.List;

import app.ActionCallbacks;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.MultiCallback;
import app.shape.BlendState;
import app.stepper.ChipSelector;
import app.stepper.ValueStepper;
import app.ui.BannerBinding;
import app.ui.PremiumFeatureBinding;
import app.util.SharedHelpers;

public class GradientPickerFragment extends BaseBottomSheetDialog<GradientPickerFragment, BlendState.GradientStop[]> {
    public BannerBinding binding;
    /**
     * Must be set before createContent runs, because it is handed to the designer there. getResult
     * reads from the designer, not from this field.
     */
    public BlendState.GradientStop[] gradientStops;
    /**
     * Merged into the picker's offered colours by GradientAddClickListener. It starts empty, and
     * nothing in this class adds to it.
     */
    public List<Integer> stopIndexes = new ArrayList<>();

    public GradientPickerFragment() {
        self = this;
    }

    @Override
    public final View createContent(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.bottomsheet_dialog_gradient_picker, null, false);
        // Same lookup chain as the palette sheet: id keeps the last ID tried, so the exception at
        // the end can name the missing view.
        int id = R.id.btn_add;
        MaterialButton btnAdd = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, id);
        if (btnAdd != null) {
            id = R.id.btn_delete;
            MaterialButton btnDelete = (MaterialButton) SharedHelpers.findViewByIdRecursive(view, id);
            if (btnDelete != null) {
                id = R.id.container;
                View container = SharedHelpers.findViewByIdRecursive(view, id);
                if (container != null) {
                    PremiumFeatureBinding textHolder = PremiumFeatureBinding.bind(container);
                    id = R.id.gradient_designer;
                    GradientDesignerView designerView = (GradientDesignerView) SharedHelpers.findViewByIdRecursive(view, id);
                    if (designerView != null) {
                        binding = new BannerBinding((LinearLayout) view, btnAdd, btnDelete, textHolder, designerView);

                        // The stops must be in the designer before the steppers below ask it for
                        // the selected stop's starting values.
                        designerView.setGradientStops(gradientStops);

                        ((MaterialButton) binding.primaryButton).setOnClickListener(new ClickDispatcher(this, 10));
                        ((MaterialButton) binding.secondaryButton).setOnClickListener(new ClickHandler(this, 6));

                        ChipSelector.ChipSelectorBuilder factory = new ChipSelector.ChipSelectorBuilder(this);

                        // Both steppers are clamped to 0 to 1 at both ends with a step of 0.001,
                        // which gives 1000 steps across the range.
                        ValueStepper positionSlider = new ValueStepper(getLayoutInflater());
                        positionSlider.minValue = 0.0f;
                        positionSlider.clampMin = true;
                        positionSlider.maxValue = 1.0f;
                        positionSlider.clampMax = true;
                        positionSlider.label = "Position";
                        // value and initialValue both start at the selected stop's position.
                        positionSlider.value = positionSlider.initialValue = ((GradientDesignerView) binding.designerView).getSelectedColorStop().position;
                        positionSlider.stepSize = 0.001f;
                        ValueStepper opacitySlider = new ValueStepper(getLayoutInflater());
                        opacitySlider.minValue = 0.0f;
                        opacitySlider.clampMin = true;
                        opacitySlider.maxValue = 1.0f;
                        opacitySlider.clampMax = true;
                        opacitySlider.label = "Opacity";
                        opacitySlider.value = opacitySlider.initialValue = ((GradientDesignerView) binding.designerView).getSelectedColorStop().opacity;
                        opacitySlider.stepSize = 0.001f;

                        positionSlider.listener = new MultiCallback(this, 17);
                        opacitySlider.listener = new ActionCallbacks(this, 16);


                        ChipSelector colorChips = new ChipSelector(getLayoutInflater());

                        // A single chip showing the selected stop's colour. Its click listener
                        // opens the colour picker.
                        ChipSelector.ChipItem addItem = new ChipSelector.ChipItem();
                        addItem.setColor(((GradientDesignerView) binding.designerView).getSelectedColorStop().color);
                        addItem.clickListener = new GradientAddClickListener(this, factory, addItem, colorChips);
                        colorChips.addItem(addItem);

                        // This chip row is titled Position because it also carries the position
                        // stepper's view, added just below.
                        colorChips.setTitle("Position");

                        View view2 = positionSlider.createView();
                        colorChips.addView(view2, true);

                        List<View> colorViews = new ArrayList<View>();

                        // The rows are gathered in order, the colour and position row first and
                        // the opacity row second, each at full width and wrapped height. A null
                        // view is skipped.
                        View view1 = colorChips.container.view;
                        if (view1 != null) {
                            view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            colorViews.add(view1);
                        }

                        ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                        options.title = "Opacity";
                        options.iconRes = R.drawable.opacity;
                        // The opacity stepper goes into its own slider row, titled Opacity with an
                        // icon.
                        View vv = factory.addSliderRow(options, opacitySlider, false).container.view;
                        if (vv != null) {
                            vv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            colorViews.add(vv);
                        }

                        // Adds the gathered rows to the banner's payload layout in list order,
                        // then empties the list.
                        if (colorViews.size() > 0) {
                            for (View v : colorViews)
                                ((LinearLayout) textHolder.payload).addView(v);
                            colorViews.clear();
                        }

                        ((GradientDesignerView) binding.designerView).setInteractionListener(new GradientInteractionListener(addItem, colorChips, positionSlider, opacitySlider));
                        setTitleText("Gradient");
                        applyTitleMargins();

                        return binding.rootLayout;
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public final BlendState.GradientStop[] getResult() {
        return ((GradientDesignerView) binding.designerView).getGradientStops();
    }
}
