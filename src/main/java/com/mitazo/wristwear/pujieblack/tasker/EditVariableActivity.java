/*
 * Provides the Tasker configuration screen for a "set variable" action and the runner that carries
 * that action out. onCreate checks and binds the layout, builds the name field, then creates a
 * VariableAction helper whose onCreate loads Tasker's saved input into assignFromInput. The
 * current name is held in the shared variable field: showVariable fills it when a name converts,
 * showError clears it, and getInputForTasker turns it into the "variable" and "name" entries
 * returned to Tasker. When the action runs, TaskerVariableReceiver reads those entries back, and
 * apply stores the value in the SyncData variable map, saves it and updates the watch face.
 */
package com.mitazo.wristwear.pujieblack.tasker;

import app.listeners.CollectionViewTask;
import app.listeners.MiscActionListener;
import app.listeners.TextChangeListener;

import app.cloud.EditTextBinding;
import app.cloud.SubscriptionDialogBinding;

import app.ads.SyncData;
import app.ads.SyncData.TaskerVariables;

import app.ui.CoordinatorBinding;

import androidx.viewbinding.ViewBindings;

import app.calendar.ThemeColors;

import app.stepper.ChipSelector;

import app.common.SectionBinding;

import com.google.android.material.color.MaterialColors;

import app.util.DensityUtils;

import watchface.WatchFaceUpdater;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoOutput;


import com.joaomgcd.taskerpluginlibrary.input.TaskerInputInfos;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputInfo;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInputRoot;

import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultError;
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResult;
import com.joaomgcd.taskerpluginlibrary.runner.TaskerPluginResultSucess;

import com.joaomgcd.taskerpluginlibrary.SimpleResult;
import com.joaomgcd.taskerpluginlibrary.SimpleResultError;
import com.joaomgcd.taskerpluginlibrary.SimpleResultSuccess;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joaomgcd.taskerpluginlibrary.action.TaskerPluginRunnerActionNoOutput;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.HashMap;

import kotlin.Unit;

/**
 * The Tasker plugin library drives this activity through the TaskerPluginConfig methods below:
 * assignFromInput when a saved input is loaded, getInputForTasker when the result is handed back,
 * and getContext for its own calls.
 */
public class EditVariableActivity extends ScreenMetrics implements TaskerPluginConfig<EditVariableActivity.TaskerVariable> {
    public static final int UNSET = 0;

    /**
     * Set only once onCreate has found every required view; all other methods assume onCreate has
     * finished.
     */
    public CoordinatorBinding binding;
    public VariableAction variableAction;
    /**
     * Null means no usable name, in which case getInputForTasker returns an input with no entries.
     */
    public TaskerVariable variable = null;

    /**
     * Calls toTaskerTag before touching any view, so when the name cannot be converted the catch
     * reaches showError with nothing half updated.
     */
    public final void showVariable(String tag) {
        try {
            String taskerTag = TaskerVariables.toTaskerTag(tag);
            binding.subtitleText.setText(taskerTag);
            binding.subtitleText.setVisibility(View.VISIBLE);
            // The colour is reset because an earlier showError may have left the title in the
            // warning colour.
            binding.titleText.setTextColor(ThemeColors.resolveColor(this, R.attr.colorOnSurface));
            binding.titleText.setText("This will be available to your custom element as the following variable.");

            // build the result
            variable = new TaskerVariable();
            variable.name = tag;
        }
        catch (Exception ex) {
            showError(ex.getMessage());
        }
    }

    /**
     * Clearing variable here means a rejected name is never returned to Tasker; the warning colour
     * is blended toward the theme's primary colour.
     */
    public final void showError(String error) {
        binding.subtitleText.setVisibility(View.GONE);
        binding.titleText.setText(error);
        binding.titleText.setTextColor(MaterialColors.harmonizeWithPrimary(this, getResources().getColor(R.color.status_warning)));
        variable = null;
    }

    /**
     * Removes all content views before adding the field again, since onCreate calls this once and
     * assignFromInput calls it a second time; without the clear the field would be added twice.
     */
    public final void buildVariableInput() {
        ChipSelector.ChipSelectorBuilder builder = new ChipSelector.ChipSelectorBuilder(this);
        ((LinearLayout) binding.contentLayout).removeAllViews();
        ViewGroup contentLayout = (LinearLayout) binding.contentLayout;
        ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
        options.iconRes = R.drawable.ic_flash;
        options.title = "";

        // Inflated with no parent, then checked the same way onCreate checks its views, throwing
        // with the missing ID's resource name.
        View view = getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
        TextInputEditText text = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.text_input);
        if (text == null) {
            String resourceName = view.getResources().getResourceName(R.id.text_input);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        TextInputLayout layout = (TextInputLayout) view;
        EditTextBinding editTextBinding = new EditTextBinding(layout, text, layout, 2);

        TextView inputText = (TextInputEditText) editTextBinding.editText;
        // With no variable yet the field starts at "%", which is the marker Tasker variable names
        // begin with.
        inputText.setText(variable == null ? "%" : variable.name);
        TextInputLayout inputLayout = (TextInputLayout) editTextBinding.inputLayout;
        inputLayout.setHint("Tasker variable");
        // The counter limit and the LengthFilter are both 30, so typed or pasted text is cut at 30
        // characters and the counter can never go past its limit.
        inputLayout.setCounterMaxLength(30);
        inputLayout.setCounterEnabled(true);
        inputText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });
        inputText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputText.addTextChangedListener(new TextChangeListener(new TextChangeListener(this, 1), 2));

        ChipSelector selector = builder.build(options);
        selector.setContent((TextInputLayout) editTextBinding.root, false);
        contentLayout.addView(selector.container.view);

        // Runs showVariable again so the subtitle shows the converted tag for a name that was
        // already loaded.
        if (variable != null) {
            showVariable(variable.name);
        }
    }

    @Override
    public final void assignFromInput(TaskerInput<TaskerVariable> taskerInput) {
        // fromInput gives null when Tasker passed no usable "name" entry; then the name comes from
        // the intent extra instead, used exactly as given, with no "%" added.
        variable = TaskerVariable.fromInput(taskerInput);
        if (variable == null) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                String variableName = getIntent().getExtras().getString("com.mitazo.wristwear.pujieblack.STRING_TASKER_VARIABLE_NAME");
                if (variableName != null) {
                    variable = new TaskerVariable();
                    variable.name = variableName;
                }
            }
        }

        // Rebuilt so the field shows the name just loaded rather than the "%" default that
        // onCreate put there.
        buildVariableInput();
    }

    @Override
    public final TaskerInput<TaskerVariable> getInputForTasker() {
        // Example: a name of "%battery" gives a "variable" entry with value "%battery" and a
        // "name" entry with value "battery"; Tasker replaces %names in string inputs with their
        // contents when the action runs, so only the "name" entry still carries the literal name
        // at run time.
        if (variable != null) {
            TaskerInputInfos data = new TaskerInputInfos();
            String name = variable.name;
            data.add(new TaskerInputInfo("variable", name, null, true, name, 0));
            String plainName = variable.name;
            // the "name" entry holds the variable name without Tasker's "%" marker
            data.add(new TaskerInputInfo("name", plainName, null, true, plainName.replace("%", ""), 0));
            return new TaskerInput<>(variable, data);
        }
        // With no name an empty input is returned; the receiver then finds no "variable" entry and
        // reports an error.
        return new TaskerInput<>(new TaskerVariable(), new TaskerInputInfos());
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Links this configuration screen to TaskerVariableReceiver as its runner and to
     * TaskerVariable as its input type; the action produces no output variables.
     */
    public static final class VariableAction extends TaskerPluginConfigHelperNoOutput<TaskerVariable, TaskerVariableReceiver> {
        public VariableAction(TaskerPluginConfig<TaskerVariable> runner) {
            super(runner);
        }

        @Override
        public final Class<TaskerVariableReceiver> getRunnerClass() {
            return TaskerVariableReceiver.class;
        }

        @Override
        public final Class<TaskerVariable> getInputClass() {
            return TaskerVariable.class;
        }

        @Override
        public final void addToStringBlurb(TaskerInput<TaskerVariable> input, StringBuilder builder) {
            TaskerVariable taskerWatchFace = new TaskerVariable();
            TaskerInputInfos data = input.getDynamic();
            Object object;
            if (data.getByKey("variable") != null && (object = data.getByKey("variable").getValue()) instanceof String) {
                taskerWatchFace.name = (String) object;
            }
            else {
                taskerWatchFace = null;
            }
            // If toTaskerTag throws, the whole string is never built, so nothing is appended and
            // the exception is dropped.
            try {
                builder.append(taskerWatchFace != null ? taskerWatchFace.name + " mapped to " + TaskerVariables.toTaskerTag(taskerWatchFace.name) : "");
            }
            catch (Exception ignore) {}
        }

        @Override
        public final SimpleResult isInputValid(TaskerInput<TaskerVariable> input) {
            // Only checks that the name is not null; the name's format is not checked here.
            TaskerVariable taskerWatchFace = input.getRegular();
            String name = taskerWatchFace.name;
            return name != null ? new SimpleResultSuccess() : new SimpleResultError("Please enter a valid variable name");
        }
    }

    @TaskerInputRoot
    public static class TaskerVariable {
        public String name;
        public String value;

        /**
         * Reads only the "name" entry and adds a leading "%" when the text has none anywhere, so
         * "battery" becomes "%battery" while "a%b" stays as it is. Returns null for a null input,
         * a missing entry or a non-string value.
         */
        public static TaskerVariable fromInput(TaskerInput<TaskerVariable> taskerInput) {
            TaskerVariable variable = new TaskerVariable();
            if (taskerInput != null) {
                TaskerInputInfos data = taskerInput.getDynamic();
                if (data.getByKey("name") != null) {
                    Object object = data.getByKey("name").getValue();
                    if (object instanceof String) {
                        variable.name = (String) object;
                        if (!variable.name.contains("%")) {
                            variable.name = "%" + variable.name;
                        }
                        return variable;
                    }
                }
            }
            return null;
        }
    }

    public static class TaskerVariableReceiver extends TaskerPluginRunnerActionNoOutput<TaskerVariable> {
        @Override
        public TaskerPluginResult<Unit> run(Context context, TaskerInput<TaskerVariable> taskerInput) {
            TaskerVariable result = new TaskerVariable();

            TaskerInputInfos data = taskerInput.getDynamic();
            if (data.getByKey("variable") != null) {
                Object object = taskerInput.getDynamic().getByKey("variable").getValue();
                if (object instanceof String) {
                    result.value = (String) object;
                }
                else {
                    result = null;
                }
            }
            else {
                result = null;
            }

            if (result != null) {
                TaskerVariable variable = TaskerVariable.fromInput(taskerInput);
                if (variable != null) {
                    // apply runs only when both the value and the name were found.
                    apply(context, variable.name, result.value);
                    return new TaskerPluginResultSucess<>();
                }
            }
            return new TaskerPluginResultError(new Exception("Missing watch face name"));
        }

        /**
         * Does nothing when the map already holds an equal value for this name, so repeated runs
         * with the same value neither save nor update the watch face. Example: "%battery" with
         * "80" is stored, saved and pushed; a second run with "80" stops at the check.
         */
        public static void apply(Context context, String name, String value) {
            SyncData data = SyncData.getInstance(context);
            TaskerVariables taskerVariables = data.tasker;
            HashMap<String, Object> variables = taskerVariables.variables;
            if (!variables.containsKey(name) || !variables.get(name).equals(value)) {
                try {
                    // Called only for its exception: if the name cannot be converted, put and
                    // refresh are skipped, but the save and watch face update below still run.
                    TaskerVariables.toTaskerTag(name);
                    variables.put(name, value);
                    taskerVariables.refresh();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Save this variable
                SyncData.getInstance(context).saveToPrefs(context);
                WatchFaceUpdater.instance.update(context, true, true, true, true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_edit_variable, null, false);
        int missingId = R.id.appbar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar_layout);
        if (appBarLayout != null) {
            missingId = R.id.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container);
            if (container != null) {
                missingId = R.id.controls;
                // controls and tag_holder are only checked to exist; they are not kept in the
                // binding.
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.controls) != null) {
                    missingId = R.id.header;
                    View headerView = ViewBindings.findChildViewById(view, R.id.header);
                    if (headerView != null) {
                        SectionBinding header = SectionBinding.bind(headerView);
                        missingId = R.id.item_variable_result;
                        TextView resultText = (TextView) ViewBindings.findChildViewById(view, R.id.item_variable_result);
                        if (resultText != null) {
                            missingId = R.id.item_variable_tag;
                            TextView tagText = (TextView) ViewBindings.findChildViewById(view, R.id.item_variable_tag);
                            if (tagText != null) {
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                missingId = R.id.scrollview;
                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollview);
                                if (scrollView != null) {
                                    missingId = R.id.tag_holder;
                                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.tag_holder) != null) {
                                        missingId = R.id.title_bar;
                                        View titleBarView = ViewBindings.findChildViewById(view, R.id.title_bar);
                                        if (titleBarView != null) {
                                            SubscriptionDialogBinding titleBar = SubscriptionDialogBinding.bind(titleBarView);
                                            binding = new CoordinatorBinding(root, appBarLayout, container, header,
                                                    resultText, tagText, scrollView, titleBar);
                                            ScreenMetrics.Options options = new ScreenMetrics.Options();
                                            options.keepAspect = false;
                                            applyBinding(binding, options);

                                            // The title bar reuses the subscription dialog views:
                                            // status shows the plugin name, the purchaseData
                                            // button becomes the check button, and the purchase
                                            // button is hidden.
                                            SubscriptionDialogBinding bindingExtra = (SubscriptionDialogBinding) binding.bindingExtra;
                                            ((TextView) bindingExtra.status).setPadding((int) DensityUtils.dpToPx(this, 24.0F), 0, 0, 0);
                                            ((MaterialButton) bindingExtra.purchaseData).setTranslationX((int) DensityUtils.dpToPx(this, 8.0F));
                                            ((TextView) bindingExtra.status).setText(R.string.plugin_name_variable);
                                            ((MaterialButton) bindingExtra.purchaseData).setIconResource(R.drawable.check);
                                            ((MaterialButton) bindingExtra.purchaseData).setOnClickListener(new MiscActionListener(this, 19));
                                            ((MaterialButton) bindingExtra.purchase).setVisibility(View.GONE);

                                            View appBar = (AppBarLayout) binding.appBar;
                                            // Posting defers the task until after onCreate returns
                                            // and the view is attached.
                                            appBar.post(new CollectionViewTask(appBar, 20));

                                            ((NestedScrollView) binding.scrollView).setBackground(ThemeColors.createBackground(this,
                                                    ThemeColors.ElevationLevel.Level3,
                                                    DensityUtils.dpToPx(this, 24.0F), DensityUtils.dpToPx(this, 4.0F)));

                                            ((TextView) ((SectionBinding) binding.dataBinding).title).setText("Variable");
                                            // Built first with variable still null, so it shows
                                            // "%"; action.onCreate below then calls
                                            // assignFromInput, which rebuilds it with the loaded
                                            // name.
                                            buildVariableInput();

                                            VariableAction action = new VariableAction(this);
                                            variableAction = action;
                                            // load the input Tasker passed to this configuration screen
                                            action.onCreate();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId then names the first view that was missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
