/*
 * Builds the views of a settings screen from Setting models, turning each model into a row widget
 * and grouping the rows into material cards. addItems opens cards in the target layout and calls
 * createItemView for each setting. createItemView picks a widget by the setting's runtime class,
 * wires listeners that receive this builder, and stores a view holder on the setting. GroupSetting
 * children are built by recursive calls. The ChipSelectorBuilder made from the fragment supplies
 * the inflater, context and row builders, so after the no-argument constructor it is null and must
 * be set before either build method runs.
 */
package app.stepper;

import app.listeners.TextChangeListener;

import app.cloud.EditTextBinding;

import app.ui.ItemViewHolder;
import app.ui.SettingsCardBinding;
import app.ui.LinkedGroupBinding;

import app.easing.ui.ActionClickListener3;
import app.easing.ui.ActionClickListener;

import app.util.SharedHelpers;

import app.listeners.FieldTextWatcher;
import app.listeners.ClickHandler2;
import app.listeners.CallbackDispatcher3;

import app.dispatch.CallbackHolder;
import app.dispatch.ValueChangeCallback;

import app.settings2.TaggedCallback;
import app.settings2.ChipSelectorRunnable;

import app.onboarding.ViewClickDispatcher;
import app.onboarding.DispatchingCallback;
import app.onboarding.BoundTask;

import app.cloud.actions.CallbackAdapter;
import app.cloud.actions.ActionHandler;

import app.core.TypedHolder;

import app.async.TaskRunnable;

import app.colors.ColorCustomizerState;

import app.values.ValueModels.ColorHolder;

import app.ui.items.Setting;
import app.ui.items.BooleanSetting;
import app.ui.items.VoidSetting;
import app.ui.items.StringSetting;
import app.ui.items.IntegerSetting;
import app.ui.items.EnumSetting;
import app.ui.items.FloatSetting;
import app.ui.items.GroupSetting;
import app.ui.items.TextSetting;
import app.ui.items.IndexSetting;
import app.ui.items.GenericSetting;
import app.ui.items.LabelSetting;
import app.ui.items.ClearableSetting;
import app.ui.items.EnumArraySetting;

import app.stepper.ChipSelector.ChipSelectorBuilder;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipSelectorOptions;

import app.util.DensityUtils;
import app.actions.PreferenceToggle;
import app.observers.ValueObserver;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mitazo.wristwear.pujieblack.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class SettingsSectionBuilder {
    public ChangeListener changeListener;
    /**
     * compactMode and advancedMode only decide which settings the filter checks at the start of
     * createItemView skip.
     */
    public boolean compactMode;
    public boolean advancedMode;

    public interface ChangeListener { void onChanged(); }

    /**
     * Holds the fragment whose inflater creates every layout here, and provides the context and
     * the chip, stepper and tag row builders.
     */
    public ChipSelectorBuilder viewFactory;
    public ColorCustomizerState state;

    /**
     * changeListener may be null; notifyChanged then does nothing.
     */
    public SettingsSectionBuilder(Fragment fragment, ChangeListener changeListener) {
        this.viewFactory = new ChipSelectorBuilder(fragment);
        this.changeListener = changeListener;
    }

    public SettingsSectionBuilder() {}

    public final void notifyChanged() {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        ChangeListener listener = changeListener;
        if (listener != null) listener.onChanged();
    }

    /** The form the row listeners call notifyChanged by. */
    public final void refresh() {
        notifyChanged();
    }

    /**
     * Each card is a CallbackHolder whose primary view is the card and whose secondary
     * LinearLayout takes the rows. A StringSetting opens a new card, preceded by a spacer, only
     * when the current card already has rows. For example [Float, String, Bool] gives
     * card1{Float}, spacer, card2{String header, Bool}. A String first in the list, or after
     * settings that were all filtered out, shares the open card.
     */
    public final void addItems(ViewGroup layout, ArrayList<Setting> settings, boolean withSpace) {
        ChipSelectorBuilder f = viewFactory;
        
        // Add leading space
        if (withSpace) {
            // The spacer layout must contain a view with id space; otherwise a
            // NullPointerException naming that resource ends the build.
            View space = f.fragment.getLayoutInflater().inflate(R.layout.settings_space, null, false);
            if (SharedHelpers.findViewByIdRecursive(space, R.id.space) == null) {
                String resourceName = space.getResources().getResourceName(R.id.space);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            layout.addView((LinearLayout) space);
        }
        
        // Create first card
        CallbackHolder ch = new CallbackHolder(f.fragment.getLayoutInflater());
        // The first card is added before any setting is examined, so an empty list still leaves
        // one empty card in the layout.
        layout.addView((MaterialCardView) ((TypedHolder) ch.target).primary);
        
        for (Setting setting : settings) {
            // StringSettings get their own card
            if (setting instanceof StringSetting
                    && ((LinearLayout) ((TypedHolder) ch.target).secondary).getChildCount() > 0) {
                // Create new card for string setting
                ch = new CallbackHolder(f.fragment.getLayoutInflater());
                View space = f.fragment.getLayoutInflater().inflate(R.layout.settings_space, null, false);
                if (SharedHelpers.findViewByIdRecursive(space, R.id.space) == null) {
                    String resourceName = space.getResources().getResourceName(R.id.space);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                layout.addView((LinearLayout) space);
                // A spacer comes before each later card, while the first card gets a leading
                // spacer only when withSpace is true.
                layout.addView((MaterialCardView) ((TypedHolder) ch.target).primary);
            }
            
            // A null result means the setting was filtered out or matched no branch, and nothing
            // is added to the card.
            ViewGroup itemView = createItemView(setting);
            if (itemView != null) {
                ((LinearLayout) ((TypedHolder) ch.target).secondary).addView(itemView);
            }
        }
    }

    // ========== SETTING VIEW CREATION ==========
    public final ViewGroup createItemView(final Setting setting) {
        // Three filters can skip a setting: invisible ones in compact mode, disabled ones in
        // advanced mode, and non-clickable ones only when both modes are off. With both modes
        // false, a setting with visible false but clickable true is still built.
        if (setting.visible == false && compactMode == true) return null;
        if (setting.enabled == false && advancedMode == true) return null;
        if (setting.clickable == false && advancedMode == false && compactMode == false) return null;

        // The instanceof chain is tested in order and the first match builds the row; a setting
        // matching no branch leaves itemView null and the method returns null.
        ViewGroup itemView = null;
        ChipSelectorBuilder f = viewFactory;

        if (setting instanceof FloatSetting) {
            final FloatSetting s = (FloatSetting) setting;
            ValueStepper vs = new ValueStepper(f.fragment.getLayoutInflater());
            vs.stepSize = s.step;
            // The stepper starts at the getter's current value as both value and initialValue,
            // while previousValue comes from the setting's stored value field.
            vs.value = vs.initialValue = s.getter.get().floatValue();
            vs.previousValue = (Float) s.value;
            int precision = s.precision;
            DecimalFormat format = vs.decimalFormat;
            // Setting the same minimum and maximum fraction digits fixes the shown decimals:
            // precision 2 shows 1.5 as 1.50, and precision 0 shows 3.0 as 3.
            format.setMaximumFractionDigits(precision);
            format.setMinimumFractionDigits(precision);
            ColorHolder model = new ColorHolder();
            model.items = new ArrayList<>();
            vs.itemModel = model;
            vs.onValueChangeListener = new ValueChangeCallback(6, this, s);
            // The upper bound is applied only when loading is set and the lower only when tracking
            // is set; otherwise the stepper's bound fields are left as they are.
            if (s.loading) {
                vs.maxValue = s.maxValue;
                vs.hasMaxValue = true;
            }
            if (s.tracking) {
                vs.minValue = s.minValue;
                vs.hasMinValue = true;
            }
            s.observer = new ValueObserver(vs, 11);
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            ChipSelector chip = f.createStepper(options, vs, true);
            itemView = chip.holder.root;

        } else if (setting instanceof LabelSetting) {
            // String setting
            final LabelSetting ss = (LabelSetting) setting;

            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), ss);
            // The settings_edittext root must be a TextInputLayout containing text_input; if that
            // child is missing, a NullPointerException naming the id is thrown.
            View view = f.fragment.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
            TextInputEditText input = (TextInputEditText) SharedHelpers.findViewByIdRecursive(view, R.id.text_input);
            if (input == null) {
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.text_input));
                throw new NullPointerException(message);
            }
            TextInputLayout inputLayout = (TextInputLayout) view;
            EditTextBinding binding = new EditTextBinding(inputLayout, input, inputLayout, 2);
            String hint = ss.text;
            TextInputLayout hintLayout = (TextInputLayout) binding.inputLayout;
            hintLayout.setHint(hint);
            // length is used both as the counter limit and as a LengthFilter, so text past it is
            // cut off rather than only flagged. For example, length 10 shows 0/10 and accepts ten
            // characters at most.
            int maxLength = ss.length;
            hintLayout.setCounterMaxLength(maxLength);
            hintLayout.setCounterEnabled(true);
            TextView editText = (TextInputEditText) binding.editText;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // Input type 1 is InputType.TYPE_CLASS_TEXT, which is plain text without the
            // multi-line flag.
            editText.setInputType(1);
            FieldTextWatcher watcher = new FieldTextWatcher(ss, 2);
            editText.addTextChangedListener(new TextChangeListener(watcher, 2));
            // The text listener is attached before setText, so filling in the current value also
            // fires it, and the length filter applies to that value too.
            editText.setText((String) ss.getter.get());
            ChipSelector csv = f.createChipSelector(options);
            csv.attachView((TextInputLayout) binding.root, false);
            itemView = csv.holder.root;

        } else if (setting instanceof EnumArraySetting) {
            // A multi-select chip for a collection of enum setting
            final EnumArraySetting s = (EnumArraySetting) setting;
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            ChipSelector tcv = f.createChipSelector(options);
            // The same TaskRunnable goes to the selection listener adapter and is run once here,
            // after the selector is attached.
            TaskRunnable updateSummary = new TaskRunnable(20, tcv, s);
            Enum[] values = s.values;
            Enum selected = s.getter.get();
            TaggedCallback labeler = new TaggedCallback(s, 9);
            CallbackAdapter selectionListener = new CallbackAdapter(this, s, updateSummary, 7);
            // The selector's values, labeler, current value and listener are set as fields before
            // buildLayout creates its views.
            TagSelectorView selector = new TagSelectorView();
            selector.values = values;
            selector.labelProvider = labeler;
            selector.selectedValue = selected;
            selector.selectionListener = selectionListener;
            tcv.attachView(selector.buildLayout(viewFactory.getContext()), false);
            updateSummary.run();
            itemView = tcv.holder.root;

        } else if (setting instanceof EnumSetting) {
            // A select chip for single enum setting
            final EnumSetting s = (EnumSetting) setting;

            ChipSelector ecv = null;
            // model2 chooses the builder. When it is set, TagSelectorView.chipRow is used;
            // otherwise the factory's createTagChips is used. Both get the values, the current
            // value, a labeler and a click callback that holds this builder and the setting.
            if (s.model2 != null) {
                ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
                ecv = TagSelectorView.chipRow(f, options, s.values, s.getter.get(),
                        new com.google.firebase.firestore.b_2(s, 9), new DispatchingCallback(14, this, s));
            } else {
                ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
                ecv = f.createTagChips(options, s.values, s.getter.get(), new TaggedCallback(s, 8),
                        new ClickHandler2(15, this, s));
            }
            itemView = ecv.holder.root;

        } else if (setting instanceof BooleanSetting) {
            // A switch chip for boolean setting
            final BooleanSetting s = (BooleanSetting) setting;
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            ChipSelector bcv = f.createChipSelector(options);
            bcv.setChecked((Boolean) s.getter.get());
            // The listener is bound only after setChecked, so the initial state is applied before
            // any listener is attached.
            bcv.bindListener(new BoundTask(this, s, bcv, 9), null);
            Setting.Formatter formatter = s.formatter;
            // Without a formatter no summary is set here.
            if (formatter != null) {
                bcv.setSummary(formatter.format(f.getContext(), s));
            }
            itemView = bcv.holder.root;

        } else if (setting instanceof ClearableSetting) {
            // A setting that can be cleared
            final ClearableSetting s = (ClearableSetting) setting;
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            ChipSelector csv = f.createChipSelector(options);
            s.observer = new CallbackAdapter(this, csv, s, 4);
            ItemViewHolder holder = csv.holder;
            // With showClear the action button shows a close icon and runs ActionClickListener.
            // Its content description is "Clear the " plus the options' description.
            if (s.showClear) {
                String contentDescription = "Clear the " + options.describe(f.getContext());
                View.OnClickListener clearClickListener = new ActionClickListener(this, s, csv);
                holder.actionButton.setVisibility(View.VISIBLE);
                MaterialButton clearButton = holder.actionButton;
                clearButton.setIconResource(R.drawable.close);
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setOnClickListener(clearClickListener);
                if (contentDescription != null) {
                    clearButton.setContentDescription(contentDescription);
                }
            }
            // Row clicks go to a separate ViewClickDispatcher. The summary uses s.formatter with
            // no null check, so a ClearableSetting needs a formatter.
            csv.setOnClearListener(new ViewClickDispatcher(this, s, csv, 1));
            csv.setSummary(s.formatter.format(f.getContext(), s));
            itemView = holder.root;

        } else if (setting instanceof GenericSetting) {
            // A generic setting with user defined methods
            final GenericSetting s = (GenericSetting) setting;
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            ChipSelector gcv = f.createChipSelector(options);
            s.observer = new ResultHandler(this, gcv, s);
            ItemViewHolder holder = gcv.holder;
            // The row mirrors the clearable one but is gated by nullable. ApplyClickListener
            // serves the close button, and ActionClickListener3 with code 2 serves row clicks.
            if (s.nullable == true) {
                String contentDescription = "Clear the " + options.describe(f.getContext());
                View.OnClickListener clearClickListener = new ApplyClickListener(this, s, gcv);
                holder.actionButton.setVisibility(View.VISIBLE);
                MaterialButton clearButton = holder.actionButton;
                clearButton.setIconResource(R.drawable.close);
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setOnClickListener(clearClickListener);
                if (contentDescription != null) {
                    clearButton.setContentDescription(contentDescription);
                }
            }
            gcv.setOnClearListener(new ActionClickListener3(this, s, gcv, 2));
            gcv.setSummary(s.formatter.format(f.getContext(), s));
            // The row is enabled and fully opaque only when changed is true; changed false gives a
            // disabled row drawn at alpha 0.5.
            holder.root.setEnabled(s.changed);
            float alpha = s.changed ? 1.0F : 0.5F;
            itemView = holder.root;
            itemView.setAlpha(alpha);

        } else if (setting instanceof IndexSetting) {
            // A setting with number chips of fixed size
            final IndexSetting s = (IndexSetting) setting;
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            ChipSelector icv = f.createChipSelector(options);

            // One label per index from min to max inclusive: min 1 and max 3 give three tags from
            // indexLabel(1), indexLabel(2) and indexLabel(3). If min is greater than max, there
            // are no tags.
            ArrayList<String> tags = new ArrayList<>();
            for (int i = s.min; i <= s.max; i++) {
                String tag = s.labeler.indexLabel(i);
                tags.add(tag);
            }
            final ArrayList<Integer> numbers = s.getter.get();
            final HashMap<String, Boolean> choices = new HashMap<>();
            // Chosen numbers are keyed by their label, so indices sharing a label share one entry,
            // and a number outside min..max still gets an entry whose label need not appear among
            // the tags.
            for (int i = 0; i < numbers.size(); i++) {
                choices.put(s.labeler.indexLabel(numbers.get(i).intValue()), Boolean.TRUE);
            }

            TagSelectorView tags2 = new TagSelectorView();
            tags2.tags = tags;
            // multiSelect with tagStates lets several chips be on at once; toggles reach
            // IntegerToggleListener through tagListener.
            tags2.multiSelect = true;
            tags2.tagStates = choices;
            tags2.selected = s.selected;
            tags2.tagListener = new IntegerToggleListener(this, s);
            icv.attachView(tags2.buildLayout(f.getContext()), false);
            itemView = icv.holder.root;

        } else if (setting instanceof StringSetting) {
            // A StringSetting becomes a bare header card with its divider hidden. key is used when
            // it is present, and titleRes only when it is positive. With no context, or with key
            // null and titleRes 0, the title is set to null.
            SettingsCardBinding vv = SettingsCardBinding.inflate(f.fragment.getLayoutInflater());
            vv.divider.setVisibility(View.GONE);

            Context context = f.getContext();
            String text = null;
            if (context != null) {
                if (setting.key != null) {
                    text = setting.key;
                } else if (setting.titleRes > 0) {
                    text = context.getResources().getString(setting.titleRes);
                }
            }
            ((TextView) vv.header.title).setText(text);

            itemView = vv.root;

        } else if (setting instanceof IntegerSetting) {
            // An integer chooser
            final IntegerSetting s = (IntegerSetting) setting;
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            // colorRow receives the getter's Integer, an empty list and an ActionHandler holding
            // this builder and the setting.
            ChipSelector icv = app.easing.ui.ColorPickerFragment.colorRow(f, options, (Integer) s.getter.get(),
                    new ArrayList<>(), // disableTitles,
                    new ActionHandler(16, this, s));
            itemView = icv.holder.root;

        } else if (setting instanceof TextSetting) {
            // A chip with a button bar
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), setting);
            ChipSelector bbv = f.createChipSelector(options);
            // The callback is stored on the setting before anything runs. runCallback fires it
            // here once only when a formatter exists.
            setting.callback = new CallbackAdapter(this, bbv, setting, 5);
            if (setting.formatter != null) {
                setting.runCallback();
            }
            itemView = bbv.holder.root;

        } else if (setting instanceof VoidSetting) {
            // A button chip
            final VoidSetting s = (VoidSetting) setting;
            ChipSelectorOptions options = new ChipSelectorOptions(f.getContext(), s);
            ChipSelector bc = f.createChipSelector(options);
            // Row clicks use ActionClickListener3 with code 1, unlike the code 2 used for
            // GenericSetting, and the setting's callback becomes a PreferenceToggle tied to this
            // row.
            bc.setOnClearListener(new ActionClickListener3(this, s, bc, 1));
            Setting.Formatter formatter = s.formatter;
            if (formatter != null) {
                bc.setSummary(formatter.format(f.getContext(), s));
            }
            s.callback = new PreferenceToggle(this, s, bc, 6);
            itemView = bc.holder.root;

        } else if (setting instanceof GroupSetting) {
            // A setting that contains a group of other settings
            LayoutInflater inflater = f.fragment.getLayoutInflater();
            LinkedViewHolder lg = new LinkedViewHolder();
            View view = inflater.inflate(R.layout.settings_linked_group, null, false);
            // The three ids are looked up in turn, and missingId tracks the first one not found,
            // so the exception names the absent id. A layout without container reports container,
            // and linking is never searched.
            int missingId = R.id.btn_link;
            ImageView linkButton = (ImageView) SharedHelpers.findViewByIdRecursive(view, R.id.btn_link);
            LinearLayout container = null;
            LinearLayout linking = null;
            if (linkButton != null) {
                missingId = R.id.container;
                container = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.container);
                if (container != null) {
                    missingId = R.id.linking;
                    linking = (LinearLayout) SharedHelpers.findViewByIdRecursive(view, R.id.linking);
                }
            }
            if (linking == null) {
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            // The settings_linked_group root must be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            lg.binding = new LinkedGroupBinding(root, linkButton, container, linking);
            final GroupSetting s = (GroupSetting) setting;
            // setter2 backs the link button: its current value picks the tag_number or
            // tag_number_disabled background, and clicks go to CallbackDispatcher3 with this
            // holder.
            BooleanSetting linkSetting = lg.linkSetting = s.setter2;
            linkButton.setOnClickListener(new CallbackDispatcher3(4, lg, linkSetting));
            ((ImageView) lg.binding.linkButton).setBackgroundResource(lg.linkSetting.getter.get().booleanValue() ?
                    R.drawable.tag_number : R.drawable.tag_number_disabled);
            // Children that are not Settings are skipped. Each child loses its icon and is built
            // by a recursive call, so the same filters apply and nested groups nest further.
            for (Object e : s.children) {
                if (e instanceof Setting) {
                    Setting child = (Setting) e;
                    child.iconRes = -1;
                    if (e instanceof FloatSetting) {
                        // Leave room above and below a stepper inside the group
                        Context context = f.getContext();
                        LinkedGroupBinding binding = lg.binding;
                        View linkingView = (LinearLayout) binding.linking;
                        // The padding is absolute, 68dp top and 42dp bottom, so several float
                        // children give the same padding as one.
                        linkingView.setPadding(linkingView.getPaddingLeft(), (int) DensityUtils.dpToPx(context, 68.0F),
                                ((LinearLayout) binding.linking).getPaddingRight(),
                                (int) DensityUtils.dpToPx(context, 42.0F));
                    }
                    View childView = createItemView(child);
                    if (childView != null) {
                        // Fill the card width
                        childView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        ((LinearLayout) lg.binding.container).addView(childView);
                    }
                }
            }
            itemView = (ConstraintLayout) lg.binding.root;

        }
        // Each built row gets a ChipSelectorRunnable holder on the setting. A visibility other
        // than VISIBLE is applied last, after any enabled or alpha change.
        if (itemView != null) {
            setting.viewHolder = new ChipSelectorRunnable(itemView, 14);
            int visibility = setting.visibility;
            if (visibility != View.VISIBLE) {
                itemView.setVisibility(visibility);
            }
        }
        return itemView;
    }
}
