package app.cloud.actions;

import app.listeners.MultiTaskCallback;

import app.onboarding.BoundTask;
import app.dispatch.CaseCallback;

import app.cloud.CloudRepository;
import app.cloud.Preset;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import app.easing.ui.BaseBottomSheetDialog;
import app.ui.items.CustomTargetSheet;
import app.easing.ui.ItemListSheet;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.Fragment;

import app.animation.AnimationController;
import app.animation.AnimationEditor;
import app.base.RefreshCallback;
import app.core.DoneCallback;
import app.colorpicker.ColorPaletteBuilder;
import app.stepper.SelectionListener;
import app.ui.items.EnumSetting;
import app.settings.ItemSetting;
import app.settings.NumericSetting;
import app.settings.ToggleGroupSetting;
import app.settings2.TapActionsSettings;
import app.settings2.WeatherSettingsPage;
import app.shapes.ShapeStyle;
import app.shapes.StyleEvent;
import app.storage.StorageUtils;
import app.dialog.DialogBuilder;
import app.ui.messages.MessageBar;
import app.watch.ColorSettingKey;
import watchface.settings.SettingKey;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import app.stepper.ChipSelector;
import app.stepper.PartRowFactory;
import app.stepper.SettingsSectionBuilder;
import app.stepper.TagSelectorView;

import app.shape.ElementList;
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
        BaseBottomSheetDialog.OnResultListener, ItemSetting.Callback,
        ItemSetting.ChangeListener, TagSelectorView.Listener, ChipSelector.ChipSelectorBuilder.Listener,
        ColorPaletteBuilder.ActionEditor.ActionListener {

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

    @Override
    public void onSettingChanged() {
        SettingsSectionBuilder section = (SettingsSectionBuilder) first;
        ItemSetting setting = (ItemSetting) third;
        String text = setting.formatter.format(section.viewFactory.getFormatting(), setting);
        ((ChipSelector) second).setValueText(text);
    }


    @Override
    public void onValueSelected(int value) {
        // The value is saved under the key's string before the listener hears of it, so the
        // listener reads the stored value.
        StorageUtils.saveInt(((PartRowFactory) first).context, ((ColorSettingKey) second).toString(), value);
        ((PartRowFactory.ValueListener) third).onValue(value);
    }

    @Override
    public void onChanged(Object obj) {
        SettingsSectionBuilder section = (SettingsSectionBuilder) first;
        ItemSetting setting = (NumericSetting) third;
        String text = setting.formatter.format(section.viewFactory.getFormatting(), setting);
        ((ChipSelector) second).setValueText(text);
    }

    @Override
    public void onSelected(Enum value) {
        SettingsSectionBuilder section = (SettingsSectionBuilder) first;
        // Ordinal 0 sets the value directly, 1 opens the custom target editor, and 2 opens a list
        // of matching elements; other ordinals only refresh.
        int ordinal = ((IndicatorSlot.TargetMode) value).ordinal();
        RefreshCallback refresh = (RefreshCallback) third;
        ItemSetting setting = (ToggleGroupSetting) second;
        if (ordinal != 0) {
            AnimationEditor editor = section.animationEditor;
            if (ordinal != 1) {
                if (ordinal == 2) {
                    MultiTaskCallback callback = new MultiTaskCallback(section, setting, refresh, 8);
                    LinearLayout container = (LinearLayout) editor.views.container;
                    SelectionListener listener = new SelectionListener(callback, 4);
                    AnimationController controller = editor.controller;
                    ElementList elements = controller.layers.getDocument().getElements(controller.faceSelector.getSelected());
                    ElementType2 targetType = controller.slot.getElement().type;
                    ArrayList list = new ArrayList<>();
                    // Only slots whose element has the same type as the animated element can be
                    // chosen as targets.
                    for (IndicatorSlot slot : (ArrayList<IndicatorSlot>) elements.items) {
                        if (slot.getElement().type == targetType) {
                            list.add(slot);
                        }
                    }
                    // If no slot matches, a message is shown in place of an empty sheet.
                    if (list.size() > 0) {
                        ItemListSheet sheet = new ItemListSheet();
                        sheet.items = list;
                        ItemListSheet titledSheet = (ItemListSheet) sheet.withTitle("Animation target");
                        titledSheet.selectedValue = controller.slot.target;
                        titledSheet.listener = listener;
                        ((ItemListSheet) titledSheet.dialog).showSheet(controller.host.this$0.getChildFragmentManager(), "");
                    } else {
                        MessageBar.show(container,
                                "The " + controller.faceSelector.getSelected().toString().toLowerCase(Locale.ROOT) + " face does not have any "
                                + ElementTypes.pluralName(controller.slot.getElement().type).toLowerCase() + " to match the animation to", null, null);
                    }
                }
            } else {
                MultiTaskCallback callback = new MultiTaskCallback(section, setting, refresh, 8);
                AnimationController controller = editor.controller;
                // Without a parent view there is nowhere to show the sheet, so the step is
                // skipped.
                if (controller.getParentView() != null) {
                    // A copy of the custom target is edited, so closing the sheet without saving
                    // leaves the slot unchanged.
                    ElementSettings settings = (controller.slot.hasCustomTarget() ? controller.slot.customTarget.clone() : new ElementSettings()).clone();
                    CustomTargetSheet sheet = (CustomTargetSheet) new CustomTargetSheet<>().withTitle("Custom animation target");
                    sheet.valueProvider = new TargetEditorCallback(18, controller, settings);
                    sheet.listener = new CaseCallback(15, callback, settings);
                    ((CustomTargetSheet) sheet.dialog).showSheet(controller.host.this$0.getChildFragmentManager(), "");
                }
            }
        } else {
            setting.setValue(value);
            section.refresh();
            refresh.run();
        }
        // The refresh runs in every branch; for ordinal 0 this means it runs twice.
        refresh.run();
        section.refresh();
    }

    @Override
    public void onStyleChanged(StyleEvent event) {
        MitazoWatchPartDesigner designer = (MitazoWatchPartDesigner) first;
        VectorLayer layer = ShapeDocument.findLayer(designer.binding.drawingSurface.getShapeCollection().root);
        View row = (LinearLayout) third;
        // The row is highlighted only when a layer exists and contains the selected style variant.
        if (layer != null && ShapeDocument.findLayer(designer.binding.drawingSurface.getShapeCollection().root).contains((ShapeStyle.Variant) second)) {
            row.setBackgroundResource(R.drawable.image_radio_background);
        } else {
            row.setBackground(null);
        }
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
            case 2:
                {
                    SettingKey key = (SettingKey) second;
                    DoneCallback done = (DoneCallback) third;
                    IndicatorSlot.Result result = (IndicatorSlot.Result) obj;
                    TapActionsSettings page = (TapActionsSettings) first;
                    try {
                        // The settings are stored as JSON under the key string; done runs only if
                        // serialization succeeds.
                        page.getPreferences().edit().putString(key.toString(), result.settings.toJson(page.getContext(), true).toString()).apply();
                        done.onDone();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            default:
        }
    }


}
