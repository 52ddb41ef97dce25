/*
 * One listener object serves several UI and settings callbacks and carries its context in three
 * untyped slots. Each callback method casts first, second and third to the types it needs. An
 * instance therefore only works for the methods whose casts match the objects it was built with,
 * and a mismatch throws ClassCastException when that method fires. The int variant is read only by
 * onResult, where it picks the branch.
 */
package app.cloud.actions;

import app.listeners.MultiTaskCallback;

import app.onboarding.BoundTask;

import app.cloud.CloudRepository;
import app.cloud.Preset;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ItemListSheet;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.Fragment;

import app.animation.AnimationEditor;
import app.forecast.RefreshListener;
import app.colorpicker.ColorPaletteBuilder;
import app.ui.items.EnumSetting;
import app.ui.items.Setting;
import app.ui.items.ClearableSetting;
import app.ui.items.EnumArraySetting;
import app.settings2.TapActionsSettings;
import app.settings2.WeatherSettingsPage;
import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.dialog.DialogBuilder;
import watchface.settings.WatchSetting;
import watchface.settings.SettingKey;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import app.stepper.ChipSelector;
import app.stepper.PartRowFactory;
import app.stepper.SettingsSectionBuilder;
import app.stepper.TagSelectorView;

import app.shape.ElementType2;
import app.shape.ElementTypes;
import app.shape.VectorLayer;
import app.shape.ShapeDocument;
import app.shape.ElementSettings;
import app.shape.SelectionBinding;
import app.shape.IndicatorSlot;
import app.shape.ElementSelection;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

// Shared callback; which objects first, second and third hold depends on the callback that is invoked and on variant.
public final class CallbackAdapter implements DialogBuilder.ResultCallback,
        BaseBottomSheetDialog.OnResultListener, Setting.Callback2,
        Setting.Observer, TagSelectorView.SelectionListener, ChipSelector.ChipSelectorBuilder.Listener,
        ColorPaletteBuilder.ActionEditor.ActionListener {

    /**
     * Chooses the onResult branch; every other method ignores it.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackAdapter(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Shows the setting's current value on the chip. The setting's own formatter renders the value
     * using the section's view-factory formatting.
     */
    @Override
    public void run() {
        SettingsSectionBuilder section = (SettingsSectionBuilder) first;
        Setting setting = (Setting) third;
        String text = setting.formatter.format(section.viewFactory.getFormatting(), setting);
        ((ChipSelector) second).setValueText(text);
    }


    /**
     * Stores the chosen int in the PartRowFactory preferences under the WatchSetting's toString()
     * key, then forwards the int to the colour listener. apply() writes to disk asynchronously, so
     * the listener may run before the value is persisted.
     */
    @Override
    public void onValueSelected(int value) {
        ((PartRowFactory) first).prefs.edit().putInt(((WatchSetting) second).toString(), value).apply();
        ((PartRowFactory.ColorListener) third).onColorChosen(value);
    }

    /**
     * Does the same display update as run, except that third must be a ClearableSetting; the
     * changed object passed in is not read.
     */
    @Override
    public void onChange(Object obj) {
        SettingsSectionBuilder section = (SettingsSectionBuilder) first;
        Setting setting = (ClearableSetting) third;
        String text = setting.formatter.format(section.viewFactory.getFormatting(), setting);
        ((ChipSelector) second).setValueText(text);
    }

    /**
     * Only the TargetMode with ordinal 0 stores the selection in the setting, but every ordinal
     * still triggers the refreshes below.
     */
    @Override
    public void onSelected(Enum value) {
        SettingsSectionBuilder section = (SettingsSectionBuilder) first;
        int ordinal = ((IndicatorSlot.TargetMode) value).ordinal();
        Runnable refresh = (Runnable) third;
        Setting setting = (EnumArraySetting) second;
        if (ordinal != 0) {
            // The target editors of ordinals 1 and 2 stand in CallbackAdapterLibraryCases (their classes exist nowhere yet).
        } else {
            setting.setValue(value);
            section.refresh();
            refresh.run();
        }
        // These lines run for every ordinal, so with ordinal 0 both the runnable and the section
        // refresh twice.
        refresh.run();
        section.refresh();
    }

    @Override
    public void onActionChanged(AutomationValue event) {
        MitazoWatchPartDesigner designer = (MitazoWatchPartDesigner) first;
        // The automation highlight follows the first hidden layer of the drawing surface. When
        // there is no such layer, the row background is cleared.
        VectorLayer layer = ShapeDocument.findFirstHidden(designer.binding.drawingSurface.getShapeCollection().shapes);
        View row = (LinearLayout) third;
        if (layer != null && ShapeDocument.findFirstHidden(designer.binding.drawingSurface.getShapeCollection().shapes).hasAutomation((AutomationProperty.Property) second)) {
            row.setBackgroundResource(R.drawable.image_radio_background);
        } else {
            row.setBackground(null);
        }
        // The surface, toolbar and the rest of the UI are redrawn whatever the highlight outcome.
        designer.binding.drawingSurface.invalidate();
        designer.binding.drawingSurface.refreshShapes();
        designer.updateToolbar();
        designer.updateUi();
    }

    @Override
    public void onResult(Object obj) {
        // Variant 0 is a cloud success, variant 2 saves the tap-action JSON, and every other
        // variant sets an IndicatorTypes on an enum setting.
        switch (variant) {
            // Saves the chosen style change's action as JSON in the page's preferences, keyed by
            // the SettingKey's string, then signals done. If building the JSON throws, the error
            // is printed and both the write and onRefresh are skipped.
            case 2:
                {
                    SettingKey key = (SettingKey) second;
                    RefreshListener done = (RefreshListener) third;
                    ElementSelection.StyleChange result = (ElementSelection.StyleChange) obj;
                    TapActionsSettings page = (TapActionsSettings) first;
                    try {
                        page.getPreferences().edit().putString(key.toString(), result.action.toJson(page.getContext(), true).toString()).apply();
                        done.onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            // Every other variant returns without doing anything.
            default:
        }
    }


}
