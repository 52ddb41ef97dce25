// DelegatingAdapter's library-internal parts (Crashlytics breadcrumbs, FCM topic and Firestore / Remote Config continuations), moved verbatim (kept lines; not built).
/*
    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c((AnalyticsDeferredProxy) this.target, handler);
    }


    @Override
    public Task then(Object obj) {
        // This overload ignores kind, and target must be a String.
        return FirebaseMessaging.g((String) this.target, (com.google.firebase.messaging.u_2) obj);
    }


    @Override
    public Object then(Task task) {
        // Only kinds 2, 3 and 5 have their own branches. Any other kind falls to the default,
        // where target must be a Task.
        switch (this.kind) {
            case 2:
                return DocumentReference.b((DocumentReference) this.target, task);
            case 3:
                return AsyncQueue.g((TaskCompletionSource) this.target, task);
            case 5:
                return FirebaseRemoteConfig.b((FirebaseRemoteConfig) this.target, task);
            default:
                return FirebaseRemoteConfig.e((Task) this.target, task);
        }
    }

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.firestore.util.AsyncQueue;
import okhttp3.EventListener;
public final class DelegatingAdapter implements LibraryScreen.TitleProvider, BreadcrumbSource, Continuation, SuccessContinuation, PrefsUtil.SyncCallback, DialogBuilder.Callback2, BaseBottomSheetDialog.OnDismissListener, Setting.Observer, BaseBottomSheetDialog.OnResultListener, EventListener.Factory, Setting.Setter, Setting.Getter {
// ---- app members moved: their targets are constructed by no caller in the tree
import app.easing.ui.ColorPickerFragment;
import shape.ComplicationSlot2;
import app.ui.LibraryBinding;
// ---- get()
    @Override
    public Object get() {
        return ((ComplicationSlot2) this.target).getValue();
    }

// ---- onDismissed, onResult, set
    @Override
    public void onDismissed() {
        MitazoCustomizer.LibraryCallback wrapper = (MitazoCustomizer.LibraryCallback) this.target;
        // Signed-in users get no change here. Everything below applies only when not signed in.
        if (!CloudRepository.isSignedIn()) {
            ReportLoader shared = ReportLoader.shared;
            AnalyticsTracker.get();
            String message = ("You have to sign in to access the library." + " Access to the library is free of charge.");
            MitazoCustomizer customizer = wrapper.customizer;
            // The banner update is posted to the UI thread. The visibility and listener calls
            // after it run on the calling thread.
            customizer.runOnUiThread(new BannerUpdateTask(shared, (LibraryBinding) customizer.viewHolder.payload, true, R.drawable.cloud_outline, "Please sign in or register", message, (ChatResponseCallback) customizer.viewHolder.nestedBinding));
            ((ContainerView) ((LibraryBinding) wrapper.customizer.viewHolder.payload).container).view.setVisibility(0);
            ((ContainerView) ((LibraryBinding) wrapper.customizer.viewHolder.payload).container).view.setOnClickListener(new ActionDispatchListener(wrapper, 21));
            wrapper.customizer.refreshBanner();
            ((ImageView) wrapper.customizer.viewHolder.thirdView).setVisibility(8);
        }
    }

    @Override
    public void onResult(Object obj) {
        // obj must be a non-null Integer. Null throws NullPointerException on unboxing.
        int value = ((Integer) obj).intValue();
        ((ColorPickerFragment.ColorChangeListener) this.target).onColorChanged(value);
    }

    @Override
    public void set(Object obj) {
        Palette palette = (Palette) obj;
        ((TextLayer) this.target).fontStyle.set(palette);
    }
*/
