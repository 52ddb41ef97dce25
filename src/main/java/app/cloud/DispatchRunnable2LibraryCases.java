// DispatchRunnable2's library-internal kinds 1-9 and default (font loading, ads, measurement, AdMob preferences): their imports, constructors and cases.
/*
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.util.Log;
import android.view.View;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbzk;
import java.util.Objects;
import java.util.ArrayList;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;
import p4.N2_2;
import p4.W2_2;
import p4.g2_2;
import p4.h2_2;
import p4.m2_2;
    /**
     * Always builds kind 8, which queues the task on the service; the dispatcher is only
     * null-checked and is not stored.
     * /
    public DispatchRunnable2(m2_2 dispatcher, N2_2 service, Runnable task) {
        this.kind = 8;
        this.payload = service;
        this.target = task;
        Objects.requireNonNull(dispatcher);
    }

    /**
     * Always builds kind 6; the handler is null-checked before being stored as the target.
     * /
    public DispatchRunnable2(h2_2 handler, W2_2 request) {
        this.kind = 6;
        this.payload = request;
        Objects.requireNonNull(handler);
        this.target = handler;
    }


    /**
     * Runs as kind 9: target must be a Context and payload the manager whose fields are filled
     * from the "admob" preferences file.
     * /
    private final void initializeSharedPreferences() {
        SharedPreferences sharedPreferences;
        Object lock;
        long lastUpdateMs;

        Context context = (Context) this.target;
        q3.a0_2 manager = (q3.a0_2) this.payload;
        sharedPreferences = context.getSharedPreferences("admob", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        try {
            // All reads happen under the manager's lock, so other threads never see the fields
            // half loaded.
            lock = manager.a;
            synchronized (lock) {
                manager.f = sharedPreferences;
                manager.g = edit;
                NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                // Each read falls back to the field's current value, so keys that are absent leave
                // the defaults unchanged.
                manager.h = manager.f.getBoolean("use_https", manager.h);
                manager.u = manager.f.getBoolean("content_url_opted_out", manager.u);
                manager.i = manager.f.getString("content_url_hashes", manager.i);
                manager.k = manager.f.getBoolean("gad_idless", manager.k);
                manager.v = manager.f.getBoolean("content_vertical_opted_out", manager.v);
                manager.j = manager.f.getString("content_vertical_hashes", manager.j);
                manager.r = manager.f.getInt("version_code", manager.r);
                // When both flags are set, stored app settings are dropped and replaced with an
                // empty entry at time 0.
                if (((Boolean) zzbeu.zzg.zze()).booleanValue() && n3.s_2.d.c.zze()) {
                    manager.n = new zzbzk("", 0L);
                } else {
                    String string = manager.f.getString("app_settings_json", manager.n.zzc());
                    lastUpdateMs = manager.f.getLong("app_settings_last_update_ms", manager.n.zza());
                    manager.n = new zzbzk(string, lastUpdateMs);
                }
                manager.o = manager.f.getLong("app_last_background_time_ms", manager.o);
                manager.q = manager.f.getInt("request_in_session_count", manager.q);
                manager.p = manager.f.getLong("first_ad_req_time_ms", manager.p);
                manager.s = manager.f.getStringSet("never_pool_slots", manager.s);
                manager.w = manager.f.getString("display_cutout", manager.w);
                manager.B = manager.f.getInt("app_measurement_npa", manager.B);
                manager.C = manager.f.getInt("sd_app_measure_npa", manager.C);
                manager.D = manager.f.getLong("sd_app_measure_npa_ts", manager.D);
                manager.x = manager.f.getString("inspector_info", manager.x);
                manager.y = manager.f.getBoolean("linked_device", manager.y);
                manager.z = manager.f.getString("linked_ad_unit", manager.z);
                manager.A = manager.f.getString("inspector_ui_storage", manager.A);
                manager.l = manager.f.getString("IABTCF_TCString", manager.l);
                manager.m = manager.f.getInt("gad_has_consent_for_cookies", manager.m);
                try {
                    // Bad JSON is logged and leaves t unchanged; it does not abort the rest of the
                    // load.
                    manager.t = new JSONObject(manager.f.getString("native_advanced_settings", "{}"));
                } catch (JSONException e) {
                    int ignored = q3.X_2.b;
                    r3.l_2.h("Could not convert native advanced settings to json object", e);
                }
                manager.p();
            }
        } catch (Throwable th) {
            m3.q_2.D.h.zzw(th, "AdSharedPreferenceManagerImpl.initializeOnBackgroundThread");
            q3.X_2.l("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", th);
        }
    }


            case 1:
                M.f_2.c_2 fontCallback = ((N.e_2.a_2) this.payload).c;
                // A missing callback is allowed and simply skips delivery of the font.
                if (fontCallback != null) {
                    fontCallback.c((Typeface) this.target);
                }
                return;
            case 2:
                s4.l_2 signInResponse = (s4.l_2) this.payload;
                N3.b_2 connectionResult = signInResponse.b;
                boolean signInSucceeded = connectionResult.O0();
                com.google.android.gms.common.api.internal.y0_2 coordinator = (com.google.android.gms.common.api.internal.y0_2) this.target;
                if (signInSucceeded) {
                    com.google.android.gms.common.internal.M_2 resolveResponse = signInResponse.c;
                    com.google.android.gms.common.internal.q_2.i(resolveResponse);
                    N3.b_2 resolveResult = resolveResponse.c;
                    if (resolveResult.O0()) {
                        com.google.android.gms.common.api.internal.h0_2 connection = coordinator.s;
                        com.google.android.gms.common.internal.j_2 accountAccessor = null;
                        IBinder iBinder = resolveResponse.b;
                        if (iBinder != null) {
                            int ignoredStub = com.google.android.gms.common.internal.j_2.a_2.a;
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof com.google.android.gms.common.internal.j_2) {
                                accountAccessor = (com.google.android.gms.common.internal.j_2) queryLocalInterface;
                            } else {
                                accountAccessor = new com.google.android.gms.common.internal.p0_2(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                            }
                        }
                        connection.getClass();
                        Set scopes;
                        // A null accessor or null scope set counts as a failed sign-in and is
                        // reported with result code 4.
                        if (accountAccessor == null || (scopes = coordinator.d) == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            connection.b(new N3.b_2(4));
                        } else {
                            connection.c = accountAccessor;
                            connection.d = scopes;
                            // The remote service is requested now only if the connection flag is
                            // already set; otherwise accessor and scopes are just stored.
                            if (connection.e) {
                                connection.a.getRemoteService(accountAccessor, scopes);
                            }
                        }
                    } else {
                        String valueOf = String.valueOf(resolveResult);
                        StringBuilder sb = new StringBuilder("Sign-in succeeded with resolve account failure: ".length() + valueOf.length());
                        sb.append("Sign-in succeeded with resolve account failure: ");
                        sb.append(valueOf);
                        String message = sb.toString();
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", message, exc);
                        coordinator.s.b(resolveResult);
                        coordinator.f.disconnect();
                        // Returns early because this branch already disconnects; falling through
                        // would disconnect a second time.
                        return;
                    }
                } else {
                    coordinator.s.b(connectionResult);
                }
                // Every sign-in outcome ends with a disconnect.
                coordinator.f.disconnect();
                return;
            case 3:
                f3.f_2 adLoader = (f3.f_2) this.payload;
                n3.U0_2 adRequest = (n3.U0_2) this.target;
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    adLoader.b.zzg(n3.C1_2.a(adLoader.a, adRequest));
                } catch (RemoteException e) {
                    r3.l_2.e("Failed to load ad.", e);
                }
                return;
            case 4:
                View view = (View) Y3.c_2.d1((Y3.b_2) this.target);
                ((n3.W0_2) this.payload).l.addView(view);
                return;
            case 5:
                o2.b_2 cacheDispatcher = (o2.b_2) this.target;
                try {
                    cacheDispatcher.b.put((o2.h_2) this.payload);
                    return;
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag so the owning thread can still see the
                    // interruption after the put was abandoned.
                    Thread.currentThread().interrupt();
                    return;
                }
            case 6:
                h2_2 serviceHandler = (h2_2) this.target;
                p4.S_2 service = serviceHandler.d;
                p4.K0_2 measurement = (p4.K0_2) serviceHandler.a;
                // With no bound service, consent settings are logged as failed and dropped, not
                // queued.
                if (service == null) {
                    p4.k0_2 logger = measurement.f;
                    p4.K0_2.k(logger);
                    logger.f.a("Failed to send consent settings to service");
                    return;
                }
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    service.H0((W2_2) this.payload);
                    // Runs only after the settings were delivered without a RemoteException.
                    serviceHandler.s();
                    return;
                } catch (RemoteException e) {
                    p4.k0_2 errorLogger = measurement.f;
                    p4.K0_2.k(errorLogger);
                    errorLogger.f.b(e, "Failed to send consent settings to the service");
                    return;
                }
            case 7:
                g2_2 connection = (g2_2) this.target;
                synchronized (connection) {
                    // Clears the pending flag under the connection's lock before the handler is
                    // checked.
                    connection.a = false;
                    h2_2 connectedHandler = connection.c;
                    // If w() returns true the new service is ignored; only otherwise is it
                    // installed, followed by s() and u().
                    if (!connectedHandler.w()) {
                        p4.k0_2 connectionLogger = ((p4.K0_2) connectedHandler.a).f;
                        p4.K0_2.k(connectionLogger);
                        connectionLogger.A.a("Connected to service");
                        p4.S_2 connectedService = (p4.S_2) this.payload;
                        connectedHandler.f();
                        connectedHandler.d = connectedService;
                        connectedHandler.s();
                        connectedHandler.u();
                        return;
                    }
                    return;
                }
            case 8:
                N2_2 measurementService = (N2_2) this.payload;
                measurementService.z();
                measurementService.b().f();
                // The pending task list is created lazily, on first use.
                if (measurementService.C == null) {
                    measurementService.C = new ArrayList();
                }
                measurementService.C.add((Runnable) this.target);
                measurementService.p();
                return;
            case 9:
                initializeSharedPreferences();
                return;
            default:
                ((u.g_2) this.target).b_5.onUnminimized((Bundle) this.payload);
                return;

*/
