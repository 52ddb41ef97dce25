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
*/
