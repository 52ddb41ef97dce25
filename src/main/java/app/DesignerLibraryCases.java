// Designer's library-internal cases (no job reaches them): androidx InputConnectionCompat.commitContent,
// Crashlytics' deferred analytics logger and worker continuation, the App Check providers' continuations,
// and the cropper's CropCallback; moved here with their imports.
/*
import app.view.ViewCompat;
import app.widget.ContentEditText;
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.mitazo.wristwear.pujieblack.cropper.CropImageView;
public final class Designer implements CloudItemViewHolder.FragmentProvider, SuccessContinuation, app.dialog.DialogBuilder.ResultCallback, app.stepper.ChipSelector.SelectionListener, Continuation, app.ui.picker.DialogHelper.StringResultCallback, app.host.ChildCallbackHost.ResponseListener, app.ui.items.Setting.Getter, app.easing.ui.BaseBottomSheetDialog.OnResultListener, com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil.PermissionCallback, app.messaging.MessageUtils.ReplyListener, ItemListDialog.ItemsProvider, app.ui3.SectionedList.CountProvider, ValueStepper.ValueChangeListener, CropImageView.CropCallback, app.ui3.SectionedList.SectionBinder, app.stepper.SettingsSectionBuilder.ChangeListener, app.ui.items.VoidSetting.Binder2, app.easing.ui.BaseBottomSheetDialog.OnDismissListener, app.ui.items.Setting.Setter, com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil.PermissionCallback, AnalyticsEventLogger {

    public boolean commitContent(app.input.InputContentHolder inputContentHolder, int i, Bundle bundle) {
        int i2 = Build.VERSION.SDK_INT;
        // Flag bit 1 asks for read permission on the content URI before handing it on; this is
        // only attempted from API 25. If the grant fails, the content is rejected instead of
        // inserted without access.
        if (i2 >= 25 && (i & 1) != 0) {
            try {
                inputContentHolder.info.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentHolder.info.unwrap();
            // The caller's bundle is copied rather than modified, so adding the content-info extra
            // does not leak into the caller's object.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        app.input.InputContentHolder.ContentInfo contentInfo = inputContentHolder.info;
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        app.view.ContentInfoCompat.Builder builder;
        // API 31 and later use the platform-backed builder; older versions fill the compat
        // builder's fields directly. Source 2 marks the content as coming from the input method in
        // both cases.
        if (i2 >= 31) {
            builder = new app.view.ContentInfoCompat.BuilderCompat31(clipData, 2);
        } else {
            app.view.ContentInfoCompat.BuilderCompat25 builderCompat25 = new app.view.ContentInfoCompat.BuilderCompat25();
            builder = builderCompat25;
            builderCompat25.clip = clipData;
            builderCompat25.source = 2;
        }
        builder.setLinkUri(inputContentHolder.info.getLinkUri());
        builder.setExtras(bundle);
        // Returns true only when the view consumed the whole payload, meaning nothing was left
        // over.
        return ViewCompat.performReceiveContent((ContentEditText) this.target, builder.build()) == null;
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, str, bundle);
    }

    @Override
    public Task then(Object obj) {
        // Kind 1 continues with the Play Integrity provider; any other kind is treated as the
        // debug provider and expects a String.
        switch (this.kind) {
            case 1:
                return PlayIntegrityAppCheckProvider.a((PlayIntegrityAppCheckProvider) this.target, (app.model.TextBuffer) obj);
            default:
                return DebugAppCheckProvider.a((DebugAppCheckProvider) this.target, (String) obj);
        }
    }

    @Override
    public Object then(Task task) {
        return CrashlyticsWorker.i((Callable) this.target, task);
    }

    // Unreached kinds of app.Designer (no caller constructs them) that name classes existing nowhere
    // (BaseSheetFragment, app.refresh.RefreshListener); moved here verbatim.
    @Override
    public ArrayList buildItems() {
        app.cloud.CategorySource categorySource = (app.cloud.CategorySource) this.target;
        ArrayList arrayList = new ArrayList();
        app.ui.items.LabelSetting labelSetting = new app.ui.items.LabelSetting(new BaseSheetFragment(categorySource, 7), new CallbackDispatcher2(categorySource, 7));
        labelSetting.text = "";
        labelSetting.self = labelSetting;
        labelSetting.length = 30;
        labelSetting.key = "Name";
        labelSetting.iconRes = R.drawable.text_move_vertical;
        arrayList.add(labelSetting);
        app.ui.items.EnumSetting enumSetting = new app.ui.items.EnumSetting(new app.listeners.CallbackDispatcher(categorySource, 7), new app.listeners.MultiCallback(categorySource, 5));
        enumSetting.values = app.common.ItemType.all();
        enumSetting.key = "Type";
        app.ui.items.Setting setting = (app.ui.items.EnumSetting) enumSetting.self;
        setting.iconRes = R.drawable.cloud_outline;
        arrayList.add(setting.self);
        return arrayList;
    }

    @Override
    public void onDismissed() {
        ((app.refresh.RefreshListener) this.target).onRefresh();
    }

    @Override
    public void bind(View view, app.refresh.RefreshListener refreshListener) {
        Fragment fragment = (app.settings2.CalendarSettingsScreen) this.target;
        // The screen is passed only when the hosting activity has the expected type; otherwise
        // null is passed.
        app.settings2.CalendarSettingsScreen.requestCalendarAccess(fragment.getActivity() instanceof com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics ? (com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics) fragment.getActivity() : null, false, new app.listeners.FragmentResultCallback(18));
    }

    // Unreached kinds of app.Designer (no caller constructs them; the callers use ActionCallbacks and
    // other twins) whose members exist nowhere (UserProfile.enabled, BlurUtils.apply, ValueHolder.value,
    // ActivityFragmentHost.deliver, PermissionRequestActivity.REQUEST_CODE);
    // moved here verbatim.
    public void setEnabled(boolean z) {
        ((EditProfileFragment) this.target).profile.enabled = z;
    }

    public void onPermissionsGranted(boolean z) {
        int i = EditPresetActivity.DEFAULT_INDEX;
        EditPresetActivity editPresetActivity = (EditPresetActivity) this.target;
        // The grant flag is ignored and the permission is checked again, so saving happens only
        // when access is actually held.
        if (com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil.hasStorageAccess(editPresetActivity)) {
            app.util.BlurUtils.apply(editPresetActivity);
            editPresetActivity.presetStore.save();
        }
    }

    @Override
    public Object get() {
        return ((ValueHolder) this.target).value;
    }

    @Override
    public void onResult2(String str, app.complications.ComplicationType complicationType) {
        ((app.dispatch.ActivityFragmentHost) this.target).deliver(str, true);
    }

    @Override
    public void onPermissionResult(boolean z) {
        int i = PermissionRequestActivity.REQUEST_CODE;
        PermissionRequestActivity permissionRequestActivity = (PermissionRequestActivity) this.target;
        // The helper is notified before finish so the activity closes whatever the permission
        // result was.
        com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil.closeActivity(permissionRequestActivity);
        permissionRequestActivity.finish();
    }

*/
