package app.stepper;

import app.listeners.ClickDispatcher;
import app.easing.ui.MultiRoleHelper;
import app.ui.InputViewHolder;
import app.values.ValueModels.ActionEditor;
import app.values.ValueModels.ColorHolder;

import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.R;

import java.text.DecimalFormat;

/**
 * Presents a stepper to reach the value for a setting item.
 */
public final class ValueStepper implements ChipSelector.StepperContent {

    public interface ValueChangeListener {
        /**
         * Triggered when the value has been changed.
         */
        void onValueChanged(float value);
    }

    /** Stores the widget components */
    public final InputViewHolder views;

    /** UI thread message queue */
    public final Handler handler = new Handler();

    /** Used to format decimal values */
    public final DecimalFormat formatter = new DecimalFormat();

    /** Label text for the value. */
    public String label = "";

    /** Determines if the stepper is currently enabled. */
    public boolean enabled = true;

    /** Determines if the stepper has an upper bound. */
    public boolean hasMax;

    /** The upper bound for the stepper value. */
    public float maxValue;

    /** Determines if the stepper has a lower bound. */
    public boolean hasMin;

    /** The lower bound for the stepper value. */
    public float minValue;

    /** The increase or decrease value by steps. */
    public float stepSize;

    /** The current value represented by this stepper. */
    public float value;

    /**
     * Never read or written in this class.
     */
    public float previousValue;

    /** Model whose value is bound to this stepper. */
    public ActionEditor valueModel;

    /** Model that receives a helper item when the view is created. */
    public ColorHolder itemModel;

    /** The origin value */
    public float originValue;

    /** Listens to changes to the value stepper. */
    public ValueChangeListener listener;

    /**
     * The bounds, start and reset values under the names some screens set them by; createView
     * takes them over (a clamp flag turns its bound on).
     */
    public float min;
    public float max;
    public boolean clampMin;
    public boolean clampMax;
    public boolean hasMinValue;
    public boolean hasMaxValue;
    public float startValue;
    public float initialValue;
    public float defaultValue;
    public final DecimalFormat decimalFormat = formatter;
    public ValueChangeListener onValueChangeListener;

    /**
     * Creates a value stepper around existing views.
     */
    public ValueStepper(InputViewHolder views) {
        this.views = views;

        // Setup default number formatter
        formatter.setMaximumFractionDigits(3);
        formatter.setMinimumFractionDigits(3);
    }

    /**
     * Creates and initializes a value stepper instance.
     */
    public ValueStepper(LayoutInflater inflater) {
        // The null parent means layout params from the root XML element are not applied until the
        // view is attached.
        this(InputViewHolder.create(inflater.inflate(R.layout.settings_value_stepper, null, false)));
    }

    /**
     * Returns a view for the value stepper.
     *
     * @return The stepper view.
     */
    public LinearLayout createView() {
        takeOtherNames();
        // Turn value into displayed text
        setValue(value);

        // Register a helper with the item model
        if (itemModel != null) {
            MultiRoleHelper helper = new MultiRoleHelper(7);

            itemModel.items.add(helper);
        }

        // Accessibility descriptions for the buttons
        views.decreaseButton.setContentDescription("Decrease value of " + label + "(hold to increase speed)");
        views.increaseButton.setContentDescription("Increase value of " + label + "(hold to increase speed)");

        // Bind the value model to this stepper
        if (valueModel != null) {
            // From now on model updates go through setValue, which can notify listener; the call
            // below pushes the model's current action at once.
            valueModel.listener = ValueStepper.this::setValue;
            valueModel.listener.setValue(valueModel.getAction());
        }

        // Handle clicks on the value label
        views.valueLabel.setOnClickListener(new ClickDispatcher(this, 14));

        // Setup hold-to-repeat listeners
        HoldRepeatTouchListener touchListener = new HoldRepeatTouchListener(this);

        views.increaseButton.setOnTouchListener(touchListener);
        views.decreaseButton.setOnTouchListener(touchListener);

        return views.root;
    }

    private void takeOtherNames() {
        if (clampMin) {
            hasMin = true;
            minValue = min;
        }
        if (clampMax) {
            hasMax = true;
            maxValue = max;
        }
        hasMin |= hasMinValue;
        hasMax |= hasMaxValue;
        if (startValue != 0.0f) originValue = startValue;
        if (initialValue != 0.0f) originValue = initialValue;
        if (defaultValue != 0.0f) previousValue = defaultValue;
        if (listener == null) listener = onValueChangeListener;
    }

    /**
     * Updates the UI with the given value.
     */
    public final void setValue(float value) {
        // Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, so NaN never
        // counts as a change but a sign flip of zero does.
        boolean changed = Float.compare(value, this.value) != 0;

        this.value = value;

        // The label always updates, even when the value is unchanged, so it stays in step with the
        // formatter settings.
        views.valueLabel.setText(formatter.format(value));

        if (changed && listener != null) {
            listener.onValueChanged(this.value);
        }
    }
}
