/*
 * Packs one of several UI callbacks into a single object: a numeric kind plus three untyped slots,
 * owner, argument and extra, which each callback method casts to the types it expects. Whoever
 * builds an instance must put matching types in matching slots for the kind, or the casts throw
 * ClassCastException when the callback fires. onSelected, onResult and onPermissionResult branch
 * on kind, while the other callbacks read the slots without checking it. Permission answers for
 * kind 12 go to saveToFile, and all other kinds drive a location refresh.
 */
package app.onboarding;

import app.ads.SyncData;
import app.backup.BackupImporter;
import app.complications.ComplicationType;
import app.dialog.DialogBuilder;
import app.dispatch.TaskRunner;
import app.dispatch.TaggedCallback;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.CrownStyle;
import app.easing.ui.ElementPaletteSheet;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.MultiCallback;
import font.loader.Palette;
import app.preset.WatchPartLibrary;
import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;
import app.settings2.TaggedCallbackAdapter;
import app.settings2.WeatherSettingsPage;
import app.shape.ChartStyle;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.FontStyle;
import app.shape.ImageLayer;
import app.shape.UndoHistory;
import app.stepper.ChipSelector;
import app.stepper.SettingsSectionBuilder;
import app.stepper.TagSelectorView;
import app.ui.PremiumFeatureBinding;
import app.forecast.RefreshListener;
import app.ui.enums.FillStyle;
import app.ui.items.BooleanSetting;
import app.ui.items.GenericSetting;
import app.ui.items.Setting;
import app.ui.pager.PagerCallbacks;
import app.ui.pager.ChangeCallback;
import app.ui.picker.DialogHelper;
import app.ui.prefs.LocationFetcher;
import app.ui.state.VisibilityUpdater;
import watchface.settings.WatchSetting;


import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.ParcelFileDescriptor;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.widget.LinearLayout;

import com.mitazo.wristwear.pujieblack.controls.SimpleShapeView;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.WatchPartImport;
import com.mitazo.wristwear.pujieblack.ui.main.WatchPartImport.SaveNameCallback;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import java.time.ZonedDateTime;

import java.util.HashMap;

public final class BoundTask implements DeviceUtil.PermissionCallback, PagerCallbacks.Listener, TagSelectorView.SelectionListener, DialogHelper.StringResultCallback, BaseBottomSheetDialog.OnResultListener, ChipSelector.ChangeListener, DialogBuilder.ResultCallback {
    /**
     * Selects the branch in onSelected and onPermissionResult; for example kind 6 in onSelected
     * toggles two chip rows, and kind 12 in onPermissionResult starts a backup.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final Object extra;

    /**
     * Builds the kind-7 layout read by onResult2: history goes to owner, the screen metrics to
     * argument and the element type to extra.
     */
    public BoundTask(WatchPartImport watchPartImport, UndoHistory history, com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics context, ElementType2 type, String name, SharedPreferences preferences, WatchSetting settings) {
        this.kind = 7;
        this.owner = history;
        this.argument = context;
        this.extra = type;
    }

    /**
     * General constructor that checks no types, so the slot contents must match the casts of
     * whichever callback the instance is registered for.
     */
    public BoundTask(Object owner, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Expects owner to be a MainFragment, argument the ElementSelection being placed and extra its
     * ItemStore.DisplayMode. For an image element the first shape of its collection must be an
     * ImageLayer, because it is cast before the touch x and y are stored; the selection is then
     * added to the item store with the flag true.
     */
    @Override
    public void onTouchPoint(CrownStyle.Position pos) {
        HashMap<MainFragment.PageType, MitazoWatchPartDesigner.PreviewView> hashMap = MainFragment.partsByPage;
        MainFragment mainFragment = (MainFragment) this.owner;
        // A null position is ignored. For non-image elements the bitmap position is not set.
        if (pos != null) {
            ElementSelection selectionState = (ElementSelection) this.argument;
            if (selectionState.getDefinition().watchPart == ElementType2.Image) {
                ((ImageLayer) selectionState.getDefinition().shapeCollection.shapes.get(0)).imageStyle.setBitmap(pos.x, pos.y);
            }
            mainFragment.controller.getItemStore().addItem(
                    (ItemStore.DisplayMode) this.extra,
                    selectionState,
                    true);
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Expects owner to be a SettingsSectionBuilder, argument the BooleanSetting and extra the
        // ChipSelector that shows it.
        SettingsSectionBuilder builder = (SettingsSectionBuilder) this.owner;
        Boolean valueOf = isChecked;
        Setting booleanSetting = (BooleanSetting) this.argument;
        // The value is stored before formatting so the chip description reflects the new state.
        booleanSetting.setValue(valueOf);
        Setting.Formatter formatter = booleanSetting.formatter;
        if (formatter != null) {
            String text = formatter.format2(builder.viewFactory.getContext(), booleanSetting);
            ((ChipSelector) this.extra).setDescription(text);
        }
        // Runs whether or not a formatter exists, so the section hears of the change even when the
        // description stays as it was.
        builder.notifyChanged();
    }

    /** Kind 12: storage access for a backup was answered. */
    public void saveToFile(boolean z) {
        // A refusal does nothing; on a grant owner must hold the screen metrics, argument the open
        // file descriptor and extra the callback handed to the backup.
        if (z) {
            com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics context = (com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics) this.owner;
            DispatchingCallback taggedCallback = (DispatchingCallback) this.extra;
            BackupImporter.createBackup(context, (ParcelFileDescriptor) this.argument, taggedCallback);
        }
    }

    /**
     * Pairs with the kind-7 constructor: owner is the UndoHistory, argument the screen metrics and
     * extra the element type.
     */
    @Override
    public void onResult2(String name, ComplicationType type) {
        UndoHistory history = (UndoHistory) this.owner;
        // The name is written onto the collection before the history is handed to the library, so
        // the saved part carries it.
        history.shapes.shapeCollection.collectionName = name;
        com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics context = (com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics) this.argument;
        ElementType2 elementType = (ElementType2) this.extra;
        WatchPartLibrary.getInstance(context, elementType, false, null).addToLibrary(
                history, context, new SaveNameCallback(elementType, context));
    }

    @Override
    public void onSelected(Enum selected) {
        switch (this.kind) {
            case 6:
                // Starting the delayed transition before the visibility changes below lets the
                // framework animate those changes.
                TransitionManager.beginDelayedTransition((LinearLayout) ((PremiumFeatureBinding) ((MainFragment) this.owner).binding.featureBinding).primary, new Fade(1));
                FillStyle fillMode = (FillStyle) selected;
                FillStyle flat = FillStyle.Flat;
                ChipSelector first = (ChipSelector) this.argument;
                ChipSelector second = (ChipSelector) this.extra;
                // Flat fill hides both chip rows (8 is View.GONE); every other fill style shows
                // them (0 is View.VISIBLE).
                if (fillMode == flat) {
                    first.binding.root.setVisibility(8);
                    second.binding.root.setVisibility(8);
                } else {
                    first.binding.root.setVisibility(0);
                    second.binding.root.setVisibility(0);
                }
                break;
            default:
                // Default branch: owner is a FontStyle, argument a VisibilityUpdater and extra a
                // ChangeCallback.
                FontStyle.WrapMode wrapMode = (FontStyle.WrapMode) selected;
                FontStyle fontStyle = (FontStyle) this.owner;
                fontStyle.wrapMode = wrapMode;
                fontStyle.dirty = true;
                ((VisibilityUpdater) this.argument).run();
                ((ChangeCallback) this.extra).onChanged();
                break;
        }
    }

    /**
     * Applies the entered text to a FontStyle (kind 8, a chosen palette, is in BoundTaskLibraryCases).
     */
    @Override
    public void onResult(Object obj) {
        // Only a default branch exists, so every kind reaching here runs it: obj must be a String,
        // owner a FontStyle, argument a TaggedCallbackAdapter whose target is a ChipSelector, and
        // extra a ChangeCallback.
        switch (this.kind) {
            default:
                String fileName = (String) obj;
                FontStyle materialColorsKeyValueSetting = (FontStyle) this.owner;
                materialColorsKeyValueSetting.setText(fileName);
                // The description is read back from the style's text after setText rather than
                // taken from obj, and is left unchanged when that text is null; the change
                // callback fires either way.
                String summary = materialColorsKeyValueSetting.text;
                TaggedCallbackAdapter taggedCallbackAdapter = (TaggedCallbackAdapter) this.argument;
                if (summary != null) {
                    ((ChipSelector) taggedCallbackAdapter.target).setDescription(summary);
                }
                ((ChangeCallback) this.extra).onChanged();
                break;
        }
    }

    @Override
    public void onPermissionResult(boolean z) {
        // Kind 12 forwards to saveToFile, kind 0 serves the data-permission screen and every other
        // kind serves the weather settings page.
        switch (this.kind) {
            case 12:
                saveToFile(z);
                break;
            case 0:
                final DataPermissionFragment fragment = (DataPermissionFragment) this.owner;
                // A grant switches location out of manual mode; a refusal leaves that setting as
                // it was.
                if (z) {
                    SyncData.getInstance(fragment.getContext()).phoneSettings.locationManual = false;
                }

                // Location is fetched only when available, with a callback wrapping the same
                // dispatcher; the dispatcher run and the refresh below happen on grant and refusal
                // alike.
                if (SyncData.getInstance(fragment.getContext()).isLocationAvailable()) {
                    LocationFetcher.fetchLocation(fragment.getContext(), new CallbackDispatcher2(
                            (TaskDispatcher) this.argument, 6));
                }
                ((TaskDispatcher) this.argument).run();
                ((RefreshListener) this.extra).onRefresh();
                break;
            default:
                // Same steps as kind 0 for the weather page, with a TaskRunner in argument.
                final WeatherSettingsPage page = (WeatherSettingsPage) this.owner;
                if (z) {
                    SyncData.getInstance(page.getContext()).phoneSettings.locationManual = false;
                }

                if (SyncData.getInstance(page.getContext()).isLocationAvailable()) {
                    LocationFetcher.fetchLocation(page.getContext(), new MultiCallback(
                            (TaskRunner) this.argument, 29));
                }
                ((TaskRunner) this.argument).run();
                ((RefreshListener) this.extra).onRefresh();
                break;
        }
    }
}
