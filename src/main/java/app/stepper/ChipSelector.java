package app.stepper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.shape.BlendState;
import app.ui.ItemViewHolder;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One settings row (icon, title, summary) that carries a switch, colour chips, or a view such as a
 * value stepper or a tag list. Rows are made by ChipSelectorBuilder from ChipSelectorOptions, or
 * directly from an inflater and filled with the setters before build().
 */
public final class ChipSelector {

    /** A control a row can hold beside or below its title (ValueStepper is one). */
    public interface StepperContent {
        View createView();
    }

    /** Told the switch state each time the row's switch changes. */
    public interface ToggleListener {
        void onToggled(boolean checked);
    }

    public interface SwitchListener extends ToggleListener {
        void onSwitchChanged(boolean value);

        @Override
        default void onToggled(boolean checked) {
            onSwitchChanged(checked);
        }
    }

    public interface ChangeListener extends ToggleListener {
        void onCheckedChanged(boolean isChecked);

        @Override
        default void onToggled(boolean checked) {
            onCheckedChanged(checked);
        }
    }

    /** Opens a row's own editor on a tap (the stroke dash row); the callback refreshes the row after a change. */
    public interface ChipListener {
        void addCallback(app.forecast.RefreshListener callback);
    }

    /** A tap on a row whose value an automation drives: says so, naming the row. */
    public static final class Actions {
        public static void onChipClicked(View view, String label) {
            app.messages.MessageUtils.showMessage(view, label + " is automated, remove the automation to change it.", null, null);
        }
    }

    public static final class IconStyle {
        public int iconRes;
    }

    /** A step number shown on the row (onboarding steps). */
    public static final class Badge {
        public boolean visible;
        public String text;
    }

    /** One colour chip of a row: its colours (one for a solid colour, more for a gradient). */
    public static final class ChipItem {
        public List<Integer> colors;
        public Object style;
        public boolean flag;
        public View.OnClickListener clickListener;
        View chipView;

        public final void setColor(int color) {
            ArrayList<Integer> list = new ArrayList<>();
            list.add(color);
            this.colors = list;
        }
    }

    public final ItemViewHolder holder;
    /** The row's views under the names the callers use for them. */
    public final ItemViewHolder binding;
    public final ItemViewHolder container;
    public ChipSelectorBuilder.ChipSelectorOptions options = new ChipSelectorBuilder.ChipSelectorOptions();
    public final List<ChipItem> items = new ArrayList<>();
    private ToggleListener toggleListener;

    public ChipSelector(LayoutInflater inflater) {
        this(ItemViewHolder.inflate(inflater));
    }

    public ChipSelector(ItemViewHolder holder) {
        this.holder = holder;
        this.binding = holder;
        this.container = holder;
    }

    private Context context() {
        return holder.root.getContext();
    }

    /** What an indicator row draws its preview with (the row keeps it for its preview). */
    public static final class SelectionCallback {
        public Object binding;
    }

    public SelectionCallback callback;

    public final void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    /** The title under the name the indicator picker's rows use. */
    public final void setLabel(CharSequence label) {
        setTitle(label);
    }

    /** Shows the row's current choice (the indicator's tap action) as its summary. */
    public final void setSelection(CharSequence selection) {
        setSummary(selection);
    }

    public final void setTitle(CharSequence title) {
        holder.title.setText(title);
    }

    public final void setSubtitle(CharSequence text) {
        setSummary(text);
    }

    public final void setSummary(CharSequence text) {
        holder.summary.setText(text);
        holder.summary.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void setValueText(CharSequence text) {
        setSummary(text);
    }

    public final void showSummary(CharSequence text) {
        setSummary(text);
    }

    public final void setText(CharSequence text) {
        setSummary(text);
    }

    /** The badge's text takes the summary line of the row. */
    public final void setBadge(Badge badge) {
        setSummary(badge != null && badge.visible ? badge.text : null);
    }

    public final void setDescription(CharSequence text) {
        holder.description.setText(text);
        holder.description.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void setIconStyle(IconStyle style) {
        setIcon(style == null ? 0 : style.iconRes);
    }

    private void setIcon(int iconRes) {
        if (iconRes > 0) {
            holder.icon.setImageResource(iconRes);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
    }

    /** Shows the options' title, summary, description and icon on the row. */
    public final ChipSelector build() {
        ChipSelectorBuilder.ChipSelectorOptions o = options;
        Context context = context();
        if (o.title != null || o.titleRes > 0) {
            setTitle(o.describe(context));
        }
        if (o.summary != null) {
            setSummary(o.summary);
        } else if (o.subtitle != null) {
            setSummary(o.subtitle);
        }
        if (o.text != null) {
            setDescription(o.text);
        } else if (o.descriptionRes > 0) {
            setDescription(context.getString(o.descriptionRes));
        }
        if (o.iconRes > 0) {
            setIcon(o.iconRes);
        }
        holder.title.setVisibility(o.showTitle || holder.title.length() > 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    public final void setChecked(boolean checked) {
        holder.toggle.setVisibility(View.VISIBLE);
        holder.toggle.setChecked(checked);
    }

    public final boolean isChecked() {
        return holder.toggle.isChecked();
    }

    /**
     * Shows the switch and tells the listener its state on each change; a click on the row flips
     * the switch unless rowClick is given, which then takes the row's clicks instead.
     */
    public final void bindListener(ToggleListener listener, View.OnClickListener rowClick) {
        this.toggleListener = listener;
        holder.toggle.setVisibility(View.VISIBLE);
        holder.toggle.setOnCheckedChangeListener((button, checked) -> {
            if (toggleListener != null) {
                toggleListener.onToggled(holder.toggle.isChecked());
            }
        });
        holder.root.setOnClickListener(rowClick != null ? rowClick : v -> holder.toggle.toggle());
    }

    public final void setToggleListener(ToggleListener listener, View.OnClickListener rowClick) {
        bindListener(listener, rowClick);
    }

    /** The click on the row itself. */
    public final void setOnClearListener(View.OnClickListener listener) {
        holder.root.setOnClickListener(listener);
    }

    public final void setClickListener(View.OnClickListener listener) {
        setOnClearListener(listener);
    }

    public final void setActionListener(View.OnClickListener listener) {
        setOnClearListener(listener);
    }

    /**
     * Adds a view to the row: inline at the row's end (a stepper), else full width below the
     * title (a text field, a tag list).
     */
    public final void attachView(View view, boolean inline) {
        ViewGroup target = inline ? holder.inlineContent : holder.detailContainer;
        target.addView(view);
        target.setVisibility(View.VISIBLE);
    }

    public final void setContent(View view, boolean inline) {
        attachView(view, inline);
    }

    public final void addStepper(View stepperView, boolean inline) {
        attachView(stepperView, inline);
    }

    public final void addContent(View view, boolean inline) {
        attachView(view, inline);
    }

    public final void setView(View view, boolean inline) {
        attachView(view, inline);
    }

    public final void addView(View view, boolean inline) {
        attachView(view, inline);
    }

    /** An inactive row stays visible, greyed out, and takes no clicks. */
    public final void setActive(boolean active) {
        holder.root.setEnabled(active);
        holder.toggle.setEnabled(active);
        setEnabledDeep(holder.chips, active);
        setEnabledDeep(holder.inlineContent, active);
        setEnabledDeep(holder.detailContainer, active);
        holder.root.setAlpha(active ? 1.0f : 0.5f);
    }

    private static void setEnabledDeep(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledDeep(group.getChildAt(i), enabled);
            }
        }
    }

    public final void addItem(ChipItem item) {
        items.add(item);
        int size = (int) DensityUtils.dpToPx(context(), 28.0f);
        View chip = new View(context());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginStart((int) DensityUtils.dpToPx(context(), 8.0f));
        chip.setLayoutParams(params);
        item.chipView = chip;
        holder.chips.addView(chip);
        refresh(item);
    }

    /** Redraws the item's chip from its colours and click listener; adds it if it is new. */
    public final void refresh(ChipItem item) {
        if (item.chipView == null || !items.contains(item)) {
            addItem(item);
            return;
        }
        List<Integer> colors = item.colors;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        if (colors == null || colors.isEmpty()) {
            swatch.setColor(0);
        } else if (colors.size() == 1) {
            swatch.setColor(colors.get(0));
        } else {
            int[] array = new int[colors.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = colors.get(i);
            }
            swatch.setColors(array);
        }
        swatch.setStroke((int) DensityUtils.dpToPx(context(), 1.0f), 0x61000000);
        item.chipView.setBackground(swatch);
        item.chipView.setOnClickListener(item.clickListener);
        item.chipView.setClickable(item.clickListener != null);
    }

    /** Makes rows and hands them their options, context and fragment. */
    public static final class ChipSelectorBuilder {
        public enum SelectorMode { None, Single, Gradient }

        /** Told the value a row's picker chose (a colour row's colour). */
        public interface ChipListener {
            void onValueSelected(int value);
        }

        /** ChipListener under the name the colour rows' callback implements. */
        public interface Listener extends ChipListener {
        }

        /** Told when the automation action bound to a row changes. */
        public interface ActionListener {
            void onActionChanged(app.automation.AutomationValue value);
        }

        /** The fill or stroke of a style as the colour row shows and edits it. */
        public interface StyleBinding {
            void setIndex(int index);
            BlendState.GradientStop[] getStops();
            BlendState.FillMode getType();
            SelectorMode getMode();
            List<Integer> getColors();
            List<Integer> getAvailableColors();
            void setStops(BlendState.GradientStop[] stops);
            float[] getPositions();
        }

        /** Where a font row reads its default and reports the chosen font. */
        public interface PaletteSource {
            String getDefaultValue();

            void onPaletteChanged(font.loader.Palette font);
        }

        public static final class ChipSelectorOptions {
            public String title;
            public int titleRes;
            public int iconRes;
            public String summary;
            public String subtitle;
            public int descriptionRes;
            public String text;
            public boolean multiSelect;
            public boolean stretch;
            public boolean showTitle;

            public ChipSelectorOptions() {
            }

            /** A settings row's options: its title, icon and summary (the summary resource's text when it has no summary). */
            public ChipSelectorOptions(Context context, app.ui.items.Setting setting) {
                // A title given as text (Setting.setTitle(String)) is kept in key; it goes ahead of titleRes.
                title = setting.key;
                titleRes = setting.titleRes;
                iconRes = setting.iconRes;
                summary = setting.summary != null || setting.summaryRes <= 0 ? setting.summary : context.getString(setting.summaryRes);
            }

            /** The title text, else the title resource's text, else null. */
            public final String describe(Context context) {
                if (title != null) return title;
                return titleRes > 0 ? context.getString(titleRes) : null;
            }
        }

        /** Null when the rows are made for an activity. */
        public final Fragment fragment;
        private final Activity activity;

        public ChipSelectorBuilder(Fragment fragment) {
            this.fragment = fragment;
            this.activity = null;
        }

        public ChipSelectorBuilder(Activity activity) {
            this.fragment = null;
            this.activity = activity;
        }

        public final Context getContext() {
            return fragment != null ? fragment.requireContext() : activity;
        }


        public final Context getLayoutContext() {
            return getContext();
        }

        /** The context that setting formatters read their strings from. */
        public final Context getFormatting() {
            return getContext();
        }

        public final LayoutInflater getInflater() {
            return fragment != null ? fragment.getLayoutInflater() : activity.getLayoutInflater();
        }

        public final ChipSelector create(ChipSelectorOptions options) {
            ChipSelector selector = new ChipSelector(getInflater());
            selector.options = options;
            return selector.build();
        }

        public final ChipSelector build(ChipSelectorOptions options) {
            return create(options);
        }

        public final ChipSelector createChipSelector(ChipSelectorOptions options) {
            return create(options);
        }

        /** A row with a switch that starts at checked and reports each change to listener. */
        public final ChipSelector createSwitch(ChipSelectorOptions options, boolean checked, ToggleListener listener) {
            ChipSelector selector = create(options);
            selector.setChecked(checked);
            selector.bindListener(listener, null);
            return selector;
        }

        public final ChipSelector addToggle(ChipSelectorOptions options, boolean checked, ToggleListener listener) {
            return createSwitch(options, checked, listener);
        }

        public final ChipSelector createToggleRow(ChipSelectorOptions options, boolean checked, ToggleListener listener) {
            return createSwitch(options, checked, listener);
        }

        /** A row holding a value stepper; inline puts the stepper beside the title. */
        public final ChipSelector createStepper(ChipSelectorOptions options, StepperContent stepper, boolean inline) {
            ChipSelector row = create(options);
            row.addStepper(stepper.createView(), inline);
            return row;
        }

        public final ChipSelector createFloatSliderRow(ChipSelectorOptions options, StepperContent stepper, boolean inline) {
            return createStepper(options, stepper, inline);
        }

        public final ChipSelector addSlider(ChipSelectorOptions options, StepperContent stepper, boolean inline) {
            return createStepper(options, stepper, inline);
        }

        public final ChipSelector addSliderRow(ChipSelectorOptions options, StepperContent stepper, boolean inline) {
            return createStepper(options, stepper, inline);
        }

        /**
         * A row for an enum value that shows the current value's label; a tap goes to the click
         * listener, which offers the values.
         */
        public final ChipSelector createTagChips(ChipSelectorOptions options, Enum[] values, Object selected,
                app.ui.items.EnumSetting.Labeler labels, View.OnClickListener click) {
            ChipSelector row = create(options);
            row.setValueText(selected != null ? labels.label((Enum) selected) : null);
            row.setClickListener(click);
            return row;
        }
    }
}
