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
*/
