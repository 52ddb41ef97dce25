/*
 * Routes many unrelated callback interfaces through one class. Each instance pairs a target object
 * with a kind number, and each interface method casts the target to the type it expects and then
 * acts on it. Some methods switch on kind to choose between behaviours, and others ignore kind
 * entirely, so the caller must build an instance whose target fits the method that will actually
 * be invoked; a mismatch fails with ClassCastException at the cast. The work ranges from writing
 * preferences and submitting cloud reports to binding list rows, including a path that evaluates
 * documentation examples in Rhino and renders their results.
 */
package app.listeners;

import app.billing.AnalyticsTracker;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.automation.AutomationValue;
import app.cloud.CategorySource;
import app.cloud.CloudRepository;
import app.cloud.Report;
import app.cloud.ValueHolder;
import app.common.ItemType;
import app.core.TypedHolder;
import app.dialog.DialogBuilder;
import app.dialog.MenuClickListener;
import app.dispatch.ChatResponseCallback;
import app.dispatch.UserProfileFragment;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.DeferredActionTask;
import app.easing.ui.FitProviderFragment;
import app.easing.ui.IndicatorPickerFragment;
import app.easing.ui.ItemListSheet;
import app.easing.ui.RoundRectSheet;
import app.easing.ui.TagHelpFragment;
import app.easing.ui.ValueCallbacks;
import app.forecast.FontManager;
import app.forecast.PrefsUtil;
import app.forecast.RefreshListener;
import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;
import app.onboarding.TaskDispatcher;
import app.scripting.DataItem;
import app.settings2.BackupImporter;
import app.settings2.BackupSettingsScreen;
import app.settings2.FitDataSettings;
import app.settings2.FontDownloadCallback;
import app.settings2.SystemSettingsPage;
import app.settings2.TapActionsSettings;
import app.settings2.TroubleshootingPage;
import app.settings2.WatchSettingsPage;
import app.shape.ComplicationStyle;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.BlendState;
import app.stepper.ValueStepper;
import app.ui.ActionBarItem;
import app.ui.DetailPanelBinding;
import app.ui.ElementListItemBinding;
import app.ui.CheckOverlayBinding;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.wear.face.render.options.StepsUpdateFrequency;
import app.ui.items.EnumSetting;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;
import app.ui.picker.DialogHelper;
import app.ui3.SectionedList;
import androidx.activity.result.ActivityResult;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.util.DensityUtils;
import color.ColorValue;
import watchface.settings.SettingKey;

import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujieblack.controls.CanvasImageButton;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor;
import com.mitazo.wristwear.pujiewatchlib.helpers.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.debug.DebuggableScript;

/**
 * Implements every listener interface at once, so one small object can be handed to any of these
 * APIs. Nothing is checked at construction; the pairing of target and kind is only tested when a
 * method's cast runs.
 */
public final class CallbackDispatcher2
        implements BaseBottomSheetDialog.OnResultListener,
        DialogHelper.StringCallback,
        RefreshListener,
        Setting.Getter,
        Setting.Setter,
        DialogBuilder.ResultCallback,
        ZoomableDrawingSurface.DrawingListener,
        SectionedList.SectionBinder,
        DeviceUtil.PermissionCallback,
        SectionedList.ItemMatcher,
        SectionedList.CountProvider,
        ValueStepper.ValueChangeListener,
        SectionedList.ItemProvider,
        ViewHelper.Callback,
        VoidSetting.Binder2,
        EnumSetting.Labeler,
        PrefsUtil.Callback {

    // Selects which of the callback behaviours below this instance performs
    public final int kind;
    /**
     * Object the callback acts on. Its runtime type depends on the method called and, for methods
     * that switch, on kind: for example a WatchSettingsPage for the default branch of set, or a
     * ValueHolder for kind 8.
     */
    public final Object target;

    /**
     * Stores both values unchanged. A null target is not rejected here; it only fails once a
     * method dereferences it.
     */
    public CallbackDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind. It writes the stepper value into the first slot of the sheet's defaults array
     * and then calls applyShape, so the reshape runs after the new value is in place.
     */
    @Override
    public void onValueChanged(float value) {
        RoundRectSheet roundRectBottomSheetDialog = (RoundRectSheet) target;
        roundRectBottomSheetDialog.defaults[0] = value;
        roundRectBottomSheetDialog.applyShape();
    }

    @Override
    public void set(Object value) {
        switch (kind) {
            // Every kind other than 8 lands here. The value must be a Float, and intValue
            // truncates its fraction, so 42.9f is stored as 42. The page's context is then passed
            // to applyWatchSettings.
            default:
                ((WatchSettingsPage) target).getPreferences().edit().putInt("UISettings_ABrightness", ((Float) value).intValue()).apply();
                WatchSettingsPage.applyWatchSettings(((WatchSettingsPage) target).getContext());
                break;
            // Turns a Yes/No enum answer into a boolean. Only ValueHolder.Answer.Yes gives true;
            // any other constant, or null, gives false.
            case 8:
                ((ValueHolder) target).ascending = ((Enum) value) == ValueHolder.Answer.Yes;
                break;
        }
    }

    /**
     * Matches only IndicatorTypes items, and none at all while the page is locked.
     */
    @Override
    public boolean matches(Object item) {
        IndicatorPickerFragment indicatorPropertiesPage = (IndicatorPickerFragment) target;

        // The instanceof test also rejects null items.
        return item instanceof IndicatorTypes && !indicatorPropertiesPage.locked;
    }

    @Override
    public void onPermissionResult(boolean v) {
        FitProviderFragment fitProviderFragment = (FitProviderFragment) target;
        // A false result does nothing; only a granted permission moves on to the Health Connect
        // request.
        if (v) {
            fitProviderFragment.requestHealthConnect();
        }
    }

    /**
     * Ignores kind. The target must be an array, and its length is the item count. itemAt needs a
     * String[] specifically, so one instance serves both methods only when the array is a String
     * array.
     */
    @Override
    public int count() {
        return ((Object[]) target).length;
    }

    /**
     * Ignores kind and maps a StepsUpdateFrequency to a display label by ordinal. Ordinals 0 to 2
     * have labels, and any later ordinal yields an empty string.
     */
    @Override
    public String label(Enum r2) {
        StepsUpdateFrequency e = (StepsUpdateFrequency)r2;
        FitDataSettings fitDataSettings = (FitDataSettings)target;
        fitDataSettings.getContext();
        int i = e.ordinal();
        // Worked case: ordinal 1 passes the first test (1 != 0), fails the second (1 != 1 is
        // false) and returns "Every 5 minutes"; ordinal 3 falls through all three tests to "".
        return i != 0?( i != 1?(  i != 2? "":"Every 10 minutes"):"Every 5 minutes"):"Every minute";
    }

    /**
     * Kind 13 binds an element row in an item list sheet. Every other kind treats item as a script
     * function name and fills a documentation panel for that function.
     */
    @Override
    public void bindView(ViewBinding viewBinding, Object item, int position) {
        switch(kind) {
            case 13:
                ElementListItemBinding binding = (ElementListItemBinding) viewBinding;
                ElementSelection element = (ElementSelection) item;

                ItemListSheet bottomSheet = (ItemListSheet)target;

                ((TextView) binding.naming.label).setText(element.getElement().info.title);

                // Indicator groups get no fixed shape. Their preview is drawn by a ValueCallbacks
                // listener built on a zero-sized ScreenMetrics and a mapper over it. Other
                // elements clear the listener first, so no listener from an earlier bind of the
                // same binding remains, and then configure the element's static shape.
                if (element.getElement().type == ElementType2.IndicatorGroup) {
                    ScreenMetrics screenMetrics = new ScreenMetrics(0, 0);
                    ViewportMapper viewportMapper = new ViewportMapper(screenMetrics);
                    binding.shapeView.setDrawListener(new ValueCallbacks(screenMetrics, element, binding , viewportMapper));
                } else {
                    binding.shapeView.setDrawListener(null);
                    binding.shapeView.configure(element.getElement().getShape(), true, true, 1.2f, true);
                }

                // The checkmark icon and its zero rotation are set on every bind rather than left
                // to the layout.
                CheckOverlayBinding selectionIndicator = binding.checkmark;

                ImageView indicatorImage = (ImageView) selectionIndicator.icon;
                indicatorImage.setImageResource(R.drawable.check);
                indicatorImage.setRotation(0.0f);

                ((FrameLayout) selectionIndicator.container)
                        .setVisibility(
                                (bottomSheet.filter != null && bottomSheet.filter.contentEquals(element.getKey()))
                                        ? View.VISIBLE :  View.GONE);

                // A click anywhere on the row goes to a MenuClickListener of kind 1 holding the
                // sheet and this element.
                MenuClickListener menuClickListener = new MenuClickListener(1, bottomSheet, element);
                binding.rootLayout.setOnClickListener(menuClickListener);
                break;
            default:
                DetailPanelBinding detailPanelBinding = (DetailPanelBinding) viewBinding;
                String functionName = (String) item;

                TagHelpFragment agent = (TagHelpFragment) target;

                // Looks the name up in the fragment's script scope. A name that is missing or
                // bound to anything other than a NativeFunction leaves the whole panel as it was.
                Object func = agent.scope.get(functionName, agent.scope);

                NativeFunction function = null;

                if (func instanceof NativeFunction) {
                    function = (NativeFunction) func;

                    // The debuggable view lists declared parameters first, followed by local
                    // variables. Stopping the loop at getParamCount keeps locals out of the
                    // signature.
                    DebuggableScript functionView = function.getDebuggableView();

                    ArrayList<String> params = new ArrayList<>();
                    StringBuilder result = new StringBuilder("(");
                    StringBuilder items = new StringBuilder();
                    for (int i = 0; i < functionView.getParamCount(); i++) {
                        String argName = functionView.getParamOrVarName(i);
                        params.add(argName);
                    }

                    // A separator is appended only while another name follows, so there is no
                    // trailing comma. For parameters a and b the header reads ".name(a, b)"; with
                    // no parameters it reads ".name()".
                    for (Iterator<String> iterator = params.iterator(); iterator.hasNext(); ) {
                        String component = iterator.next();

                        items.append(component);
                        if (iterator.hasNext()) {
                            items.append(", ");
                        }
                    }

                    result.append(items.toString() + ")");
                    detailPanelBinding.primaryText.setText("." + functionName + result.toString());
                    detailPanelBinding.secondaryText.setText(agent.dataSource.description);

                    // Docs are keyed by the same function name. Without an entry, only the
                    // signature and the data-source description are shown.
                    DataItem.DocBuilder doc = agent.dataSource.docs.get(functionName);
                    if (doc != null) {
                        // Newlines become <br/> because Html.fromHtml treats raw newlines as plain
                        // whitespace. Tabs are replaced with four spaces before parsing.
                        String description = doc.description.replace("\n", "<br/>").replace("\t", "    ");

                        ((TextView) detailPanelBinding.nameBinding.description).setText(Html.fromHtml(description));
                        ((TextView) detailPanelBinding.nameBinding.title).setText(doc.title);

                        ((TextView) detailPanelBinding.header.title).setText("Example usage snippets");
                        ((TextView) detailPanelBinding.footer.title).setText("Input variables");
                        ((TextView) detailPanelBinding.body.title).setText("Object functions");

                        // Both containers are emptied before refilling, so binding the same panel
                        // again does not append duplicate rows.
                        detailPanelBinding.optionsLayout.removeAllViews();
                        detailPanelBinding.actionsLayout.removeAllViews();

                        // The body section and the actions container are shown or hidden together;
                        // a null or empty inputs list hides both.
                        if (doc.inputs != null && doc.inputs.size() > 0) {
                            ((LinearLayout) detailPanelBinding.body.root).setVisibility(View.VISIBLE);
                            detailPanelBinding.actionsLayout.setVisibility(View.VISIBLE);
                            for (DataItem.DocBuilder data : doc.inputs) {
                                // The row is inflated with a null parent, so it has no layout
                                // params until addView gives it LinearLayout defaults. That is why
                                // the params are read and cast only after addView.
                                ActionBarItem inputItem = ActionBarItem.bind(agent.getLayoutInflater().inflate(R.layout.layout_item_title_description, null, false));
                                ((TextView) inputItem.title).setText(data.title);
                                ((TextView) inputItem.description).setText(data.description);
                                detailPanelBinding.actionsLayout.addView((LinearLayout) inputItem.layout);

                                // Sets a 16dp gap converted to pixels for the current density; at
                                // density 2.0 that is 32px. The int cast truncates any fraction.
                                ViewGroup.LayoutParams layoutParams = ((LinearLayout) inputItem.layout).getLayoutParams();
                                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = (int) DensityUtils.dpToPx(agent.requireContext(), 16.0f);
                            }
                        } else {
                            ((LinearLayout) detailPanelBinding.body.root).setVisibility(View.GONE);
                            detailPanelBinding.actionsLayout.setVisibility(View.GONE);
                        }

                        ViewGroup contentLayout = detailPanelBinding.contentLayout;
                        // Example rows are rebuilt from scratch on each bind. Each one either
                        // reaches continue or aborts the bind with the exception below.
                        contentLayout.removeAllViews();
                        for (DataItem.Example example : doc.examples) {
                            View viewHolder = agent.getLayoutInflater().inflate(R.layout.view_holder_function_example, null, false);
                            // Bind the example row; a missing child view fails with its resource name
                            int missingId = R.id.color_button;
                            CanvasImageButton colorButton = (CanvasImageButton) ViewBindings.findChildViewById(viewHolder, R.id.color_button);
                            if (colorButton != null) {
                                missingId = R.id.enter_icon;
                                // enter_icon is only checked for presence; its view is not kept.
                                if (ViewBindings.findChildViewById(viewHolder, R.id.enter_icon) != null) {
                                    missingId = R.id.image_button_end;
                                    MaterialButton imageButtonEnd = (MaterialButton) ViewBindings.findChildViewById(viewHolder, R.id.image_button_end);
                                    if (imageButtonEnd != null) {
                                        missingId = R.id.result_layout;
                                        LinearLayout resultLayout = (LinearLayout) ViewBindings.findChildViewById(viewHolder, R.id.result_layout);
                                        if (resultLayout != null) {
                                            missingId = R.id.result_value;
                                            TextView resultValue = (TextView) ViewBindings.findChildViewById(viewHolder, R.id.result_value);
                                            if (resultValue != null) {
                                                missingId = R.id.txt_description;
                                                TextView descriptionView = (TextView) ViewBindings.findChildViewById(viewHolder, R.id.txt_description);
                                                if (descriptionView != null) {
                                                    LinearLayout rootLayout = (LinearLayout) viewHolder;
                                                    TypedHolder holder = new TypedHolder(rootLayout, colorButton, imageButtonEnd,
                                                            resultLayout, resultValue, descriptionView);

                                                    descriptionView.setText(example.expression);

                                                    // The row is added before any script runs, so an
                                                    // evaluation failure that throws still leaves this
                                                    // row in the layout.
                                                    contentLayout.addView(rootLayout);

                                                    try {
                                                        // Global examples show only the expression text. The
                                                        // result area is hidden and no script is evaluated.
                                                        if (example.type == AutomationValue.ExampleType.Global) {
                                                            resultLayout.setVisibility(View.GONE);
                                                        } else {
                                                            ScriptExecutor scriptExecutor = ScriptExecutor.instance;

                                                            agent.requireContext();
                                                            // The formatted expression F is wrapped as
                                                            // "function() { return F}", so evaluating the source
                                                            // yields the expression's value.
                                                            String formatted = DataItem.formatExpression(agent.requireContext(), example.expression, DataItem.Mode.All);
                                                            String src = "function() { return " + formatted + "}";

                                                            scriptExecutor.getSharedScope();
                                                            // Evaluate in a fresh scope that inherits from the shared one
                                                            Context context = Context.enter();
                                                            Scriptable scriptable;
                                                            try {
                                                                scriptable = context.newObject(scriptExecutor.getSharedScope());
                                                                // With the shared scope as prototype, lookups the
                                                                // example makes fall back to shared definitions,
                                                                // while the new object serves as the scope the
                                                                // example runs in.
                                                                scriptable.setPrototype(scriptExecutor.getSharedScope());
                                                            } finally {
                                                                Context.exit();
                                                            }

                                                            // The cast holds because newObject creates a native
                                                            // Rhino object, which is a ScriptableObject.
                                                            ScriptableObject s = (ScriptableObject) scriptable;

                                                            // Compiles and runs in the fresh scope. An
                                                            // IllegalScriptException is rethrown unchecked
                                                            // below, which ends the whole bind, not just this
                                                            // row.
                                                            ScriptExecutor.Result execResult = scriptExecutor.run(scriptExecutor.compile(src, s), s);
                                                            // Color results are converted from the JS value to
                                                            // an Android color int and shown as a solid fill in
                                                            // the swatch, and the text result is hidden.
                                                            if (example.type == AutomationValue.ExampleType.Color) {
                                                                colorButton.setVisibility(View.VISIBLE);
                                                                resultValue.setVisibility(View.GONE);

                                                                int color = ColorValue.fromJsObject(execResult.value).toAndroidColor();
                                                                ComplicationStyle complicationStyle = new ComplicationStyle();
                                                                complicationStyle.fill.setColor(color);
                                                                complicationStyle.fill.setMode(BlendState.FillMode.Solid);

                                                                colorButton.setVisibility(View.VISIBLE);
                                                                // Painting is posted to the button, so
                                                                // DeferredActionTask runs later on the UI thread
                                                                // rather than during this bind.
                                                                colorButton.post(new DeferredActionTask(agent, holder, complicationStyle, 0));

                                                                resultLayout.setVisibility(View.VISIBLE);
                                                            } else if (example.type == AutomationValue.ExampleType.FullColor) {
                                                                ComplicationStyle complicationStyle = new ComplicationStyle();

                                                                AutomationValue.parse(execResult.value).applyTo(complicationStyle.fill);

                                                                colorButton.setVisibility(View.VISIBLE);
                                                                colorButton.post(new DeferredActionTask(agent, holder, complicationStyle, 0));

                                                                resultValue.setVisibility(View.GONE);
                                                                resultLayout.setVisibility(View.VISIBLE);
                                                            } else {
                                                                // Any other example type shows the result's toString
                                                                // text and hides the swatch.
                                                                resultValue.setVisibility(View.VISIBLE);
                                                                colorButton.setVisibility(View.GONE);
                                                                resultValue.setText(execResult.value.toString());
                                                                resultLayout.setVisibility(View.VISIBLE);
                                                            }
                                                        }

                                                        // Every example that gets this far, Global ones
                                                        // included, gets an end-button handler of kind 4
                                                        // carrying the fragment and this example.
                                                        imageButtonEnd
                                                                .setOnClickListener(new ActionClickListener(4, agent, example));

                                                    } catch (ScriptExecutor.IllegalScriptException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                    // Skips the missing-view throw below, which is
                                                    // reached only when a lookup returned null.
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // getResourceName gives the full package:type/name form of the id, so
                            // the message names the exact view that was absent.
                            String resourceName = viewHolder.getResources().getResourceName(missingId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Ignores kind. The target must be a String[], and i must be a valid index or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public Object itemAt(int i) {
        return ((String[]) target)[i];
    }

    @Override
    public Object get() {
        // Every kind other than 7 reads the indicator tap-actions flag, falling back to the
        // default registered for that setting key when the flag was never written. Kind 7 returns
        // the source's userId instead.
        switch (kind){
            default:
                return ((TapActionsSettings)target).getPreferences().getBoolean("UISettings_IndicatorTapActionsByIndicatorType", PrefsUtil.getDefaultBoolean(SettingKey.UISettings_IndicatorTapActionsByIndicatorType));
            case 7:
               return ((CategorySource)target).userId;
        }
    }

    @Override
    public void onTextEntered(String text) {
        switch (kind){
            default: {
                // The default kind only relays the text to the target, which must itself be a
                // StringCallback. A null target drops the text silently.
                DialogHelper.StringCallback callback = (DialogHelper.StringCallback)this.target;
                if (callback != null) {
                    callback.onTextEntered(text);
                }
                break;
            }
            // Reports the profile's user, with the entered text as the reason and the current
            // cloud user as reporter; groupUid holds the user's name.
            case 5: {
                UserProfileFragment agent = (UserProfileFragment) target;

                Report reportEntity = new Report();
                reportEntity.groupUid = agent.user.name;
                reportEntity.itemType = ItemType.User;
                reportEntity.reason = text;
                // Stamped from the wall clock in epoch milliseconds.
                reportEntity.reportedDate = System.currentTimeMillis();
                reportEntity.reportedBy = CloudRepository.INSTANCE.getUserId();

                // The submission outcome is handled by a ChatResponseCallback of kind 0 on the
                // fragment.
                CloudRepository.submitReport(reportEntity, new ChatResponseCallback(agent, 0));
                break;
            }
            // Reports the comment of the holder (ShareListener kind 6) with the entered text as
            // reason; parentUid names the item the comment was written on.
            case 11: {
                app.cloud.card.CommentBodyHolder holder = (app.cloud.card.CommentBodyHolder) target;
                Report commentReport = new Report();
                commentReport.groupUid = holder.comment.name;
                commentReport.parentUid = holder.comment.itemUuid;
                commentReport.itemType = ItemType.Comment;
                commentReport.reason = text;
                commentReport.reportedBy = CloudRepository.INSTANCE.getUserId();
                // The outcome is handled by a ChatResponseCallback of kind 0 on the holder.
                CloudRepository.submitReport(commentReport, new ChatResponseCallback(holder, 0));
                break;
            }
        }
    }

    @Override
    public void bind(View v, RefreshListener actionListener) {
        switch (kind){
            default:
                // The default kind resets both cached font lists. Each list's stored entry in the
                // FontLists preferences is set to null and its in-memory list emptied. Fonts are
                // then loaded again with a FontDownloadCallback attached, the page's font status
                // is updated, and a final load is made with true.
                TroubleshootingPage troubleshootingPage = (TroubleshootingPage) target;
                // Does nothing while the page has no context, that is, when it is not attached to
                // a host.
                if (troubleshootingPage.getContext() != null) {
                    FontManager fontManager = FontManager.loadFonts(troubleshootingPage.getContext(), false);
                    android.content.Context context = troubleshootingPage.getContext();
                    PrefsUtil.putString(context.getSharedPreferences("FontLists", 0), "MitazoFonts", null);
                    fontManager.bundledFonts.clear();

                    fontManager = FontManager.loadFonts(troubleshootingPage.getContext(), false);
                    android.content.Context googleFontsContext = troubleshootingPage.getContext();
                    PrefsUtil.putString(googleFontsContext.getSharedPreferences("FontLists", 0), "GoogleFonts", null);
                    fontManager.googleFonts.clear();

                    fontManager = FontManager.loadFonts(troubleshootingPage.getContext(), false);
                    fontManager.listener = new FontDownloadCallback(troubleshootingPage);

                    // mergeFonts runs only when allFonts still holds entries after the two lists
                    // were cleared.
                    if (fontManager.allFonts.size() > 0) {
                        fontManager.mergeFonts();
                    }

                    troubleshootingPage.updateFontStatus(null, true);

                    FontManager.loadFonts(troubleshootingPage.getContext(), true);
                }
                break;
            case 22:
                // Opens the premium purchase flow, tagged with dialog type OnboardingManual.
                Fragment agent = (SystemSettingsPage) target;
                FragmentActivity activity = agent.getActivity();
                AnalyticsTracker.DialogType dialogType = AnalyticsTracker.DialogType.OnboardingManual;
                // Inside a ScreenMetrics the subscribe screen is opened; any other host shows the
                // premium dialog as a child fragment.
                if (activity instanceof com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics) {
                    SubscribeActivity.launch((com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics) activity, dialogType, null, null);
                } else {
                    // Shown through the page's child fragment manager with an empty tag, so the
                    // dialog is owned by this page.
                    PremiumDialog premiumDialog = new PremiumDialog();
                    premiumDialog.dialogType = dialogType;
                    premiumDialog.show(agent.getChildFragmentManager(), "");
                }
                break;
        }
    }

    /**
     * The default kind imports a backup from the chosen document. Only result code -1
     * (Activity.RESULT_OK) with a non-null data URI proceeds; a cancel or a result without a URI
     * is ignored.
     */
    @Override
    public void handleActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        switch (kind) {
            default:
                BackupSettingsScreen backupSettingsScreen = (BackupSettingsScreen) target;
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // The cast requires the settings screen to be hosted by a ScreenMetrics
                        // activity; any other host fails here with ClassCastException.
                        com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics activity = (com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics) backupSettingsScreen.getActivity();
                        BackupImporter importer = new BackupImporter(backupSettingsScreen);
                        // The import receives the host activity, the chosen URI and a
                        // BackupImporter bound to the screen, which acts as the import's callback.
                        new app.backup.BackupImporter().importBackup(activity, uri, importer);
                    }
                }
                break;
            // Kind 21 refreshes the library list whatever the result code, without reading the
            // result.
            case 21:
                ((LibraryActivity) target).libraryList.refresh();
                break;
        }
    }

    /**
     * Ignores kind. Every refresh simply runs the dispatcher's task.
     */
    @Override
    public void onRefresh() {
        ((TaskDispatcher) target).run();
    }

    /**
     * Has a single branch, so every kind calls onOptionOne, and the target must implement
     * FourOptionListener.
     */
    @Override
    public void onResult(Object obj) {
        switch (kind){
            default:
                ((DialogHelper.FourOptionListener) target).onOptionOne();
                break;
        }
    }
}
