/*
 * Runs the screen where a watch face's complication and tap slots are shown so the user can pick a
 * provider for each. onCreate reads the view mode and the custom-indicator flag from the intent
 * extras, applies the matching settings, and wires the selection view. populateComplications
 * clears the view, adds one slot for each position in the current mode, then creates the
 * ProviderInfoRetriever and asks it for the active providers. onResume repeats that query. A
 * provider chosen in another activity comes back through onActivityResult and goes either into
 * selectedItem or to the registered callback.
 */
package com.mitazo.wristwear.pujieblack;

import android.support.wearable.complications.ProviderInfoRetriever;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import lib.wear.base.ui.AppComponents;
import lib.wear.watchface.app.LoadCallback;
import lib.wear.watchface.app.SelectionRelay;
import lib.wear.watchface.app.ComplicationSlot;
import lib.wear.watchface.app.SlotSelection;
import lib.wear.watchface.app.SlotConstants;
import lib.wear.base.face.indicators.Indicators;
import lib.wear.base.face.types.ComplicationType;
import lib.wear.watchface.app.UiSetting;
import lib.wear.watchface.app.TextResolver;
import lib.wear.watchface.app.LayoutElement;
import app.shape.ElementType2;
import lib.wear.watchface.app.WatchFaceLayout;
import lib.wear.watchface.app.ComplicationEntry;
import lib.wear.base.face.Tracker;
import lib.wear.base.face.Settings;

import com.mitazo.wristwear.pujieblack.view.ComplicationSelectionView;
import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import java.util.List;
import java.util.concurrent.Executors;

public class ComplicationSelectionActivity extends Activity {

    /**
     * Shared with outside code through the static isReloading and setReloading helpers; onResume
     * clears it after the view has been refreshed.
     */
    public boolean                                    reloading = false;
    /**
     * Stays null until populateComplications assigns it, so refreshComplicationData and onDestroy
     * do nothing before then.
     */
    public ProviderInfoRetriever loader;
    public ComplicationSimpleConfigActivity.ResultListener callback;
    /**
     * These two defaults apply only when the intent carries no extras; once a Bundle is present,
     * both values are read from it.
     */
    public AppComponents.ViewMode watchFaceView = AppComponents.ViewMode.Interactive;
    public boolean forCustomIndicators = true;

    public ComplicationSelectionView   selectionView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complication_selection);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                watchFaceView = (AppComponents.ViewMode)extras.get("WATCH_FACE_VIEW_KEY");
                // Bundle.getBoolean returns false when the key is absent, so an extras bundle
                // without this flag switches to the fixed indicator slots.
                forCustomIndicators = extras.getBoolean("FOR_CUSTOM_INDICATORS");
                // Settings are applied before the view is looked up, so the components hold the
                // mode's settings before any slots are built.
                applyViewMode(watchFaceView);
            }
        }

        selectionView = ((ComplicationSelectionView)findViewById(R.id.complication_selection_view));
        // The flag is passed with the listener, so the view knows which kind of slots it is
        // editing.
        selectionView.setSelectionListener(new SelectionRelay(this), forCustomIndicators);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loader != null)
        {
            // Only a retriever that populateComplications created is released here.
            loader.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume loader may still be null, which makes this a no-op; later resumes
        // query the current providers again.
        refreshComplicationData();
        AppComponents.getComponents(this, true);
        selectionView.updateComplicationStates();

        applyViewMode(watchFaceView);

        // The flag is cleared only after states and settings are refreshed, and the view is then
        // invalidated so it redraws with the new data.
        reloading = false;
        selectionView.invalidate();
    }

    public void setCallback(ComplicationSimpleConfigActivity.ResultListener cb)
    {
        this.callback = cb;
    }

    /**
     * Dimmed, Interactive and MiniHome load face settings, while MiniDrawer and MiniFace load
     * drawer settings. Interactive and MiniHome load face settings twice, first with true as the
     * first argument and then with false.
     */
    public final void applyViewMode(AppComponents.ViewMode viewMode) {
        switch (viewMode) {
            case Dimmed:
                AppComponents.getComponents(this, false).loadFaceSettings(true, true);
                AppComponents.getComponents(this, false).refresh();
                AppComponents.getComponents(this, false).refresh();
                break;

            case MiniDrawer:
            case MiniFace:
                AppComponents.getComponents(this, false).loadDrawerSettings(true, false);
                AppComponents.getComponents(this, false).refresh();
                AppComponents.getComponents(this, false).refresh();
                break;

            case Interactive:
            case MiniHome:
                AppComponents.getComponents(this, false).loadFaceSettings(true, true);
                AppComponents.getComponents(this, false).loadFaceSettings(false, true);
                AppComponents.getComponents(this, false).refresh();
                AppComponents.getComponents(this, false).refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; a cancelled pick changes neither
        // selectedItem nor the callback.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Retrieves information for selected Complication provider.
            ComplicationProviderInfo complicationProviderInfo =
                    data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");

            // Updates Complication id with information from the provider.
            if (selectedItem != null) {
                // The provider is stored even if it is null. Slot enabling and indicator setup
                // below happen only for a non-null provider on a ComplicationType slot.
                selectedItem.providerInfo = complicationProviderInfo;

                // if the provider is indicator complication, we need to enable it automatically
                if (selectedItem.type instanceof ComplicationType && complicationProviderInfo != null) {
                    int index = AppComponents.indexOfSlot((ComplicationType) selectedItem.type);
                    // A return of -1 means the type has no slot index, so no slot is enabled, but
                    // the indicator is still set below.
                    if (index != -1) {
                        AppComponents.setSlotEnabled(this, index, true);
                    }

                    Tracker.setIndicator(Settings.Source.fromContext(this, false), (ComplicationType)selectedItem.type, Indicators.forType(IndicatorTypes.ComplicationAuto));
                }
            }
            else if (callback != null)
            {
                // With no selected slot, the result is passed to the callback instead, if one has
                // been set.
                callback.onProviderSelected(complicationProviderInfo);
            }
        }
    }

    public static boolean isReloading(ComplicationSelectionActivity activity) {
        return activity.reloading;
    }

    /**
     * Returns the value it stored, so it can be used inside expressions.
     */
    public static boolean setReloading(ComplicationSelectionActivity activity, boolean b) {
        activity.reloading = b;
        return b;
    }

    /**
     * When non-null, onActivityResult writes the chosen provider into this slot; when null, the
     * result goes to the callback.
     */
    public ComplicationSlot selectedItem;

    public final void addComplication(ComplicationEntry entry, ComponentName component,
                                 int indicatorId, int[] indicatorIds, SlotSelection selection, Enum type) {
        // Only the x centre is halved, so an entry at centerX 200 and centerY 120 becomes a slot
        // at 100 and 120, with size, ids, selection and type passed through.
        ComplicationSlot comp = new ComplicationSlot(entry.centerX / 2.f, entry.centerY, entry.size, component, indicatorId, indicatorIds, selection, type);
        selectionView.addComplication(comp);
    }

    public final void refreshComplicationData() {
        // Initialization of code to retrieve active  complication data for the watch  face.
        if (loader != null) {
            // The retriever is initialised before each request. The results arrive asynchronously
            // through LoadCallback, built with this activity, for the service component and the
            // ids from AppComponents.
            loader.init();
            ProviderInfoRetriever currentLoader = this.loader;
            LoadCallback loadCallback = new LoadCallback(this, this);
            ComponentName owner = new ComponentName(getApplicationContext(), MitazoWatchFaceService.class);
            int[] complicationIds = AppComponents.getComplicationIds((Context) this);
            currentLoader.retrieveProviderInfo(loadCallback, owner, complicationIds);
        }
    }

    public static void populateComplications(ComplicationSelectionActivity activity) {
        // Clearing first means each call rebuilds the slot list instead of adding to it.
        activity.selectionView.clearComplications();
        ComponentName defaultOwner = new ComponentName(activity.getApplicationContext(), MitazoWatchFaceService.class);

        if (activity.forCustomIndicators)
        {
            WatchFaceLayout layout = null;
            ComplicationType[] types = new ComplicationType[1];
            // Only Interactive and Dimmed pick a live-text layout; any other mode leaves layout
            // null, and no slots are added.
            switch (activity.watchFaceView) {
                case Interactive:
                    types[0] = ComplicationType.LiveText;
                    layout = AppComponents.getComponents(activity, false).layouts.liveText;
                    break;
                case Dimmed:
                    types[0] = ComplicationType.LiveTextDimmed;
                    layout = AppComponents.getComponents(activity, false).layouts.liveTextDimmed;
                    break;
                default:
                    break;
            }

            if (layout != null) {
                for (LayoutElement cd : layout.elements) {
                    if (cd.descriptor.type == ElementType2.Complication) {
                        // The selection index is the element's position found by indexOf in the
                        // full element list, so non-complication elements still count toward it.
                        SlotSelection selection = AppComponents.getSelection(activity, activity.watchFaceView, types[0], layout.elements.indexOf(cd));
                        // Resolve the element's data for this complication type
                        String keyString = cd.resolveText(types[0].toString());
                        // The element's data is replaced with text resolved from a key built from
                        // the complication type's name.
                        cd.data = TextResolver.of(activity).resolve(keyString);

                        ComplicationSlot comp = new ComplicationSlot(cd, defaultOwner, -1, null, selection, types[0]);
                        activity.selectionView.addComplication(comp);
                    }
                }
            }
        }
        else {
            switch (activity.watchFaceView) {
                case Interactive:
                    List<ComplicationEntry> indicators = AppComponents.getComponents(activity, false).indicators.slots;
                    ComplicationType[] types = new ComplicationType[3];
                    types[0] = ComplicationType.IndicatorLeftType;
                    types[1] = ComplicationType.IndicatorMiddleType;
                    types[2] = ComplicationType.IndicatorRightType;

                    // The left, middle and right types give selections at index 0, 1 and 2, which
                    // match indicator entries 0 to 2 and SlotConstants ids 0 to 2.
                    List<SlotSelection> selections = AppComponents.getSlotSelections(activity, AppComponents.SlotGroup.LOCATION_SELECTION, activity.watchFaceView, types);

                    // Slots are added in the order middle, right, left, while each still uses its
                    // own index for entry, id, type ids and selection.
                    activity.addComplication(indicators.get(1), defaultOwner, SlotConstants.ids[1], SlotConstants.typeIds[1], selections.get(1), ComplicationType.IndicatorMiddleType);
                    activity.addComplication(indicators.get(2), defaultOwner, SlotConstants.ids[2], SlotConstants.typeIds[2], selections.get(2), ComplicationType.IndicatorRightType);
                    activity.addComplication(indicators.get(0), defaultOwner, SlotConstants.ids[0], SlotConstants.typeIds[0], selections.get(0), ComplicationType.IndicatorLeftType);
                    break;
                case MiniDrawer:
                    List<ComplicationEntry> slots = AppComponents.getComponents(activity, false).tapDrawer.slots;
                    UiSetting[] actions = new UiSetting[] { null,
                            UiSetting.UISettings_TapViewAction1,
                            UiSetting.UISettings_TapViewAction2,
                            UiSetting.UISettings_TapViewAction3,
                            UiSetting.UISettings_TapViewAction4,
                            UiSetting.UISettings_TapViewAction5,
                            UiSetting.UISettings_TapViewAction6
                    };
                    selections = AppComponents.getSlotSelections(activity, AppComponents.SlotGroup.TAP_DRAWER_LOCATION, activity.watchFaceView, actions);

                    // Index 0 is skipped because actions[0] is null, so with seven selections only
                    // slots 1 to 6 are visited. Disabled slots are left out, and slots must have
                    // at least as many entries as selections.
                    for (int i = 1; i < selections.size(); ++i) {
                        if (slots.get(i).enabled) {
                            activity.addComplication(slots.get(i), defaultOwner, -1, null, selections.get(i), actions[i]);
                        }
                    }
                    break;
                case MiniFace:
                    slots = AppComponents.getComponents(activity, false).tapDrawer.slots;
                    selections = AppComponents.getSlotSelections(activity, AppComponents.SlotGroup.TAP_DRAWER_COMPLICATIONS, activity.watchFaceView, null);

                    // Slot i pairs with selection i - 1 and id order[i - 1], and that id also
                    // indexes typeIds. For example, an order of length 3 uses slots 1 to 3 with
                    // selections 0 to 2.
                    for (int i = 1; i < SlotConstants.order.length + 1; ++i) {
                        activity.addComplication(slots.get(i), defaultOwner, SlotConstants.order[i - 1], SlotConstants.typeIds[SlotConstants.order[i - 1]], selections.get(i - 1), null);
                    }

                    break;

                case MiniHome:
                    slots = AppComponents.getComponents(activity, false).miniTap.slots;
                    actions = new UiSetting[] {
                            UiSetting.UISettings_TapViewActionHome1,
                            UiSetting.UISettings_TapViewActionHome2,
                            UiSetting.UISettings_TapViewActionHome3,
                            UiSetting.UISettings_TapViewActionHome4
                    };
                    selections = AppComponents.getSlotSelections(activity, AppComponents.SlotGroup.MINI_TAP_TARGETS_LOCATION, activity.watchFaceView, actions);

                    // Unlike the drawer case, this starts at index 0, so every enabled home tap
                    // slot is added with the action at the same index.
                    for (int i = 0; i < selections.size(); ++i) {
                        if (slots.get(i).enabled) {
                            activity.addComplication(slots.get(i), defaultOwner, -1, null, selections.get(i), actions[i]);
                        }
                    }
                    break;

                case Dimmed:
                    indicators = AppComponents.getComponents(activity, false).indicators.slots;
                    types = new ComplicationType[3];
                    types[0] = ComplicationType.IndicatorLeftTypeDimmed;
                    types[1] = ComplicationType.IndicatorMiddleTypeDimmed;
                    types[2] = ComplicationType.IndicatorRightTypeDimmed;

                    selections = AppComponents.getSlotSelections(activity, AppComponents.SlotGroup.LOCATION_SELECTION, activity.watchFaceView, types);

                    // Uses the same indicator entries as Interactive but with ids 3 to 5 and the
                    // dimmed types, so each dimmed slot gets its own provider.
                    activity.addComplication(indicators.get(1), defaultOwner, SlotConstants.ids[4], SlotConstants.typeIds[4], selections.get(1), ComplicationType.IndicatorMiddleTypeDimmed);
                    activity.addComplication(indicators.get(2), defaultOwner, SlotConstants.ids[5], SlotConstants.typeIds[5], selections.get(2), ComplicationType.IndicatorRightTypeDimmed);
                    activity.addComplication(indicators.get(0), defaultOwner, SlotConstants.ids[3], SlotConstants.typeIds[3], selections.get(0), ComplicationType.IndicatorLeftTypeDimmed);
                    break;
                default:
                    break;
            }
        }

        // A new retriever with its own single-thread executor is assigned before the refresh,
        // because refreshComplicationData does nothing while loader is null.
        activity.loader = new ProviderInfoRetriever(activity.getApplicationContext(), Executors.newSingleThreadExecutor());
        // We are interested in existing active complication to populate the UI
        activity.refreshComplicationData();
    }
}
