// CallbackAdapter's roles no caller uses (callers build it only as a setting/selection/tap-action/style listener, variants 2, 4, 5, 7, 8, 9): the location request, storage-permission result, unit setter, and onResult's cloud-success and alignment cases, moved here verbatim (kept inside comments) with their imports and implements entries DeviceUtil.PermissionCallback, LocationPickerFragment.Listener, ItemSetting.Setter. Also (cloud2): onSelected's ordinal 1/2 branch (animation target editors).
/*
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
import app.access.FolderAccessCallback;
import app.base.BaseSettingsActivity;
import app.folders.FolderAccessClickListener;
import app.location.LocationRequest;
import app.settings2.StringHelper;
import app.ui.dialog.DialogClickHandler;
import com.mitazo.wristwear.pujiewatchlib.helpers.StorageHelper;
import app.listeners.ShareListener;
import app.easing.ui.LocationPickerFragment;
import com.mitazo.wristwear.pujiewatchlib.helpers.BaseCompatActivity;
// onSelected's ordinals 1 and 2 (animation target: custom target sheet, list of matching elements), the body of its `if (ordinal != 0)` block: no caller builds the EnumArraySetting of IndicatorSlot.TargetMode it serves, and it needs SettingsSectionBuilder.animationEditor, app.animation.AnimationController, CustomTargetSheet, TargetEditorCallback, CaseCallback, ElementList, app.stepper.SelectionListener, MessageBar, which exist nowhere. Imports:
import app.dispatch.CaseCallback;
import app.ui.items.CustomTargetSheet;
import app.animation.AnimationController;
import app.base.RefreshCallback;
import app.stepper.SelectionListener;
import app.ui.messages.MessageBar;
import app.shape.ElementList;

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
*/
