package app.ui;

import app.dispatch.ChatResponseCallback;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import app.util.SharedHelpers;

import com.google.android.gms.internal.measurement.zzda;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.mitazo.wristwear.pujieblack.R;

import java.util.HashMap;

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

/**
 * One class serving several roles, selected by viewType. The types of primary and secondary depend
 * on which constructor was used.
 */
public final class PremiumFeatureBinding implements ViewBinding, EventBridge, ActionHandler {

    public final int viewType;
    public final Object primary;
    public Object secondary;

    /**
     * Type 4 wraps a ServiceWrapper. The wrapper is checked before it is stored, and the two maps
     * built here are discarded.
     */
    public PremiumFeatureBinding(ServiceWrapper servicewrapper) {
        this.viewType = 4;
        new HashMap<>();
        new HashMap<>();
        com.google.android.gms.common.internal.q_2.i(servicewrapper);
        this.primary = servicewrapper;
    }

    /**
     * Type 3 uses the same LinearLayout as both primary and secondary.
     */
    public static PremiumFeatureBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout linearLayout = (LinearLayout) view;
        return new PremiumFeatureBinding(3, linearLayout, linearLayout);
    }

    /**
     * Type 2 keeps the tag TextView as secondary. A layout without R.id.tag throws
     * NullPointerException.
     */
    public static PremiumFeatureBinding inflate(LayoutInflater layoutInflater) {
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_premium_feature, (ViewGroup) null, false);
        int i = R.id.tag;
        TextView textView = (TextView) SharedHelpers.findViewByIdRecursive(linearLayout, R.id.tag);
        if (textView != null) {
            return new PremiumFeatureBinding(2, linearLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(linearLayout.getResources().getResourceName(i)));
    }

    @Override // app.binding.Callback2
    public View getRoot() {
        // Types 0, 2 and 3 expect a LinearLayout and type 1 a FrameLayout. A type-4 instance fails
        // the cast.
        switch (this.viewType) {
            case 0:
                return (LinearLayout) this.primary;
            case 1:
                return (FrameLayout) this.primary;
            case 2:
                return (LinearLayout) this.primary;
            default:
                return (LinearLayout) this.primary;
        }
    }

    /**
     * Valid only when primary is a ServiceWrapper. The interceptor is built on first call and then
     * reused.
     */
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
     */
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

    public PremiumFeatureBinding(int i, Object obj, Object obj2) {
        this.viewType = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * The flag only picks this overload, and it swaps the objects: obj becomes secondary and obj2
     * becomes primary.
     */
    public PremiumFeatureBinding(int i, Object obj, Object obj2, boolean z) {
        this.viewType = i;
        this.primary = obj2;
        this.secondary = obj;
    }
}
