/*
 * Routes callbacks from many UI and cloud interfaces to one target object, with an integer kind
 * selecting the behaviour. Each callback method casts target to the type it expects and forwards
 * the work to it, so a Designer is only usable through the methods that match the target it was
 * built with. bindView, onResult and count switch on kind, while the other methods assume one
 * target type whatever kind holds. parseHits turns a search response into a list of ids and starts
 * one cloud load per id, all reporting into a shared CollectingCallback.
 */
package app;

import app.listeners.EditProfileFragment;
import app.listeners.CallbackDispatcher2;
import app.listeners.TrashCheckCallback;

import app.dispatch.ActionHandler;
import app.dispatch.MultiCallback;

import app.cloud.CloudRepository;
import app.cloud.CollectingCallback;
import app.cloud.ValueHolder;

import app.cloud.card.CloudItemViewHolder;

import app.dialog.ProgressDialogBuilder;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;
import app.ui.enums.ComplicationNames;

import app.ui.HeaderBinding;
import app.ui.ItemViewHolder;
import app.ui.TwoLabelBinding;

import app.easing.ui.GradientPickerFragment;
import app.easing.ui.ActionClickListener;
import app.easing.ui.CanvasButtonBinding;
import app.easing.ui.IndicatorPickerFragment;
import app.easing.ui.ItemListDialog;
import app.easing.ui.TagHelpFragment;


import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.settings.SettingsActivity;
import com.mitazo.wristwear.pujieblack.tasker.EditPresetActivity;
import com.mitazo.wristwear.pujieblack.ui.vector.GradientDesignerView;
import com.mitazo.wristwear.pujieblack.PermissionRequestActivity;

import app.stepper.ValueStepper;
import app.stepper.StatusListener;

import app.shape.ChartStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;

import app.forecast.DisplayConfig;

public final class Designer implements CloudItemViewHolder.FragmentProvider, app.dialog.DialogBuilder.ResultCallback, app.easing.ui.BaseBottomSheetDialog.OnResultListener, app.ui3.SectionedList.CountProvider, ValueStepper.ValueChangeListener, app.ui3.SectionedList.SectionBinder, app.stepper.SettingsSectionBuilder.ChangeListener, app.ui.items.Setting.Setter {
    /**
     * Selects the branch in the switching methods: 18 and 19 in bindView, 2, 8 and 13 in onResult,
     * 15 in count, and every other value falls to each switch's default.
     */
    public final int kind;
    /**
     * The object every callback casts and acts on; a target of the wrong type for the called
     * method fails with ClassCastException.
     */
    public final Object target;

    public Designer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The search manager argument is not stored; only the loader is kept, under kind 6, for
     * parseHits to cast back.
     */
    public Designer(app.cloud.SearchManager searchManager, CloudFeedAdapter.ItemLoader itemLoader) {
        this.kind = 6;
        this.target = itemLoader;
    }

    @Override
    public void onChanged() {
        // Does nothing when the dialog has no footer helper; otherwise runs its handler on the
        // helper's extra value with true.
        MultiCallback multiCallback = ((ItemListDialog) this.target).footerHelper;
        if (multiCallback != null) {
            ((ActionHandler) multiCallback.target).execute((ValueHolder) multiCallback.extra, true);
        }
    }

    /**
     * Reads the nested "hits" object and its "hits" array and collects each entry's "_id". For
     * example, {"hits":{"hits":[{"_id":"a"},{"_id":"b"}]}} gives [a, b]. A missing outer "hits"
     * leaves the list empty. A JSON error only prints its trace, so ids read before it are kept
     * and still loaded.
     */
    public void parseHits(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONObject jsonObject = JsonUtils.getJsonObject(jSONObject, "hits", null);
            if (jsonObject != null) {
                JSONArray jSONArray = jsonObject.getJSONArray("hits");
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(jSONArray.getJSONObject(i).getString("_id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CloudFeedAdapter.ItemLoader itemLoader = (CloudFeedAdapter.ItemLoader) this.target;
        CloudRepository cloudRepository = CloudRepository.INSTANCE;
        // The content type comes from the loader's enclosing adapter state and decides which load
        // path each id takes below.
        app.common.ItemType itemType = itemLoader.this$0.state.contentType;
        NamedItemsCallback watchContext = new NamedItemsCallback(itemLoader, arrayList);
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        ArrayList arrayList3 = new ArrayList();
        int size = arrayList.size();
        // One collector is shared by every load started below and is given the expected count,
        // which is the number of ids. With zero ids it is still built, but no load is started.
        CollectingCallback collectingCallback = new CollectingCallback(arrayList2, arrayList3, size, watchContext);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Compares the enum ordinal, so the branch depends on the declaration order of the
            // item type constants. Ordinal 5 uses the repository's direct fetch with false; all
            // other types use the typed static loader.
            if (itemType.ordinal() != 5) {
                CloudRepository.loadItemOfType(str, itemType, collectingCallback);
            } else {
                cloudRepository.fetchItemDirect(str, false, collectingCallback);
            }
        }
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Here the target must be a CloudFeedAdapter; the fragment manager comes from its view
        // listener.
        return ((CloudFeedAdapter) this.target).viewListener.getFragmentManager();
    }

    public void openSettings() {
        // The target doubles as the Intent's context and as the owner of the result launcher. A
        // kind-1 dispatcher is registered to handle whatever SettingsActivity returns.
        app.listeners.MultiTypeDispatcher multiTypeDispatcher = new app.listeners.MultiTypeDispatcher(1);
        com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics screenMetrics = (com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics) this.target;
        Intent intent = new Intent(screenMetrics, SettingsActivity.class);
        screenMetrics.resultLauncher.launch(intent, multiTypeDispatcher);
    }

    @Override
    public void onValueChanged(float f) {
        // The new position is stored first, so the stop update, the gradient rebuild and the
        // change notification all see it. The stop is re-applied with its own unchanged colour.
        GradientPickerFragment gradientPickerFragment = (GradientPickerFragment) this.target;
        ((GradientDesignerView) gradientPickerFragment.binding.designer).getSelectedColorStop().position = f;
        ((GradientDesignerView) gradientPickerFragment.binding.designer).getSelectedColorStop().update(((GradientDesignerView) gradientPickerFragment.binding.designer).getSelectedColorStop().color);
        ((GradientDesignerView) gradientPickerFragment.binding.designer).updateGradient(false);
        ((GradientDesignerView) gradientPickerFragment.binding.designer).notifyGradientChanged();
    }

    @Override
    public void bindView(androidx.viewbinding.ViewBinding callback2, Object obj, int i) {
        // Only kinds 18 and 19 have their own layouts; every other kind binds the two-label row
        // for the tag help screen.
        switch (this.kind) {
            case 18:
                ItemViewHolder itemViewHolder = (ItemViewHolder) callback2;
                IndicatorTypes alignment = (IndicatorTypes) obj;
                IndicatorPickerFragment indicatorPickerFragment = (IndicatorPickerFragment) this.target;
                // Parsed once from the UI preferences, with an empty string as the default, and
                // cached on the fragment so later rows reuse it.
                if (indicatorPickerFragment.slotParser == null) {
                    indicatorPickerFragment.slotParser = app.forecast.SlotParser.parse(app.forecast.PrefsProvider.INSTANCE.getUiPrefs(indicatorPickerFragment.getThemedContext()).getString("UISettings_DefaultIndicatorTapActions", ""));
                }
                // Each colour is resolved from the current theme and followed by refresh so the
                // style redraws with it. Accent reuses colorPrimary.
                if (indicatorPickerFragment.chartStyle == null) {
                    // Built once per fragment and then reused by every row; animation is turned
                    // off before any colour is applied.
                    ChartStyle chartStyle = new ChartStyle();
                    indicatorPickerFragment.chartStyle = chartStyle;
                    chartStyle.animate = false;
                    chartStyle.refresh();
                    ChartStyle chartStyle2 = indicatorPickerFragment.chartStyle;
                    chartStyle2.surfaceColor = app.calendar.ThemeColors.resolveColor(indicatorPickerFragment.getThemedContext(), R.attr.colorSurface);
                    chartStyle2.refresh();
                    ChartStyle chartStyle3 = indicatorPickerFragment.chartStyle;
                    chartStyle3.onSurfaceColor = app.calendar.ThemeColors.resolveColor(indicatorPickerFragment.getThemedContext(), R.attr.colorOnSurface);
                    chartStyle3.refresh();
                    ChartStyle chartStyle4 = indicatorPickerFragment.chartStyle;
                    chartStyle4.primaryColor = app.calendar.ThemeColors.resolveColor(indicatorPickerFragment.getThemedContext(), R.attr.colorPrimary);
                    chartStyle4.refresh();
                    ChartStyle chartStyle5 = indicatorPickerFragment.chartStyle;
                    chartStyle5.onSurfaceVariantColor = app.calendar.ThemeColors.resolveColor(indicatorPickerFragment.getThemedContext(), R.attr.colorOnSurfaceVariant);
                    chartStyle5.refresh();
                    ChartStyle chartStyle6 = indicatorPickerFragment.chartStyle;
                    chartStyle6.errorColor = app.calendar.ThemeColors.resolveColor(indicatorPickerFragment.getThemedContext(), R.attr.colorError);
                    chartStyle6.refresh();
                    ChartStyle chartStyle7 = indicatorPickerFragment.chartStyle;
                    chartStyle7.secondaryColor = app.calendar.ThemeColors.resolveColor(indicatorPickerFragment.getThemedContext(), R.attr.colorSecondary);
                    chartStyle7.refresh();
                    ChartStyle chartStyle8 = indicatorPickerFragment.chartStyle;
                    chartStyle8.accentColor = app.calendar.ThemeColors.resolveColor(indicatorPickerFragment.getThemedContext(), R.attr.colorPrimary);
                    chartStyle8.refresh();
                }
                // Uses the row view's current size, which is 0 by 0 if the row has not been laid
                // out yet.
                app.graphics.ScreenMetrics screenMetrics = new app.graphics.ScreenMetrics(itemViewHolder.itemView.getWidth(), itemViewHolder.itemView.getHeight());
                app.graphics.ViewportMapper viewportMapper = new app.graphics.ViewportMapper(screenMetrics);
                app.stepper.ChipSelector chipSelector = new app.stepper.ChipSelector(itemViewHolder);
                chipSelector.setClickListener(new ActionClickListener(indicatorPickerFragment, chipSelector, alignment, 0));
                chipSelector.setLabel(ComplicationNames.complicationName(alignment));
                chipSelector.build();
                app.stepper.ChipSelector.SelectionCallback selectionCallback = new app.stepper.ChipSelector.SelectionCallback();
                selectionCallback.binding = new CanvasButtonBinding(indicatorPickerFragment, screenMetrics, viewportMapper, alignment);
                chipSelector.setCallback(selectionCallback);
                // The initial chip selection is the tap action the parsed slots hold for this
                // indicator, resolved against the themed context.
                chipSelector.setSelection(indicatorPickerFragment.slotParser.slotFor(alignment).resolve(indicatorPickerFragment.getThemedContext()));
                return;
            case 19:
                HeaderBinding headerBinding = (HeaderBinding) callback2;
                String str = (String) obj;
                // Header rows get Level3 elevation before their title text is set.
                app.calendar.ThemeColors.applyElevation(headerBinding.rootView, app.calendar.ThemeColors.ElevationLevel.Level3);
                ((TextView) headerBinding.header.title).setText(str);
                return;
            default:
                TwoLabelBinding twoLabelBinding = (TwoLabelBinding) callback2;
                String str2 = (String) obj;
                // The value label shows the fragment's data source tag for every row, and only the
                // title changes per item. The title scrolls horizontally instead of wrapping.
                TagHelpFragment tagHelpFragment = (TagHelpFragment) this.target;
                twoLabelBinding.valueText.setText(tagHelpFragment.dataSource.tag);
                TextView textView3 = twoLabelBinding.titleText;
                textView3.setText(str2);
                textView3.setHorizontallyScrolling(true);
                textView3.setMovementMethod(new ScrollingMovementMethod());
                return;
        }
    }

    @Override
    public void onResult(Object obj) {
        int i = this.kind;
        // The result carries no data; the cast only accepts null or a Void instance.
        Void result = (Void) obj;
        switch (i) {
            case 2:
                app.listeners.SaveDialogFragment saveDialogFragment = (app.listeners.SaveDialogFragment) this.target;
                // The progress dialog is created before the name check, so it exists on both paths
                // and is handed to the success callback.
                ProgressDialogBuilder progressDialog = ProgressDialogBuilder.create(saveDialogFragment.getContext(), "Please wait..", "Saving changes", false);
                TrashCheckCallback trashCheckCallback = new TrashCheckCallback(saveDialogFragment, progressDialog);
                // The names are compared without case, so changing only capitals (for example
                // "Profile" to "PROFILE") skips the cloud update and reports success at once with
                // null.
                if (saveDialogFragment.profile.name.toLowerCase().contentEquals(saveDialogFragment.originalName.toLowerCase())) {
                    trashCheckCallback.onSuccess(null);
                    return;
                }
                CloudRepository cloudRepository = CloudRepository.INSTANCE;
                String userId = cloudRepository.getUserId();
                // Otherwise the profile is updated under the current user id with the new name and
                // image, and the same callback receives the outcome.
                CloudRepository.updateProfile(userId, saveDialogFragment.profile.name, saveDialogFragment.imageUri, null, trashCheckCallback);
                return;
            case 8:
                ((app.billing.AnalyticsTracker.Listener) this.target).onComplete();
                return;
            case 13:
                ((app.ui.picker.DialogHelper.DialogActionListener) this.target).onPositive();
                return;
            // Every kind other than 2, 8 and 13 invokes the target as a StatusListener.
            default:
                ((StatusListener) this.target).invoke();
                return;
        }
    }

    @Override
    public int count() {
        // Kind 15 counts an ArrayList target; any other kind expects a DisplayConfig array and
        // counts its length.
        switch (this.kind) {
            case 15:
                return ((ArrayList) this.target).size();
            default:
                return ((DisplayConfig[]) this.target).length;
        }
    }

    @Override
    public void set(Object obj) {
        // intValue truncates the slider value, so 7500.9 is stored as a goal of 7500. apply writes
        // the preference without waiting for the save to finish.
        Float f = (Float) obj;
        ((app.settings2.FitDataSettings) this.target).getPrefs().edit().putInt("UISettings_GoogleFitStepsGoal", f.intValue()).apply();
    }

}
