// Library-internal cases of app.ui.PremiumFeatureBinding (Maps service wrapper, measurement event interceptor, web cache action): no job reaches them; kept out of the build.
/*
import app.dispatch.ChatResponseCallback;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import app.maps.ServiceWrapper;
import app.runtime.AppRuntime;
import app.measurement.EventBridge;
import app.measurement.LoggerFactory;
import app.measurement.MeasurementRuntime;
import parcel.ActionHandler;
import parcel.ResultCode;
import app.web.CacheEntry;
import app.web.TaskRunner;
import app.web.WebViewCache;
import java.util.HashMap;

    /**
     * Type 4 wraps a ServiceWrapper. The wrapper is checked before it is stored, and the two maps
     * built here are discarded.
     *\/
    public PremiumFeatureBinding(ServiceWrapper servicewrapper) {
        this.viewType = 4;
        new HashMap<>();
        new HashMap<>();
        com.google.android.gms.common.internal.q_2.i(servicewrapper);
        this.primary = servicewrapper;
    }

    /**
     * Valid only when primary is a ServiceWrapper. The interceptor is built on first call and then
     * reused.
     *\/
    public ChatResponseCallback getInterceptor() {
        try {
            if (((ChatResponseCallback) this.secondary) == null) {
                this.secondary = new ChatResponseCallback(((ServiceWrapper) this.primary).getDelegate(), 8);
            }
            return (ChatResponseCallback) this.secondary;
        } catch (RemoteException e) {
            // The checked RemoteException is rethrown unchecked, so callers need no try block.
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Needs primary to be zzda and secondary to be AppMeasurementDynamiteService. A remote failure
     * is logged, not thrown.
     *\/
    public void logEvent(String str, String str2, Bundle bundle, long j) {
        try {
            ((zzda) this.primary).zze(str, str2, bundle, j);
        } catch (RemoteException e) {
            MeasurementRuntime measurementRuntime = ((AppMeasurementDynamiteService) this.secondary).a;
            // With no runtime attached, the failure is dropped silently.
            if (measurementRuntime != null) {
                LoggerFactory loggerFactory = measurementRuntime.logger;
                MeasurementRuntime.ensureInitialized(loggerFactory);
                loggerFactory.failureLog.record(e, "Event interceptor threw exception");
            }
        }
    }

    @Override // parcel.ActionHandler
    public ResultCode zza(String str) {
        CacheEntry defaultEntry = WebViewCache.defaultEntry;
        WebViewCache webViewCache = AppRuntime.current.webViewCache;
        new TaskRunner((Context) this.primary, (String) this.secondary, str, null).zzb();
        return ResultCode.SUCCESS;
    }
*/
