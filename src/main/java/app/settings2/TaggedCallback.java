/*
 * Adapts one target object to many callback interfaces: each callback method casts the stored
 * target to the one type it expects and works on it, so whoever builds an instance must pair a
 * target of the right class with the interface that will later call it, or the cast throws
 * ClassCastException. Only label reads kind; the other methods ignore it. The callbacks cover
 * temperature and enum labels, reloading the customizer and calendar, first-run onboarding and
 * changelog prompts, layer menu actions in the vector designer, a subscribe result, a calendar
 * permission result and small getters and setters on editor objects.
 */
package app.settings2;

import app.listeners.PremiumDialog;

import app.ui.enums.TemperatureUnit;

import app.easing.ui.BaseBottomSheetDialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.view.MenuItem;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.WearableListenerPhone;
import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.TaskHelper;

import app.designer.listeners.ConfirmClickListener;
import app.designer.listeners.LayerListAdapter;
import app.designer.listeners.LayerViewHolder;
import app.designer.listeners.ScalingOptionsListener;

import app.shape.AlignmentController;
import app.shape.EasingCurve;
import app.shape.FontStyle;
import app.shape.IconEditor;
import app.shape.IndicatorSlot;
import app.shape.LayerType;
import app.shape.RotatableShape;
import app.shape.ScaleOptions;
import app.shape.ShapeDocument;
import app.shape.ShapeLayer;
import app.shape.UndoHistory;
import app.shape.VectorLayer;

import app.calendar.CalendarManager;
import app.calendar.SyncManager;
import app.calendar.WatchFaceView;

import app.customizer.callbacks.CustomizerCallback;
import app.customizer.callbacks.PermissionRequestCallbacks;
import app.settings.WatchFaceSettings;
import app.ui.items.EnumArraySetting;
import app.ui.items.EnumSetting;
import app.ui.items.Setting;
import app.ui.picker.DialogHelper;
import app.drawing.NavigationHelper;
import app.dialog.DialogBuilder;
import app.billing.AnalyticsTracker;
import app.stepper.TagSelectorView;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.forecast.RefreshListener;
import app.backup.ExportBackupTask;
import watchface.WatchFaceUpdater;
import app.tasks.DelayedAction;
import app.messages.MessageUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

// One callback class shared by several call sites; kind selects which behaviour runs.
public final class TaggedCallback implements EnumSetting.Labeler, PrefsUtil.SyncCallback, DeviceUtil.PermissionCallback, TaskHelper.Listener, TagSelectorView.LabelProvider, DialogHelper.IntCallback, PopupMenu.OnMenuItemClickListener, Setting.Formatter, Setting.Getter, Setting.Setter, BaseBottomSheetDialog.OnResultListener, AnalyticsTracker.Callback, RefreshListener, DialogBuilder.Callback2 {
    /**
     * Object each callback method casts; its class must match the callback that will actually
     * fire.
     */
    public final Object target;
    /**
     * Chooses the label branch: 0 for the weather page, 8 for an EnumSetting and any other value
     * for an EnumArraySetting.
     */
    public final int kind;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Refreshes the calendar first, then reloads watch-face state: the visible customizer fragment
     * reloads its preset, while with no fragment the shared DEFAULT settings are loaded straight
     * from the UI preferences, so the stored state still tracks the update.
     */
    @Override
    public void handleCustomizerUpdate(Object result) {
        MitazoCustomizer mitazoCustomizer = (MitazoCustomizer) target;
        SyncManager.refreshCalendar(mitazoCustomizer);
        CustomizerFragment customizerFragment = mitazoCustomizer.getCustomizerFragment();
        if (customizerFragment != null) {
            customizerFragment.loadPreset(false, true, null);
        } else {
            WatchFaceSettings watchFaceSettings = WatchFaceSettings.DEFAULT;
            watchFaceSettings.loadSettings(mitazoCustomizer, PrefsProvider.INSTANCE.getUiPrefs(mitazoCustomizer));
        }
    }

    @Override
    public String label(Enum e) {
        Object obj = target;
        switch (kind) {
            case 0:
                WeatherSettingsPage weatherSettingsPage = (WeatherSettingsPage) obj;
                TemperatureUnit temperatureUnit = (TemperatureUnit) e;
                Context context = weatherSettingsPage.getContext();
                // The unit is matched by ordinal: 0 gives the Celsius string, 1 the Fahrenheit
                // string, and any other ordinal an empty label.
                int ordinal = temperatureUnit.ordinal();
                return ordinal != 0 ?
                    ordinal != 1 ? "" : context.getString(R.string.metrics_fahrenheit)
                    : context.getString(R.string.metrics_celsius);
            case 8:
                // Kind 8 delegates to the labeler of an EnumSetting, while every kind other than 0
                // and 8 expects an EnumArraySetting target.
                return ((EnumSetting) obj).labeler.label(e);
            default:
                return ((EnumArraySetting) obj).labeler.label(e);
        }
    }

    /**
     * Applies the picked data-provider option on the drawing surface, re-exports and redraws it,
     * then refreshes the whole layer list so its rows show the new option.
     */
    @Override
    public void onItemSelected(int i) {
        MitazoWatchPartDesigner mitazoWatchPartDesigner = (MitazoWatchPartDesigner) target;
        mitazoWatchPartDesigner.binding.drawingSurface.setCurrentDataProviderOption(i);
        mitazoWatchPartDesigner.binding.drawingSurface.exportImage();
        mitazoWatchPartDesigner.binding.drawingSurface.invalidate();
        mitazoWatchPartDesigner.layerManager.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        WearableListenerPhone wearableListenerPhone = (WearableListenerPhone) target;
        // The fourth argument is true only while the process lifecycle is at least STARTED, so the
        // update knows whether the app has a visible activity.
        WatchFaceUpdater.instance.update(wearableListenerPhone, true, true, ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED), false);
    }

    @Override
    public String format2(Context context, Object obj) {
        // Ignores both arguments and labels the slot by its easing curve, falling back to "None"
        // when no curve is set.
        EasingCurve easingCurve = ((IndicatorSlot) target).easingCurve;
        return easingCurve != null ? easingCurve.getDisplayName() : "None";
    }

    /**
     * Runs one of three paths on launch. The onboarding flag defaults to true, so the first call
     * clears it, opens the subscribe screen as an onboarding offer and turns off the launch
     * animation. On later calls a remote-config flag picks between the purchase popup path and the
     * changelog check; a failed read counts as false.
     */
    @Override
    public void showOnboardingOrChangelog() {
        MitazoIntro mitazoIntro = (MitazoIntro) target;
        boolean showPurchasePopup;
        PrefsProvider prefsProvider = PrefsProvider.INSTANCE;
        if (prefsProvider.getUiPrefs(mitazoIntro).getBoolean("onboardingRequired", true)) {
            prefsProvider.getUiPrefs(mitazoIntro).edit().putBoolean("onboardingRequired", false).apply();
            SubscribeActivity.launch(mitazoIntro, AnalyticsTracker.DialogType.OnboardingFirstTry, "Thank you for trying Watchly! Continue with the free version or unlock all features with premium.", null);
            MitazoIntro.animateOnLaunch = false;
        } else {
            try {
                showPurchasePopup = FirebaseRemoteConfig.getInstance().getBoolean("show_purchase_popup");
            } catch (Exception e) {
                e.printStackTrace();
                showPurchasePopup = false;
            }
            if (showPurchasePopup) {
                if (MitazoIntro.animateOnLaunch) {
                    AnalyticsTracker.getInstance();
                }
            } else {
                ConstraintLayout constraintLayout = mitazoIntro.binding.rootLayout;
                try {
                    // The changelog key holds the installed versionCode, so a build with
                    // versionCode 120 uses "ChangelogShown_120" and the changelog is considered at
                    // most once per version.
                    String changelogKey = "ChangelogShown_" + mitazoIntro.getPackageManager().getPackageInfo(mitazoIntro.getPackageName(), 0).versionCode;
                    boolean changelogShown = prefsProvider.getUiPrefs(mitazoIntro).getBoolean(changelogKey, false);
                    // FirstTimeE4 defaults to true, so on a fresh install the first pass records
                    // both flags without showing the changelog; a later version, with its new key,
                    // shows it because FirstTimeE4 is by then false.
                    boolean firstTime = prefsProvider.getUiPrefs(mitazoIntro).getBoolean("FirstTimeE4", true);
                    if (!changelogShown) {
                        PrefsUtil.putBoolean(prefsProvider.getUiPrefs(mitazoIntro), changelogKey, true);
                        PrefsUtil.putBoolean(prefsProvider.getUiPrefs(mitazoIntro), "FirstTimeE4", false);
                        if (!firstTime) {
                            NavigationHelper.showChangeLog(mitazoIntro, constraintLayout);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        AnalyticsTracker.getInstance();
    }

    @Override
    public void scheduleRedraw() {
        CustomizerFragment customizerFragment = (CustomizerFragment) target;
        ElementTabs elementTabs = customizerFragment.presenter;
        // Posts a DelayedAction for the presenter onto the presenter's own message queue instead
        // of running it inline.
        elementTabs.post(new DelayedAction(elementTabs, (int) 300L, 2));
    }

    @Override
    public Object get() {
        // Every kind expects an IconEditor target (kind 13, a layer setting value, is in TaggedCallbackLibraryCases).
        switch (kind) {
            default:
                // The result is the boxed boolean from hasVisibleContent.
                return ((IconEditor) target).hasVisibleContent();
        }
    }

    @Override
    public void invoke() {
        ((ExportBackupTask) target).cancel(true);
    }

    /**
     * Marks the watch-face drawer dirty when one exists, so the next draw renders afresh, and uses
     * postInvalidate so the redraw request is posted rather than run directly. Only when
     * openPalette is true does the editor switch to the palette page; the date refresh runs in
     * both cases.
     */
    public void onPaletteToggled(boolean openPalette) {
        MainFragment mainFragment = (MainFragment) target;
        WatchFaceView watchFaceView = mainFragment.host.getItemStore().controller.editor.preview.getWatchFaceView();
        if (watchFaceView.getWatchFaceDrawerObject() != null) {
            watchFaceView.getWatchFaceDrawerObject().setDirty(true);
        }
        watchFaceView.postInvalidate();
        if (openPalette) {
            ItemStore itemStore = mainFragment.host.getItemStore();
            MainFragment.PageType pageType = MainFragment.PageType.Palette;
            itemStore.controller.editor.showPage(pageType);
        }
        DateUtils.refresh(mainFragment.getContext(), false);
    }

    /**
     * Dispatches on the menu id. Most actions need the layer's designer reference and do nothing
     * without it, but rename and scaling properties work from the view holder alone. The click is
     * reported as handled whatever the id.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        LayerViewHolder layerViewHolder = (LayerViewHolder) target;
        int itemId = menuItem.getItemId();
        MitazoWatchPartDesigner.DesignerRef designerRef = layerViewHolder.designerRef;
        if (itemId == R.id.action_delete) {
            // The designer is told of the removal only when removeLayer reports success, while the
            // selection mode is updated even with no designer reference.
            if (designerRef != null && designerRef.designer.layerManager.removeLayer(layerViewHolder.layer)) {
                designerRef.onLayerRemoved();
            }
            layerViewHolder.updateSelectionMode();
        } else if (itemId == R.id.action_move_bottom) {
            if (designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                MitazoWatchPartDesigner outer = designerRef.designer;
                LayerListAdapter layerManager = outer.layerManager;
                // The move runs in a fixed order: read fromIndex before the layer leaves the shape
                // collection, re-add it, rebuild the adapter rows with refreshLayers, then read
                // toIndex, so notifyItemMoved gets the old and new rows; beginMove and endMove
                // bracket the change.
                layerManager.beginMove(vectorLayer);
                int fromIndex = layerManager.layers.indexOf(vectorLayer);
                UndoHistory history = layerManager.getHistory();
                history.shapes.shapeCollection.removeShapeFrom(vectorLayer);
                ArrayList shapes = history.shapes.shapeCollection.shapes;
                // Adding at shapes.size() appends the layer as the last shape, and the list then
                // scrolls to its final row.
                shapes.add(shapes.size(), vectorLayer);
                layerManager.refreshLayers();
                int toIndex = layerManager.layers.indexOf(vectorLayer);
                layerManager.notifyItemMoved(fromIndex, toIndex);
                layerManager.endMove(vectorLayer);
                outer.binding.layerList.scrollToPosition(outer.layerManager.layers.size() - 1);
                outer.binding.drawingSurface.invalidate();
                outer.binding.drawingSurface.commitChanges();
            }
        } else if (itemId == R.id.action_move_top) {
            if (designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                MitazoWatchPartDesigner outer = designerRef.designer;
                LayerListAdapter layerManager = outer.layerManager;
                layerManager.beginMove(vectorLayer);
                int fromIndex = layerManager.layers.indexOf(vectorLayer);
                UndoHistory history = layerManager.getHistory();
                history.shapes.shapeCollection.removeShapeFrom(vectorLayer);
                // Inserting at index 0 makes the layer the first shape, matching the scroll to row
                // 0 below.
                history.shapes.shapeCollection.shapes.add(0, vectorLayer);
                layerManager.refreshLayers();
                int toIndex = layerManager.layers.indexOf(vectorLayer);
                layerManager.notifyItemMoved(fromIndex, toIndex);
                layerManager.endMove(vectorLayer);
                outer.binding.layerList.scrollToPosition(0);
                outer.binding.drawingSurface.invalidate();
                outer.binding.drawingSurface.commitChanges();
            }
        } else if (itemId == R.id.action_flip_horizontal) {
            if (designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                // Flips about the centre of the layer's own bounds, so the layer mirrors in place
                // instead of jumping across the canvas.
                PointF center = new PointF(vectorLayer.bounds.centerX(), vectorLayer.bounds.centerY());
                vectorLayer.flipHorizontal(center.x, center.y);
                MitazoWatchPartDesigner outer = designerRef.designer;
                outer.binding.drawingSurface.invalidate();
                outer.binding.drawingSurface.commitChanges();
            }
        } else if (itemId == R.id.action_flip_vertical) {
            if (designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                PointF center = new PointF(vectorLayer.bounds.centerX(), vectorLayer.bounds.centerY());
                vectorLayer.flipVertical(center.x, center.y);
                MitazoWatchPartDesigner outer = designerRef.designer;
                outer.binding.drawingSurface.invalidate();
                outer.binding.drawingSurface.commitChanges();
            }
        } else if (itemId == R.id.action_copy) {
            if (designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                MitazoWatchPartDesigner outer = designerRef.designer;
                try {
                    // In multi-select mode the copy is only flagged through dirty3; otherwise the
                    // shape collection applies itself to it. Both layers then notify their host
                    // before the copy is added and scrolled into view. Any exception is logged
                    // under the designer tag and nothing else happens.
                    VectorLayer duplicate = outer.binding.drawingSurface.getShapeCollection().duplicate(vectorLayer);
                    ZoomableDrawingSurface zoomableDrawingSurface = outer.binding.drawingSurface;
                    if (zoomableDrawingSurface.selectMultipleShapes) {
                        duplicate.dirty3 = true;
                    } else {
                        zoomableDrawingSurface.getShapeCollection().applyTo(duplicate);
                    }
                    vectorLayer.notifyHost();
                    int position = outer.layerManager.addLayer(duplicate);
                    outer.binding.layerList.scrollToPosition(position);
                    duplicate.notifyHost();
                    outer.binding.drawingSurface.invalidate();
                    outer.binding.drawingSurface.commitChanges();
                } catch (Exception e) {
                    PrefsUtil.logException(e, "MitazoWatchPartDesigner", "onShapeDuplicateRequested");
                }
            }
        } else if (itemId == R.id.action_copy_to_clipboard) {
            if (designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                try {
                    // The layer's JSON goes into a static field of the designer class rather than
                    // a system clipboard, and the confirmation message appears only after
                    // serialization succeeds.
                    MitazoWatchPartDesigner.clipboardLayerJson = vectorLayer.toSpecificJson().toString();
                    MessageUtils.showMessage(designerRef.designer.binding.drawingSurface, "The layer was copied to the clipboard", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (itemId == R.id.action_reset_rotation) {
            if (designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                // transformDirty is set only when the layer was rotated, so resetting an unrotated
                // layer leaves its transform untouched while still redrawing and committing.
                boolean wasRotated = vectorLayer.rotated;
                vectorLayer.rotated = false;
                if (wasRotated) {
                    vectorLayer.transformDirty = true;
                }
                MitazoWatchPartDesigner outer = designerRef.designer;
                outer.binding.drawingSurface.invalidate();
                outer.binding.drawingSurface.commitChanges();
            }
        } else if (itemId != R.id.action_align) {
            if (itemId == R.id.action_rename) {
                layerViewHolder.showRenameDialog();
            } else if (itemId == R.id.action_scaling_properties) {
                // Layer groups get no dialog. The toggles edit the ScaleOptions read from the
                // layer's scaling JSON, and the OK listener receives the view holder, the layer
                // and those options.
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(layerViewHolder.itemView.getContext());
                try {
                    if (layerViewHolder.layer.getLayerType() != LayerType.LayerGroup) {
                        VectorLayer vectorLayer = layerViewHolder.layer;
                        ScaleOptions fromJson = ScaleOptions.fromJson(vectorLayer.getScaling().toJson());
                        CharSequence[] labels = {"Keep aspect ratio", "Calculate center", "Scale from top", "Scale stroke size", "Scale shadow"};
                        // Each checked entry pairs with the label at the same index, so both
                        // arrays must keep the same length and order.
                        boolean[] checked = {fromJson.keepAspectRatio, fromJson.calculateCenter, fromJson.scaleFromTop, fromJson.scaleStrokeSize, fromJson.scaleShadowSizes};
                        // Rotatable shapes get only the first three options; the stroke and shadow
                        // options are left out.
                        if (layerViewHolder.layer instanceof RotatableShape) {
                            labels = new CharSequence[]{"Keep aspect ratio", "Calculate center", "Scale from top"};
                            checked = new boolean[]{fromJson.keepAspectRatio, fromJson.calculateCenter, fromJson.scaleFromTop};
                        }
                        dialogBuilder.setTitle("Scaling properties");
                        ScalingOptionsListener scalingOptionsListener = new ScalingOptionsListener(fromJson);
                        // A multi-choice list, matching the checked array set just above.
                        dialogBuilder.setMultiChoiceItems(labels, checked, scalingOptionsListener);
                        dialogBuilder.setPositiveButton(R.string.keywords_ok, new ConfirmClickListener(layerViewHolder, vectorLayer, fromJson));
                        dialogBuilder.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (itemId == R.id.action_set_as_outline) {
                if (designerRef != null) {
                    VectorLayer vectorLayer = layerViewHolder.layer;
                    if (vectorLayer instanceof ShapeLayer) {
                        MitazoWatchPartDesigner outer = designerRef.designer;
                        ShapeDocument shapeCollection = outer.binding.drawingSurface.getShapeCollection();
                        ShapeLayer shapeLayer = (ShapeLayer) vectorLayer;
                        // Toggles this layer's outline and clears it on every other ShapeLayer
                        // found in any flattened tree, so at most one outline stays. With A
                        // outlined, choosing B leaves only B outlined; choosing A again clears A
                        // and leaves none.
                        boolean outline = !shapeLayer.outline;
                        shapeLayer.outline = outline;
                        Iterator it = shapeCollection.shapes.iterator();
                        while (it.hasNext()) {
                            for (VectorLayer child : ((VectorLayer) it.next()).flattenTree()) {
                                if (child instanceof ShapeLayer) {
                                    if (shapeLayer != child) {
                                        ((ShapeLayer) child).outline = false;
                                    }
                                }
                            }
                        }
                        outer.binding.drawingSurface.invalidate();
                        outer.binding.drawingSurface.commitChanges();
                        outer.layerManager.notifyDataSetChanged();
                    }
                }
            } else if (itemId == R.id.action_set_as_mask && designerRef != null) {
                VectorLayer vectorLayer = layerViewHolder.layer;
                if (vectorLayer.supportsMask()) {
                    vectorLayer.mask = !vectorLayer.mask;
                    MitazoWatchPartDesigner outer = designerRef.designer;
                    outer.binding.drawingSurface.invalidate();
                    outer.binding.drawingSurface.commitChanges();
                    outer.layerManager.notifyDataSetChanged();
                }
            }
        }
        // Returning true marks the click as handled even for ids that match no branch.
        return true;
    }

    @Override
    public void onResult(Object obj) {
        Object owner = target;
        switch (kind) {
            // Every kind takes this branch: the subscribe screen is finished, then it starts the
            // cloud screen with the FromMain extra and request code 10.
            default:
                SubscribeActivity subscribeActivity = (SubscribeActivity) owner;
                subscribeActivity.finish();
                AnalyticsTracker.getInstance();
                Intent intent = new Intent(subscribeActivity, CloudActivity.class);
                intent.putExtra("MitazoBlack.FromMain", true);
                subscribeActivity.startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        PermissionRequestCallbacks permissionRequestCallbacks = (PermissionRequestCallbacks) target;
        // A denied permission does nothing; a granted one loads calendar preferences from the main
        // preferences before starting a sync with a kind-1 CustomizerCallback on the same
        // permission target.
        if (granted) {
            CalendarManager calendarManager = CalendarManager.instance;
            Fragment fragment = permissionRequestCallbacks.fragment;
            calendarManager.initPreferences(fragment.getContext(), PrefsProvider.INSTANCE.getMainPrefs(fragment.getContext()));
            SyncManager.sync(fragment.getActivity(), new CustomizerCallback(permissionRequestCallbacks, 1), true);
        }
    }

    @Override
    public void set(Object obj) {
        // Unboxing means a null value throws NullPointerException; the style is marked dirty only
        // when the active flag really changes, so setting the same value twice does no extra work.
        boolean booleanValue = (Boolean) obj;
        FontStyle fontStyle = ((AlignmentController) target).getTextLayer().fontStyle;
        if (fontStyle.active != booleanValue) {
            fontStyle.active = booleanValue;
            fontStyle.dirty = true;
        }
    }
}
