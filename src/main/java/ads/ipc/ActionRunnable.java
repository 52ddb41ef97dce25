/*
 * Runs one of eighteen tasks in run(), picked by the integer kind: cases 0 to 16, plus a default
 * for any other value. Each case casts first and second to the types it expects, so a caller must
 * pair the kind with matching objects, or run() throws ClassCastException. Case 0 is the timeout
 * that TaskDispatcher schedules 30 seconds after it sends a messenger request. It fails the
 * request if no reply has removed it by then. The typed constructors set the kind and place their
 * arguments in first and second; the four-argument constructor stores its two objects in the
 * reverse order.
 */
package ads.ipc;

import T8.F0_2;

import a2.n_2;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.internal.ads.zzavt;
import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzdsc;
import com.google.android.gms.internal.ads.zzfcs;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Objects;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import k8.H_2;

import p4.D_2;
import p4.E1_2;
import p4.K0_2;
import p4.N2_2;
import p4.N_2;
import p4.R2_2;
import p4.S_2;
import p4.U2_2;
import p4.W2_2;
import p4.X0_2;
import p4.Z_2;
import p4.a1_2;
import p4.g1_2;
import p4.h2_2;
import p4.k0_2;

import q3.X_2;

import v4.Z0_2;

public final class ActionRunnable implements Runnable {
    // Selects which task run() performs with the two values.
    public final int kind;
    /**
     * Neither slot has a fixed type; each case reads them differently, so a wrong object shows up
     * only when run() executes, not at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the arguments in order: obj becomes first and obj2 becomes second.
     */
    public ActionRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Case 3: looks up a spec by the string held in first and acts only when the lookup returns
     * non-null and c() is true. Otherwise it does nothing.
     */
    private final void commitRequest() {
        i2.a_2 actionCommit = (i2.a_2) this.second;
        j2.r_2 spec = actionCommit.a.f.c((String) this.first);
        if (spec != null && spec.c()) {
            // Both maps are written inside one block on actionCommit.c, so code that takes the
            // same lock sees the spec entry and its job entry together, under the same j2.z_2.a
            // key.
            synchronized (actionCommit.c) {
                actionCommit.f.put(j2.z_2.a(spec), spec);
                i2.a_2 actionCommit2 = (i2.a_2) this.second;
                F0_2 job = f2.m_2.a(actionCommit2.u, spec, actionCommit2.b.a(), actionCommit2);
                ((i2.a_2) this.second).s.put(j2.z_2.a(spec), job);
            }
        }
    }

    /**
     * Case 12: fills the AtomicReference while holding its monitor. notify() sits in finally, so a
     * thread waiting on that reference wakes even if the lookup throws.
     */
    private final void fetchIntoReference() {
        AtomicReference atomicReference = (AtomicReference) this.first;
        synchronized (atomicReference) {
            try {
                K0_2 appMeasurement = (K0_2) ((E1_2) this.second).a;
                atomicReference.set(appMeasurement.d.l(appMeasurement.p().l(), N_2.c0));
            } finally {
                ((AtomicReference) this.first).notify();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Timeout for a sent request. If the id is still in pendingRequests, no reply has
            // arrived, so the request is removed, failed with a timeout error, and checkIdle()
            // runs. If the entry is already gone, the task does nothing.
            case 0:
                MessengerClient messengerClient = (MessengerClient) this.first;
                int requestId = ((IpcRequest) this.second).what;
                // Locks the same client monitor that TaskDispatcher case 0 holds while it adds the
                // request, so the lookup never sees a half-registered entry.
                synchronized (messengerClient) {
                    IpcRequest request = (IpcRequest) messengerClient.pendingRequests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        messengerClient.pendingRequests.remove(requestId);
                        request.fail(new zzt("Timed out waiting for response", null));
                        messengerClient.checkIdle();
                    }
                }
                return;
            // Case 1: logs the spec's a field and hands the spec to the c2.a_2 object's a.c().
            case 1:
                n_2 logger = n_2.e();
                String tag = c2.a_2.e;
                j2.r_2 workSpec = (j2.r_2) this.first;
                logger.a(tag, "Scheduling work " + workSpec.a);
                ((c2.a_2) this.second).a.c(workSpec);
                return;
            // Case 2: an IllegalStateException from loading is reported under the label
            // "BaseAdView.loadAd" instead of escaping on the executor thread.
            case 2:
                f3.k adView = (f3.k) this.first;
                f3.g_2 adRequest = (f3.g_2) this.second;
                try {
                    adView.a.b(adRequest.a);
                } catch (IllegalStateException e) {
                    zzbul.zza(adView.getContext()).zzh(e, "BaseAdView.loadAd");
                }
                return;
            case 3:
                commitRequest();
                return;
            // Case 4: records "cld_r" as the time elapsed since the stored start. For example, a
            // start of 10000 and a current elapsedRealtime of 10250 give 250. The Long must come
            // from the same clock for the difference to mean anything.
            case 4:
                Object obj = this.second;
                // The only effect of getClass() here is a NullPointerException if the field is
                // null, before anything is recorded.
                m3.q_2.D.k.getClass();
                m3.e_2.b((zzdsc) this.first, "cld_r", SystemClock.elapsedRealtime() - ((Long) obj).longValue());
                return;
            case 5:
                ((m8.x_2) this.second).g(H_2.h.g(((StringBuilder) this.first).toString()), true);
                return;
            // Cases 6 and 7 differ in the middle number passed to n2.o_2.a (7 versus 3) and in
            // what the second object receives: an empty list here, the b_2.k value in case 7.
            case 6:
                ((n2.a_2) this.first).G(n2.o_2.a(24, 7, com.android.billingclient.api.b_2.k));
                ((n2.e_2) this.second).g(new ArrayList());
                return;
            case 7:
                ((n2.a_2) this.first).G(n2.o_2.a(24, 3, com.android.billingclient.api.b_2.k));
                ((E6.e_2) this.second).j(com.android.billingclient.api.b_2.k);
                return;
            // Case 8: calls scheduler.c() first. When g1_2.a() is false, it clears pending.c and
            // calls a() only if the old value was non-zero. For example, c=5 gives one a() call,
            // and a repeat run with c=0 does nothing. When g1_2.a() is true, the runnable re-posts
            // itself through scheduler.b().o(this).
            case 8:
                a1_2 scheduler = (a1_2) this.first;
                scheduler.c();
                if (!g1_2.a()) {
                    p4.u_2 pending = (p4.u_2) this.second;
                    // The old value is captured before zeroing; reading c after the assignment
                    // would always see 0, and a() would never run.
                    boolean z = pending.c != 0;
                    pending.c = 0L;
                    if (z) {
                        pending.a();
                        return;
                    }
                    return;
                }
                scheduler.b().o(this);
                return;
            // Case 9: calls f() then g() on the h2_2 object before posting, the same order every
            // h2_2 use in these files follows before t().
            case 9:
                h2_2 n = ((AppMeasurementDynamiteService) this.second).a.n();
                n.f();
                n.g();
                n.t(new ServiceHandlerTask(n, n.v(false), (zzcu) this.first));
                return;
            case 10:
                // Case 10: prepares the engine (z(), b().f(), j0()) before appInfo is used.
                // appInfo.a is checked by q_2.f before k0 and l0 run, in that order.
                X0_2 wrapper = (X0_2) this.second;
                wrapper.a.z();
                N2_2 engine = wrapper.a;
                engine.b().f();
                engine.j0();
                W2_2 appInfo = (W2_2) this.first;
                com.google.android.gms.common.internal.q_2.f(appInfo.a);
                engine.k0(appInfo);
                engine.l0(appInfo);
                return;
            // Case 11: rebuilds a conditional property from a Bundle. The name, origin and value
            // must pass their checks. If d() is false, the property is logged and dropped without
            // being stored.
            case 11:
                E1_2 eventStore = (E1_2) this.second;
                eventStore.f();
                eventStore.g();
                Bundle bundle = (Bundle) this.first;
                String string = bundle.getString("name");
                String string2 = bundle.getString("origin");
                com.google.android.gms.common.internal.q_2.f(string);
                com.google.android.gms.common.internal.q_2.f(string2);
                com.google.android.gms.common.internal.q_2.i(bundle.get("value"));
                K0_2 appMeasurement3 = (K0_2) eventStore.a;
                if (!appMeasurement3.d()) {
                    k0_2 loggerFactory = appMeasurement3.f;
                    K0_2.k(loggerFactory);
                    loggerFactory.A.a("Conditional property not set since app measurement is disabled");
                    return;
                }
                // The property's timestamp is "triggered_timestamp", and its origin is the same
                // string2 later passed to each event.
                R2_2 property = new R2_2(bundle.getLong("triggered_timestamp"), bundle.get("value"), string, string2);
                D_2 triggeredEvent;
                D_2 timedOutEvent;
                D_2 expiredEvent;
                // The three events are built by H with a 0 timestamp and true. An
                // IllegalArgumentException from any of them aborts the whole property, so nothing
                // partial is stored.
                try {
                    U2_2 bundleProcessor = appMeasurement3.v;
                    K0_2.i(bundleProcessor);
                    bundle.getString("app_id");
                    triggeredEvent = bundleProcessor.H(bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), string2, 0L, true);
                    K0_2.i(bundleProcessor);
                    bundle.getString("app_id");
                    timedOutEvent = bundleProcessor.H(bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), string2, 0L, true);
                    bundle.getString("app_id");
                    expiredEvent = bundleProcessor.H(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), string2, 0L, true);
                } catch (IllegalArgumentException unused) {
                    return;
                }
                // Constructor order matters: the timed-out event precedes trigger_timeout, the
                // triggered event precedes time_to_live, and the expired event comes last.
                p4.h_2 conditionalProperty = new p4.h_2(bundle.getString("app_id"), string2, property, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                appMeasurement3.n().y(conditionalProperty);
                return;
            case 12:
                fetchIntoReference();
                return;
            // Case 13: stores the new string in p.D and calls k() only when the old value was
            // non-null and different. For example, null to "a" gives no call, "a" to "a" gives no
            // call, and "a" to "b" gives one call.
            case 13:
                K0_2 appMeasurement4 = (K0_2) ((E1_2) this.first).a;
                Z_2 p = appMeasurement4.p();
                String str2 = p.D;
                String str3 = (String) this.second;
                boolean z2 = str2 != null && !str2.equals(str3);
                p.D = str3;
                if (z2) {
                    appMeasurement4.p().k();
                    return;
                }
                return;
            // Case 14: sends app-launch data through the service d. With d null, the data is
            // logged as discarded and not retried here.
            case 14:
                h2_2 serviceHandler = (h2_2) this.second;
                S_2 remoteService = serviceHandler.d;
                K0_2 appMeasurement5 = (K0_2) serviceHandler.a;
                if (remoteService == null) {
                    k0_2 loggerFactory2 = appMeasurement5.f;
                    K0_2.k(loggerFactory2);
                    loggerFactory2.f.a("Discarding data. Failed to send app launch");
                    return;
                }
                // When the d1 flag is on, x() runs before p0(). After p0() and m().k(), x() runs
                // again and s() follows. A RemoteException anywhere in the block is only logged.
                try {
                    W2_2 launchInfo = (W2_2) this.first;
                    if (appMeasurement5.d.p(null, N_2.d1)) {
                        serviceHandler.x(remoteService, null, launchInfo);
                    }
                    remoteService.p0(launchInfo);
                    appMeasurement5.m().k();
                    appMeasurement5.d.p(null, N_2.d1);
                    serviceHandler.x(remoteService, null, launchInfo);
                    serviceHandler.s();
                    return;
                } catch (RemoteException e) {
                    k0_2 loggerFactory3 = appMeasurement5.f;
                    K0_2.k(loggerFactory3);
                    loggerFactory3.f.b(e, "Failed to send app launch to the service");
                    return;
                }
            // Case 15: passes owner.b first, then owner.b.u, to the same receiver's N0().
            case 15:
                u4.z_2 owner = (u4.z_2) this.second;
                u4.x_2 inner = owner.b;
                v4.k receiver = (v4.k) this.first;
                receiver.N0(inner);
                receiver.N0(owner.b.u);
                return;
            case 16:
                u4.z_2 owner2 = (u4.z_2) this.second;
                owner2.b.f((Z0_2) this.first);
                return;
            // Any kind other than 0 to 16. Parses the URL and adds a click signal, using d only
            // when the zzmk flag is on and d is non-null, and c otherwise.
            default:
                x3.a_2 jsInterface = (x3.a_2) this.first;
                Uri parse = Uri.parse((String) this.second);
                try {
                    if (((Boolean) n3.s_2.d.c.zzb(zzbdc.zzmk)).booleanValue()) {
                        zzfcs zzfcsVar = jsInterface.d;
                        if (zzfcsVar != null) {
                            parse = zzfcsVar.zza(parse, jsInterface.a, jsInterface.b, null);
                        } else {
                            parse = jsInterface.c.zza(parse, jsInterface.a, jsInterface.b, null);
                        }
                    } else {
                        parse = jsInterface.c.zza(parse, jsInterface.a, jsInterface.b, null);
                    }
                } catch (zzavt e2) {
                    int i2 = X_2.b;
                    r3.l_2.c("Failed to append the click signal to URL: ", e2);
                    m3.q_2.D.h.zzw(e2, "TaggingLibraryJsInterface.recordClick");
                }
                jsInterface.i.zzd(parse.toString(), null, null, null);
                return;
        }
    }

    /**
     * Reversed slot order: obj goes to second and obj2 to first. The boolean only selects this
     * overload; its value is not stored.
     */
    public ActionRunnable(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Fixes kind 4: event goes in first, and startTime, an elapsedRealtime reading, goes in
     * second.
     */
    public ActionRunnable(m3.e_2 owner, zzdsc event, Long startTime) {
        this.kind = 4;
        this.first = event;
        this.second = startTime;
    }

    /**
     * Fixes kind 8. requireNonNull makes a null pending fail here rather than later in run();
     * scheduler is not checked.
     */
    public ActionRunnable(p4.u_2 pending, a1_2 scheduler) {
        this.kind = 8;
        this.first = scheduler;
        Objects.requireNonNull(pending);
        this.second = pending;
    }

    /**
     * Fixes kind 10, with wrapper null-checked at construction.
     */
    public ActionRunnable(X0_2 wrapper, W2_2 appInfo) {
        this.kind = 10;
        this.first = appInfo;
        Objects.requireNonNull(wrapper);
        this.second = wrapper;
    }

    /**
     * Fixes kind 11: the Bundle goes in first and the null-checked eventStore in second.
     */
    public ActionRunnable(E1_2 eventStore, Bundle bundle) {
        this.kind = 11;
        this.first = bundle;
        Objects.requireNonNull(eventStore);
        this.second = eventStore;
    }

    /**
     * Fixes kind 12. The reference goes in first, because fetchIntoReference() locks and notifies
     * on first.
     */
    public ActionRunnable(E1_2 eventStore, AtomicReference reference) {
        this.kind = 12;
        this.first = reference;
        Objects.requireNonNull(eventStore);
        this.second = eventStore;
    }
}
