// Library-internal cases and inlined library code moved verbatim out of TaskRunnable2 (kept lines; not built).
/*
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.q_2;
import com.google.android.gms.internal.ads.zzgdm;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzin;
import com.google.android.gms.internal.measurement.zzpk;
import com.google.android.gms.internal.measurement.zzql;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import kotlin.Unit;
import p4.D1_2;
import p4.E1_2;
import p4.J0_2;
import p4.J_2;
import p4.K0_2;
import p4.L1_2;
import p4.N2_2;
import p4.N_2;
import p4.U2_2;
import p4.W2_2;
import p4.X0_2;
import p4.Y2_2;
import p4.Z2_2;
import p4.Z_2;
import p4.b1_2;
import p4.c0_2;
import p4.d1_2;
import p4.e1_2;
import p4.h2_2;
import p4.i0_2;
import p4.i1_2;
import p4.k0_2;
import p4.k1_2;
import p4.l1_2;
import p4.n1_2;
import p4.q1_2;
import p4.r2_2;
import p4.s_2;
import p4.u0_2;
import p4.v0_2;
import p4.v_2;
import p4.w0_2;
import p4.x0_2;
import p4.x_2;
import u4.j_2;
import u4.z_2;
            default: {
                // The default branch wraps target as a DataHolder buffer; the finally block below
                // releases it even if the consumer throws, so the buffer does not outlive this
                // call.
                final j_2 buffer = new j_2((DataHolder) this.target);
                try {
                    ((z_2) this.payload).b.e(buffer);
                } finally {
                    buffer.release();
                }
                return;
            }
                return;
            }
            case 10: {
                final m3.q_2 ads = m3.q_2.D;
                final q3.q_2 loader = ads.o;
                final q3.m_2 adsRequest = (q3.m_2) this.target;
                final Context context = adsRequest.a;
                // When f reports the request cannot go ahead, b is called on the same loader with
                // the same arguments instead of handing work to the executor.
                if (!loader.f(context, adsRequest.d, adsRequest.e)) {
                    ads.o.b(context, adsRequest.d, adsRequest.e);
                } else {
                    ((zzgdm) this.payload).execute(new M3.p_2(adsRequest, 6));
                }
                return;
            }
            case 9: {
                final AppMeasurementDynamiteService service = (AppMeasurementDynamiteService) this.payload;
                final U2_2 utils = service.a.v;
                K0_2.i(utils);
                final K0_2 scion = service.a;
                // A null L is treated as false, so an unset flag never unboxes to a
                // NullPointerException.
                utils.R((zzcu) this.target, scion.L != null && scion.L);
                return;
            }
            case 8: {
                final E1_2 store = (E1_2) this.target;
                final Bundle bundle = (Bundle) this.payload;
                final K0_2 scion = (K0_2) store.a;
                Bundle merged;
                // An empty bundle skips merging and replaces the stored defaults outright, which
                // clears them.
                if (!bundle.isEmpty()) {
                    final x0_2 prefs = scion.e;
                    K0_2.i(prefs);
                    // Starts from the previously stored defaults, so keys absent from the new
                    // bundle keep their old values.
                    merged = new Bundle(prefs.L.a());
                    for (final String key : bundle.keySet()) {
                        final Object value = bundle.get(key);
                        // Only String, Long and Double values, or null, are accepted; anything
                        // else is logged and skipped, and n0 decides whether error code 27 is also
                        // reported.
                        if (value != null && !(value instanceof String) && !(value instanceof Long) && !(value instanceof Double)) {
                            K0_2.i(scion.v);
                            if (U2_2.n0(value)) {
                                U2_2.v(store.J, null, 27, null, null, 0);
                            }
                            K0_2.k(scion.f);
                            scion.f.x.c(key, value, "Invalid default event parameter type. Name, value");
                        } else if (U2_2.D(key)) {
                            K0_2.k(scion.f);
                            scion.f.x.b(key, "Invalid default event parameter name. Name");
                        } else if (value == null) {
                            merged.remove(key);
                        } else {
                            K0_2.i(scion.v);
                            // Values go through o0 with a length argument of 500 before being
                            // stored; values it rejects are silently left out.
                            if (scion.v.o0("param", key, 500, value)) {
                                scion.v.u(merged, key, value);
                            }
                        }
                    }
                    K0_2.i(scion.v);
                    final U2_2 configUtils = ((K0_2) scion.d.a).v;
                    K0_2.i(configUtils);
                    // The cap is 100 parameters when the K check passes and 25 otherwise.
                    final int limit = configUtils.K(201500000) ? 100 : 25;
                    if (merged.size() > limit) {
                        int count = 0;
                        // Keeps the first limit keys in sorted order and drops the rest, so the
                        // choice is stable; with limit 25 and 30 keys, the 5 alphabetically last
                        // are removed.
                        for (final String key : new TreeSet<>(merged.keySet())) {
                            if (++count > limit) {
                                merged.remove(key);
                            }
                        }
                        K0_2.i(scion.v);
                        U2_2.v(store.J, null, 26, null, null, 0);
                        K0_2.k(scion.f);
                        scion.f.x.a("Too many default event parameters set. Discarding beyond event parameter limit");
                    }
                } else {
                    merged = bundle;
                }
                final x0_2 prefs = scion.e;
                K0_2.i(prefs);
                // The merged bundle is always persisted, even when the service is not notified
                // below.
                prefs.L.b(merged);
                // An empty bundle is only pushed to the service when the X0 flag is on; otherwise
                // it is stored locally only.
                if (bundle.isEmpty() && !scion.d.p(null, N_2.X0)) {
                    return;
                }
                scion.n().k(merged);
                return;
            }
            case 7: {
                final E1_2 store = ((AppMeasurementDynamiteService) this.payload).a.z;
                K0_2.j(store);
                final N6.f_2 interceptor = (N6.f_2) this.target;
                // f and g run before the interceptor is read and swapped.
                store.f();
                store.g();
                final i1_2 current = store.d;
                // Replacing an existing interceptor with a different one fails the check; setting
                // the same one again, or setting one when none exists, is allowed.
                if (interceptor != current) {
                    q_2.l(current == null, "EventInterceptor already set.");
                }
                store.d = interceptor;
                return;
            }
            case 6: {
                final E1_2 store = (E1_2) this.payload;
                final K0_2 scion = (K0_2) store.a;
                final x0_2 prefs = scion.e;
                K0_2.i(prefs);
                prefs.f();
                prefs.f();
                // Reads the current DMA consent so its source can be compared with the proposed
                // one.
                final v_2 stored = v_2.b(prefs.j().getString("dma_consent_settings", null));
                final v_2 proposed = (v_2) this.target;
                final int proposedSource = proposed.a;
                final k0_2 log = scion.f;
                // The new settings are stored only when l accepts the proposed source against the
                // stored one; otherwise the proposal is logged and dropped.
                if (e1_2.l(proposedSource, stored.a)) {
                    final SharedPreferences.Editor editor = prefs.j().edit();
                    editor.putString("dma_consent_settings", proposed.b);
                    editor.apply();
                    K0_2.k(log);
                    log.A.b(proposed, "Setting DMA consent(FE)");
                    final K0_2 storeScion = (K0_2) store.a;
                    // Two different calls carry the change to the service depending on p(); in the
                    // else branch nothing is sent unless o() holds.
                    if (storeScion.n().p()) {
                        final h2_2 client = storeScion.n();
                        client.f();
                        client.g();
                        client.t(new n1_2(client));
                    } else {
                        final h2_2 client = storeScion.n();
                        client.f();
                        client.g();
                        if (client.o()) {
                            final W2_2 app = client.v(false);
                            client.t(new F6.b1_2(client, app));
                        }
                    }
                } else {
                    K0_2.k(log);
                    log.y.b(proposedSource, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 5: {
                final X0_2 task = (X0_2) this.payload;
                // z() runs on the task's uploader before any of its state is read or changed.
                task.a.z();
                final N2_2 uploader = task.a;
                // Copies L into a fresh M list instead of sharing it, so later changes to either
                // list do not affect the other.
                if (uploader.L != null) {
                    (uploader.M = new ArrayList<>()).addAll(uploader.L);
                }
                final s_2 storage = uploader.c;
                N2_2.R(storage);
                final K0_2 storageScion = (K0_2) storage.a;
                final W2_2 app = (W2_2) this.target;
                final String appId = app.a;
                final String[] selectionArgs = { appId };
                // The app id must be non-null and non-empty before any rows are deleted.
                q_2.i(appId);
                q_2.f(appId);
                storage.f();
                storage.g();
                try {
                    final SQLiteDatabase database = storage.W();
                    // Sums the rows deleted from every per-app table; a SQLiteException part way
                    // through leaves earlier deletes in place and skips the success log.
                    int deleted = database.delete("apps", "app_id=?", selectionArgs)
                            + database.delete("events", "app_id=?", selectionArgs)
                            + database.delete("events_snapshot", "app_id=?", selectionArgs)
                            + database.delete("user_attributes", "app_id=?", selectionArgs)
                            + database.delete("conditional_properties", "app_id=?", selectionArgs)
                            + database.delete("raw_events", "app_id=?", selectionArgs)
                            + database.delete("raw_events_metadata", "app_id=?", selectionArgs)
                            + database.delete("queue", "app_id=?", selectionArgs)
                            + database.delete("audience_filter_values", "app_id=?", selectionArgs)
                            + database.delete("main_event_params", "app_id=?", selectionArgs)
                            + database.delete("default_event_params", "app_id=?", selectionArgs)
                            + database.delete("trigger_uris", "app_id=?", selectionArgs)
                            + database.delete("upload_queue", "app_id=?", selectionArgs);
                    zzpk.zza();
                    // The no_data_mode_events table is only cleared when the j1 flag is on.
                    if (storageScion.d.p(null, N_2.j1)) {
                        deleted += database.delete("no_data_mode_events", "app_id=?", selectionArgs);
                    }
                    // Logs only when something was actually removed.
                    if (deleted > 0) {
                        final k0_2 log = storageScion.f;
                        K0_2.k(log);
                        log.A.c(appId, deleted, "Reset analytics data. app, records");
                    }
                } catch (SQLiteException e) {
                    final k0_2 log = storageScion.f;
                    K0_2.k(log);
                    log.f.c(k0_2.n(appId), e, "Error resetting analytics data. appId, error");
                }
                // Only apps with u set have V called on them again after the reset.
                if (app.u) {
                    uploader.V(app);
                }
                return;
            }
            case 4: {
                final X0_2 task = (X0_2) this.payload;
                task.a.z();
                final p4.h_2 uploadRequest = (p4.h_2) this.target;
                final Object result = uploadRequest.c.N0();
                final N2_2 uploader = task.a;
                // The N0 result chooses the uploader call: X when it is null, W otherwise; both
                // are skipped when the app id has no stored app.
                if (result == null) {
                    final String appId = uploadRequest.a;
                    q_2.i(appId);
                    final W2_2 app = uploader.N(appId);
                    if (app != null) {
                        uploader.X(uploadRequest, app);
                    }
                } else {
                    final String appId = uploadRequest.a;
                    q_2.i(appId);
                    final W2_2 app = uploader.N(appId);
                    if (app != null) {
                        uploader.W(uploadRequest, app);
                    }
                }
                return;
            }
            case 3: {
                final K0_2 scion = (K0_2) this.payload;
                final J0_2 worker = scion.s;
                K0_2.k(worker);
                // f() runs on the worker before any component is created or started.
                worker.f();
                final p4.k config = scion.d;
                final x_2 stateComponent = new x_2(scion);
                stateComponent.i();
                scion.F = stateComponent;
                final k1_2 params = (k1_2) this.target;
                final zzdd initParams = params.d;
                // A missing init parameter object counts as 0 for the identity component.
                final long initValue = initParams == null ? 0L : initParams.zza;
                final long paramsValue = params.c;
                final Z_2 identity = new Z_2(scion, paramsValue, initValue);
                identity.h();
                scion.G = identity;
                final c0_2 dataComponent = new c0_2(scion);
                dataComponent.h();
                scion.D = dataComponent;
                final h2_2 serviceClient = new h2_2(scion);
                serviceClient.h();
                scion.E = serviceClient;

                final U2_2 utils = scion.v;
                // Each component refuses a second start through its b flag, so this task must run
                // at most once per scion.
                if (utils.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.f();
                final Random random = new SecureRandom();
                // A zero id is rejected and drawn once more; if the second draw is also zero, a
                // warning is logged but zero is still stored.
                long randomId = random.nextLong();
                if (randomId == 0L) {
                    randomId = random.nextLong();
                    if (randomId == 0L) {
                        final k0_2 utilsLog = ((K0_2) utils.a).f;
                        K0_2.k(utilsLog);
                        utilsLog.v.a("Utils falling back to Random for random id");
                    }
                }
                utils.d.set(randomId);
                final K0_2 utilsScion = (K0_2) utils.a;
                // Every component that starts bumps P; the count is compared with N near the end
                // to detect components that were skipped.
                utilsScion.P.incrementAndGet();
                utils.b = true;

                final x0_2 prefs = scion.e;
                if (prefs.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                prefs.c = ((K0_2) prefs.a).a.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                // has_been_opened is read first and then set, so E is true only when this is not
                // the first launch.
                prefs.E = prefs.c.getBoolean("has_been_opened", false);
                if (!prefs.E) {
                    final SharedPreferences.Editor editor = prefs.c.edit();
                    editor.putBoolean("has_been_opened", true);
                    editor.apply();
                }
                // Negative configured values are clamped to zero.
                final long maxValue = Math.max(0L, ((Long) N_2.d.a(null)).longValue());
                prefs.e = new v0_2(prefs, maxValue);
                ((K0_2) prefs.a).P.incrementAndGet();
                prefs.b = true;

                final Z_2 appIdentity = scion.G;
                if (appIdentity.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                final K0_2 identityScion = (K0_2) appIdentity.a;
                final k0_2 identityLog = identityScion.f;
                K0_2.k(identityLog);
                identityLog.A.c(appIdentity.w, appIdentity.v, "sdkVersion bundled with app, dynamiteVersion");
                final Context appContext = identityScion.a;
                final String packageName = appContext.getPackageName();
                final PackageManager packageManager = appContext.getPackageManager();
                // The installer defaults to "unknown"; null becomes "manual_install" and the Play
                // Store package becomes the empty string.
                String installer = "unknown";
                int versionCode;
                String versionName;
                String appName;
                if (packageManager == null) {
                    K0_2.k(identityLog);
                    identityLog.f.b(k0_2.n(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                    // Integer.MIN_VALUE marks a version code that could not be read.
                    versionCode = Integer.MIN_VALUE;
                    versionName = "Unknown";
                    appName = "Unknown";
                } else {
                    versionName = "Unknown";
                    try {
                        installer = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e) {
                        K0_2.k(identityLog);
                        identityLog.f.b(k0_2.n(packageName), "Error retrieving app installer package name. appId");
                    }
                    if (installer == null) {
                        installer = "manual_install";
                    } else if ("com.android.vending".equals(installer)) {
                        installer = "";
                    }
                    appName = "Unknown";
                    try {
                        final PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                        if (packageInfo != null) {
                            final CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            if (!TextUtils.isEmpty(label)) {
                                appName = label.toString();
                            } else {
                                appName = "Unknown";
                            }
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        } else {
                            versionCode = Integer.MIN_VALUE;
                            versionName = "Unknown";
                            appName = "Unknown";
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        K0_2.k(identityLog);
                        // The package-not-found path keeps whatever versionName and appName were
                        // set before the failure.
                        identityLog.f.c(k0_2.n(packageName), appName, "Error retrieving package info. appId, appName");
                        versionCode = Integer.MIN_VALUE;
                    }
                }
                appIdentity.c = packageName;
                appIdentity.f = installer;
                appIdentity.d = versionName;
                appIdentity.e = versionCode;
                appIdentity.s = appName;
                appIdentity.u = 0L;
                // The state code only selects a log message here; the default branch also logs an
                // invalid-state error.
                final int state = identityScion.f();
                switch (state) {
                    case 0:
                        K0_2.k(identityLog);
                        identityLog.A.a("App measurement collection enabled");
                        break;
                    case 1:
                        K0_2.k(identityLog);
                        identityLog.y.a("App measurement deactivated via the manifest");
                        break;
                    case 3:
                        K0_2.k(identityLog);
                        identityLog.y.a("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                        break;
                    case 4:
                        K0_2.k(identityLog);
                        identityLog.y.a("App measurement disabled via the manifest");
                        break;
                    case 6:
                        K0_2.k(identityLog);
                        identityLog.x.a("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        break;
                    case 7:
                        K0_2.k(identityLog);
                        identityLog.y.a("App measurement disabled via the global data collection setting");
                        break;
                    case 8:
                        K0_2.k(identityLog);
                        identityLog.y.a("App measurement disabled due to denied storage consent");
                        break;
                    default:
                        K0_2.k(identityLog);
                        identityLog.y.a("App measurement disabled");
                        K0_2.k(identityLog);
                        identityLog.s.a("Invalid scion state in identity");
                        break;
                }
                // The empty string is kept when the id lookup throws or returns empty.
                appIdentity.A = "";
                try {
                    final String googleAppId = J_2.d(appContext, identityScion.C);
                    appIdentity.A = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
                    if (state == 0) {
                        K0_2.k(identityLog);
                        identityLog.A.c(appIdentity.c, appIdentity.A, "App measurement enabled for app package, google app id");
                    }
                } catch (IllegalStateException e) {
                    K0_2.k(identityLog);
                    identityLog.f.c(k0_2.n(packageName), e, "Fetching Google App Id failed with exception. appId");
                }

                List<String> safelisted = null;
                appIdentity.x = null;
                final p4.k identityConfig = identityScion.d;
                q_2.f("analytics.safelisted_events");
                final BaseBundle metadata = identityConfig.q();
                final K0_2 configScion = (K0_2) identityConfig.a;
                Integer resourceId;
                // The safelist comes from a string-array resource whose id is in the manifest
                // metadata; a null bundle or a missing key leaves it absent.
                if (metadata == null) {
                    final k0_2 configLog = configScion.f;
                    K0_2.k(configLog);
                    configLog.f.a("Failed to load metadata: Metadata bundle is null");
                    resourceId = null;
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    resourceId = metadata.getInt("analytics.safelisted_events");
                } else {
                    resourceId = null;
                }
                if (resourceId != null) {
                    try {
                        final String[] stringArray = configScion.a.getResources().getStringArray(resourceId);
                        if (stringArray != null) {
                            safelisted = Arrays.asList(stringArray);
                        }
                    } catch (Resources.NotFoundException e) {
                        final k0_2 configLog = configScion.f;
                        K0_2.k(configLog);
                        configLog.f.b(e, "Failed to load string array from metadata: resource not found");
                    }
                }
                // The safelist is only kept when it is absent or every entry is a valid event name.
                boolean safelistValid = true;
                if (safelisted != null) {
                    // An empty list is ignored rather than used to block every event.
                    if (safelisted.isEmpty()) {
                        K0_2.k(identityLog);
                        identityLog.x.a("Safelisted event list is empty. Ignoring");
                        safelistValid = false;
                    } else {
                        for (final String event : safelisted) {
                            final U2_2 eventUtils = identityScion.v;
                            K0_2.i(eventUtils);
                            if (!eventUtils.g0("safelisted event", event)) {
                                safelistValid = false;
                                break;
                            }
                        }
                    }
                }
                if (safelistValid) {
                    appIdentity.x = safelisted;
                }
                if (packageManager != null) {
                    // z is 0 without a PackageManager and otherwise set from X3.b_2.l.
                    appIdentity.z = X3.b_2.l(appContext) ? 1 : 0;
                } else {
                    appIdentity.z = 0;
                }
                ((K0_2) appIdentity.a).P.incrementAndGet();
                appIdentity.b = true;

                // The job component is started last, so it exists before H is read below.
                final L1_2 jobs = new L1_2(scion);
                jobs.h();
                scion.H = jobs;
                if (jobs.b) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                jobs.c = (JobScheduler) ((K0_2) jobs.a).a.getSystemService("jobscheduler");
                ((K0_2) jobs.a).P.incrementAndGet();
                jobs.b = true;

                final k0_2 logger = scion.f;
                K0_2.k(logger);
                config.k();
                final i0_2 infoLog = logger.y;
                infoLog.b(130000L, "App measurement initialized, version");
                K0_2.k(logger);
                infoLog.a("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                final String debugAppId = identity.l();
                if (utils.F(debugAppId, config.c)) {
                    K0_2.k(logger);
                    infoLog.a("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                } else {
                    K0_2.k(logger);
                    infoLog.a("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                            .concat(String.valueOf(debugAppId)));
                }
                K0_2.k(logger);
                final i0_2 debugLog = logger.z;
                debugLog.a("Debug-level message logging enabled");
                final int expectedCount = scion.N;
                final int initializedCount = scion.P.get();
                final i0_2 errorLog = logger.f;
                // A mismatch is only logged; startup still carries on.
                if (expectedCount != initializedCount) {
                    K0_2.k(logger);
                    errorLog.c(scion.N, scion.P.get(), "Not all components initialized");
                }
                scion.I = true;
                final J0_2 scionWorker = scion.s;
                K0_2.k(scionWorker);
                scionWorker.f();
                K0_2.h(scion.H);
                final zzin uploadState = scion.H.k();
                zzql.zza();
                final boolean triggerFlag = config.p(null, N_2.R0);
                final boolean uploadEligible = uploadState == zzin.CLIENT_UPLOAD_ELIGIBLE;
                boolean registerReceiver = false;
                if (triggerFlag) {
                    utils.f();
                    if (utils.A() == 1L) {
                        registerReceiver = true;
                    }
                }
                // The broadcast receiver is registered when the R0 flag is on and A() returns 1,
                // or when client upload is eligible; only the second case also schedules upload
                // work.
                if (registerReceiver || uploadEligible) {
                    utils.f();
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    final Y2_2 receiver = new Y2_2(utilsScion);
                    K.a_2.registerReceiver(utilsScion.a, receiver, filter, 2);
                    final k0_2 receiverLog = utilsScion.f;
                    K0_2.k(receiverLog);
                    receiverLog.z.a("Registered app receiver");
                    if (uploadEligible) {
                        K0_2.h(scion.H);
                        scion.H.j((Long) N_2.C.a(null));
                    }
                }

                e1_2 consent = prefs.m();
                final b1_2 adStorage = config.u("google_analytics_default_allow_ad_storage", false);
                final b1_2 analyticsStorage = config.u("google_analytics_default_allow_analytics_storage", false);
                final b1_2 uninitialized = b1_2.UNINITIALIZED;
                final d1_2 analyticsType = d1_2.ANALYTICS_STORAGE;
                final E1_2 store = scion.z;
                e1_2 defaultConsent;
                // Manifest consent defaults are applied at source -10 only if at least one is set
                // and the stored source is not of higher precedence.
                if ((adStorage != uninitialized || analyticsStorage != uninitialized)
                        && e1_2.l(-10, prefs.j().getInt("consent_source", 100))) {
                    final EnumMap<d1_2, b1_2> map = new EnumMap<>(d1_2.class);
                    map.put(d1_2.AD_STORAGE, adStorage);
                    map.put(analyticsType, analyticsStorage);
                    defaultConsent = new e1_2(map, -10);
                } else {
                    if (!TextUtils.isEmpty(scion.p().m())) {
                        final int source = consent.b;
                        // With a Google app id present, stored consent from sources 0, 10, 30 or
                        // 40 is reset to source -10 without storing it.
                        if (source == 0 || source == 30 || source == 10 || source == 40) {
                            K0_2.j(store);
                            store.A(new e1_2(-10), false);
                        }
                    }
                    defaultConsent = null;
                }
                if (defaultConsent != null) {
                    K0_2.j(store);
                    store.A(defaultConsent, true);
                    consent = defaultConsent;
                }
                K0_2.j(store);
                store.j(consent);
                prefs.f();
                final int dmaSource = v_2.b(prefs.j().getString("dma_consent_settings", null)).a;
                final b1_2 adPersonalization = config.u("google_analytics_default_allow_ad_personalization_signals", true);
                final i0_2 verboseLog = logger.A;
                if (adPersonalization != uninitialized) {
                    K0_2.k(logger);
                    verboseLog.b(adPersonalization, "Default ad personalization consent from Manifest");
                }
                final b1_2 adUserData = config.u("google_analytics_default_allow_ad_user_data", true);
                // For ad user data, a manifest default wins first, then a reset of sources 0 or
                // 30, and only with no app id are the init-bundle values at source 30 used.
                if (adUserData != uninitialized && e1_2.l(-10, dmaSource)) {
                    K0_2.j(store);
                    final EnumMap<d1_2, b1_2> map = new EnumMap<>(d1_2.class);
                    map.put(d1_2.AD_USER_DATA, adUserData);
                    store.z(new v_2(map, -10, null, null), true);
                } else if (!TextUtils.isEmpty(scion.p().m()) && (dmaSource == 0 || dmaSource == 30)) {
                    K0_2.j(store);
                    store.z(new v_2(-10, null, null, null), true);
                } else if (TextUtils.isEmpty(scion.p().m())) {
                    if (initParams != null) {
                        final Bundle consentBundle = initParams.zzd;
                        if (consentBundle != null && e1_2.l(30, dmaSource)) {
                            final v_2 dma = v_2.c(30, consentBundle);
                            boolean anySet = false;
                            // The init-bundle DMA settings are only applied when at least one
                            // status is set.
                            for (final Object status : dma.e.values()) {
                                if (status != uninitialized) {
                                    anySet = true;
                                    break;
                                }
                            }
                            if (anySet) {
                                K0_2.j(store);
                                store.z(dma, true);
                            }
                        }
                    }
                }

                final Boolean tcfEnabled = config.r("google_analytics_tcf_data_enabled");
                final K0_2 storeScion = (K0_2) store.a;
                // A missing TCF flag counts as enabled.
                if (tcfEnabled == null || tcfEnabled) {
                    K0_2.k(logger);
                    debugLog.a("TCF client enabled.");
                    K0_2.j(store);
                    store.f();
                    final k0_2 storeLog = storeScion.f;
                    K0_2.k(storeLog);
                    storeLog.z.a("Register tcfPrefChangeListener.");
                    // The listener is created once and reused, so repeated registration does not
                    // duplicate objects.
                    if (store.H == null) {
                        store.I = new q1_2(store, storeScion);
                        store.H = new D1_2(store);
                    }
                    final x0_2 storePrefs = storeScion.e;
                    K0_2.i(storePrefs);
                    storePrefs.k().registerOnSharedPreferenceChangeListener(store.H);
                    K0_2.j(store);
                    store.l();
                }

                final u0_2 firstOpen = prefs.f;
                final long firstOpenTime = firstOpen.a();
                final long startTime = scion.Q;
                // A zero first-open time means none was stored yet, so this start time becomes the
                // first open.
                if (firstOpenTime == 0L) {
                    K0_2.k(logger);
                    verboseLog.b(startTime, "Persisting first open");
                    firstOpen.b(startTime);
                }
                K0_2.j(store);
                final Z2_2 consentSync = store.E;
                if (consentSync.c() && consentSync.b()) {
                    final x0_2 syncPrefs = consentSync.a.e;
                    K0_2.i(syncPrefs);
                    syncPrefs.J.b(null);
                }

                if (!scion.g()) {
                    if (scion.d()) {
                        if (!utils.C("android.permission.INTERNET")) {
                            K0_2.k(logger);
                            errorLog.a("App is missing INTERNET permission");
                        }
                        if (!utils.C("android.permission.ACCESS_NETWORK_STATE")) {
                            K0_2.k(logger);
                            errorLog.a("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        final Context scionContext = scion.a;
                        if (!X3.d_2.a(scionContext).d() && !config.i()) {
                            if (!U2_2.V(scionContext)) {
                                K0_2.k(logger);
                                errorLog.a("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!U2_2.y(scionContext)) {
                                K0_2.k(logger);
                                errorLog.a("AppMeasurementService not registered/enabled");
                            }
                        }
                        K0_2.k(logger);
                        errorLog.a("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    final boolean noAppId = TextUtils.isEmpty(scion.p().m());
                    final w0_2 storedId = prefs.s;
                    if (!noAppId) {
                        final String appId = scion.p().m();
                        prefs.f();
                        final String storedAppId = prefs.j().getString("gmp_app_id", null);
                        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(storedAppId)) {
                            q_2.i(appId);
                            // A change of app id wipes all prefs except measurement_enabled,
                            // resets stored data and restarts first open.
                            if (!appId.equals(storedAppId)) {
                                K0_2.k(logger);
                                infoLog.a("Rechecking which service to use due to a GMP App Id change");
                                prefs.f();
                                prefs.f();
                                Boolean measurementEnabled;
                                if (prefs.j().contains("measurement_enabled")) {
                                    measurementEnabled = prefs.j().getBoolean("measurement_enabled", true);
                                } else {
                                    measurementEnabled = null;
                                }
                                final SharedPreferences.Editor editor = prefs.j().edit();
                                editor.clear();
                                editor.apply();
                                if (measurementEnabled != null) {
                                    prefs.f();
                                    final SharedPreferences.Editor editor2 = prefs.j().edit();
                                    editor2.putBoolean("measurement_enabled", measurementEnabled);
                                    editor2.apply();
                                }
                                scion.m().j();
                                scion.E.n();
                                scion.E.l();
                                firstOpen.b(startTime);
                                storedId.b(null);
                            }
                        }
                        final String currentAppId = scion.p().m();
                        prefs.f();
                        final SharedPreferences.Editor editor = prefs.j().edit();
                        editor.putString("gmp_app_id", currentAppId);
                        editor.apply();
                    }
                    // The stored id is cleared when analytics storage is not granted.
                    if (!prefs.m().i(analyticsType)) {
                        storedId.b(null);
                    }
                    K0_2.j(store);
                    final String storedValue = storedId.a();
                    store.s.set(storedValue);
                    try {
                        utilsScion.a.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException e) {
                        // Without the remote config class on the classpath, any leftover rollouts
                        // are cleared.
                        final w0_2 rollouts = prefs.I;
                        if (!TextUtils.isEmpty(rollouts.a())) {
                            K0_2.k(logger);
                            logger.v.a("Remote config removed with active feature rollouts");
                            rollouts.b(null);
                        }
                    }
                    if (!TextUtils.isEmpty(scion.p().m())) {
                        final boolean enabled = scion.d();
                        final SharedPreferences deferredPrefs = prefs.c;
                        // The deferred collection flag is written only if it was never stored and
                        // s() is false.
                        if ((deferredPrefs == null || !deferredPrefs.contains("deferred_analytics_collection")) && !config.s()) {
                            prefs.o(!enabled);
                        }
                        if (enabled) {
                            K0_2.j(store);
                            store.r();
                        }
                        final r2_2 sessionComponent = scion.u;
                        K0_2.j(sessionComponent);
                        sessionComponent.e.a();
                        scion.n().j(new AtomicReference<>());
                        scion.n().k(prefs.L.a());
                    }
                }

                zzql.zza();
                if (config.p(null, N_2.R0)) {
                    utils.f();
                    if (utils.A() == 1L) {
                        // Example: a y0 value of 30 gives 30000 to 34999 ms after boot; the delay
                        // never goes below 500 ms.
                        final long bootDelay = ((Integer) N_2.y0.a(null)).intValue() * 1000L + new Random().nextInt(5000);
                        final long delay = Math.max(500L, bootDelay - SystemClock.elapsedRealtime());
                        if (delay > 500L) {
                            K0_2.k(logger);
                            verboseLog.b(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }
                        K0_2.j(store);
                        store.f();
                        if (store.y == null) {
                            store.y = new l1_2(store, storeScion);
                        }
                        store.y.b(delay);
                    }
                }
                // Set last, after all startup work is done.
                prefs.B.b(true);
                return;
            }
            case 2: {
                final ListenerHolder holder = (ListenerHolder) this.target;
                final ListenerHolder.Notifier notifier = (ListenerHolder.Notifier) this.payload;
                final Object listener = holder.b;
                // A missing listener counts as a failed notify.
                if (listener == null) {
                    notifier.onNotifyListenerFailed();
                } else {
                    try {
                        notifier.notifyListener(listener);
                    } catch (RuntimeException e) {
                        notifier.onNotifyListenerFailed();
                        throw e;
                    }
                }
                return;
            }
            case 1: {
                ((T8.l_2) this.target).B((U8.d_2) this.payload, Unit.INSTANCE);

    public TaskRunnable2(final K0_2 scion, final k1_2 params) {
        this.kind = 3;
        this.target = params;
        this.payload = scion;
    }

    public TaskRunnable2(final X0_2 task, final W2_2 app) {
        this.kind = 5;
        this.target = app;
        this.payload = task;
    }

    public TaskRunnable2(final E1_2 store, final v_2 consent) {
        this.kind = 6;
        this.target = consent;
        this.payload = store;
    }
*/
