package app.cloud.actions;

import app.listeners.MultiTaskCallback;
import app.listeners.ShareListener;

import app.onboarding.BoundTask;
import app.dispatch.CaseCallback;

import app.cloud.CloudRepository;
import app.cloud.Preset;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

import app.easing.ui.BaseBottomSheetDialog;
import app.ui.items.CustomTargetSheet;
import app.easing.ui.ItemListSheet;
import app.easing.ui.LocationPickerFragment;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.Fragment;

import app.access.FolderAccessCallback;
import app.animation.AnimationController;
import app.animation.AnimationEditor;
import app.base.BaseSettingsActivity;
import app.base.RefreshCallback;
import app.core.DoneCallback;
import app.folders.FolderAccessClickListener;
import app.location.LocationRequest;
import app.colorpicker.ColorPaletteBuilder;
import app.stepper.SelectionListener;
import app.ui.items.EnumSetting;
import app.settings.ItemSetting;
import app.settings.NumericSetting;
import app.settings.ToggleGroupSetting;
import app.settings2.StringHelper;
import app.settings2.TapActionsSettings;
import app.settings2.WeatherSettingsPage;
import app.shapes.ShapeStyle;
import app.shapes.StyleEvent;
import app.storage.StorageUtils;
import app.dialog.DialogBuilder;
import app.ui.dialog.DialogClickHandler;
import app.ui.messages.MessageBar;
import app.watch.ColorSettingKey;
import watchface.settings.SettingKey;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujiewatchlib.helpers.BaseCompatActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.StorageHelper;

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
public final class CallbackAdapter implements DialogBuilder.ResultCallback, DeviceUtil.PermissionCallback,
        BaseBottomSheetDialog.OnResultListener, LocationPickerFragment.Listener, ItemSetting.Callback,
        ItemSetting.ChangeListener, TagSelectorView.Listener, ChipSelector.ChipSelectorBuilder.Listener,
        ColorPaletteBuilder.ActionEditor.ActionListener, ItemSetting.Setter {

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
    public void requestLocation() {
        Fragment page = (WeatherSettingsPage) first;
        // The location request and the done callback are bound into a task that runs after the
        // permission result.
        DeviceUtil.instance.requestPermission((BaseCompatActivity) page.getActivity(),
                DeviceUtil.PermissionRequest.Location, false,
                new BoundTask(page, (LocationRequest) second, (DoneCallback) third, 3));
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
            case 0:
                {
                    ((CloudRepository.SuccessListener) first).onSuccess((Preset) second);
                    Context context = (Context) third;
                    // The follow-up task runs only when the context is an activity, so that it can
                    // go on the UI thread.
                    if (context instanceof BaseCompatActivity) {
                        ((BaseCompatActivity) context).runOnUiThread(new ContextTask(context, 0));
                    }
                    return;
                }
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
                {
                    IndicatorTypes alignment = (IndicatorTypes) obj;
                    SettingsSectionBuilder section = (SettingsSectionBuilder) first;
                    ItemSetting setting = (EnumSetting) second;
                    setting.setValue(alignment);
                    String text = setting.formatter.format(section.viewFactory.getFormatting(), setting);
                    ((ChipSelector) third).setValueText(text);
                    section.refresh();
                    return;
                }
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        DeviceUtil deviceUtil = (DeviceUtil) first;
        DeviceUtil.PermissionCallback listener = (DeviceUtil.PermissionCallback) third;
        if (granted) {
            deviceUtil.getClass();
            BaseSettingsActivity activity;
            FolderAccessCallback accessCallback = new FolderAccessCallback(listener, activity = (BaseSettingsActivity) second);
            Uri uri = Uri.fromFile(StorageUtils.getRootFolder());
            if (!StorageHelper.hasFolderAccess()) {
                String message = StringHelper.join("In order to store and access your saved watch faces and watch elements we need access to a folder on your device's storage. <br><br> In the following, please navigate to a folder with <b><i>Corvanta</i></b> in it's name and tap the button <b>Use this folder</b>.<br><br>If that folder does not exist, please create a folder with <b><i>Corvanta</i></b> in it's name and select that."
                        .replace("\n", "<br/>"), "<br/><br/><a href='#'>More information...</a><br/><br/>");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity.getContext(), R.style.Mitazo_MaterialAlertDialog_Icon_Centered);
                builder.setIcon(R.drawable.content_save);
                builder.setTitle("Storage");
                builder.setMessage(Html.fromHtml(message));
                builder.setPositiveButton(R.string.keywords_i_understand, new FolderAccessClickListener(activity, uri, accessCallback, 1));
                DialogClickHandler declineHandler = new DialogClickHandler(accessCallback, 2);
                builder.setNegativeButton(R.string.keywords_decline, declineHandler);
                // A dialog must not be shown on a finishing activity, so in that case the current
                // access state is reported directly.
                if (!((BaseCompatActivity) activity).isFinishing()) {
                    androidx.appcompat.app.AlertDialog dialog = builder.create();
                    if (dialog.getWindow() != null) {
                        // The value 4 is the platform constant that makes the soft keyboard always
                        // visible.
                        dialog.getWindow().setSoftInputMode(4);
                    }
                    dialog.show();
                    View view = (TextView) dialog.findViewById(android.R.id.message);
                    if (view != null) {
                        // Tapping the message text opens the link for more information.
                        view.setOnClickListener(new ShareListener(activity, 17));
                    }
                    return;
                }
                listener.onPermissionResult(DeviceUtil.hasStorageAccess(activity.getContext()));
                return;
            }
            listener.onPermissionResult(DeviceUtil.hasStorageAccess(activity.getContext()));
            return;
        }
        // When permission is denied, the listener always gets false and no dialog is shown.
        listener.onPermissionResult(false);
    }

    @Override
    public void set(Object obj) {
        Enum value = (Enum) obj;
        ElementSelection selection = (ElementSelection) first;
        IndicatorSlot.Unit mode = (IndicatorSlot.Unit) value;
        selection.setMode(mode);
        SelectionBinding binding = (SelectionBinding) second;
        if (binding != null) {
            binding.owner.getSelection().applyMode(mode);
        }
        // The setting is VISIBLE (0) only in Seconds mode and GONE (8) in every other mode.
        int visibility = value == IndicatorSlot.Unit.Seconds ? 0 : 8;
        ((EnumSetting) third).setVisibility(visibility);
    }
}
