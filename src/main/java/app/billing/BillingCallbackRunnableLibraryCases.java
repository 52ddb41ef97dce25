// Library-internal cases and inlined library code moved verbatim out of BillingCallbackRunnable (kept lines; not built).
/*
import M3.s_2;

import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import com.google.android.gms.common.internal.q_2;
import com.google.android.gms.internal.ads.zzbul;

import f3.k;

import java.util.Objects;


import n3.L_2;
import n3.W0_2;

import p4.E0_2;
import p4.E1_2;
import p4.K0_2;
import p4.K1_2;
import p4.M_2;
import p4.N2_2;
import p4.N_2;
import p4.O2_2;
import p4.Y2_2;
import p4.j2_2;
import p4.k0_2;
import p4.r0_2;
import p4.u0_2;
import p4.y2_2;
import p4.z0_2;

import parcel.l_2;

import u4.z_2;

import v4.U1_2;
            case 1:
                J1.b_2 flagOwner = (J1.b_2) this.target;
                // The flag is cleared before u() runs, so u() sees the cleared state.
                flagOwner.i = false;
                flagOwner.u();
                return;
            case 2:
                ((s_2) this.target).a("Service disconnected");
                return;
            case 3:
                k adView = (k) this.target;
                try {
                    W0_2 adManager = adView.a;
                    L_2 adService = adManager.i;
                    if (adService != null) {
                        try {
                            adService.zzx();
                            return;
                        } catch (RemoteException e) {
                            l_2.i("#007 Could not call remote method.", e);
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (IllegalStateException e2) {
                    zzbul.zza(adView.getContext()).zzh(e2, "BaseAdView.destroy");
                    return;
                }
            case 4:
                ((r0_2) target).a.K();
                return;
            case 5:
                ((E1_2) target).B();
                return;
            case 6:
                N2_2 controller = (N2_2) target;
                // All steps below must run on the controller's worker thread; b().f() checks this.
                controller.b().f();
                // Each component is created and has h() called before it is stored on the
                // controller, so it is never reachable half set up.
                controller.x = new z0_2(controller);
                p4.s_2 store = new p4.s_2(controller);
                store.h();
                controller.c = store;
                p4.k config = controller.c0();
                E0_2 network = controller.a;
                q_2.i(network);
                config.d = network;
                j2_2 prefs = new j2_2(controller);
                prefs.h();
                controller.v = prefs;
                p4.e_2 engine = new p4.e_2(controller);
                engine.h();
                controller.f = engine;
                K1_2 monitor = new K1_2(controller);
                monitor.h();
                controller.u = monitor;
                y2_2 scheduler = new y2_2(controller);
                scheduler.h();
                controller.e = scheduler;
                controller.d = new r0_2(controller);
                // E and F count started and finished components; a mismatch is only logged and
                // does not stop start-up.
                if (controller.E != controller.F) {
                    controller.a().f.c(controller.E, controller.F, "Not all upload components initialized");
                }
                // Marked fully initialized only after every component field is assigned.
                controller.z.set(true);
                controller.a().A.a("UploadController is now fully initialized");
                controller.b().f();
                p4.s_2 currentStore = controller.c;
                N2_2.R(currentStore);
                currentStore.p();
                p4.s_2 cleanupStore = controller.c;
                N2_2.R(cleanupStore);
                cleanupStore.f();
                cleanupStore.g();
                if (cleanupStore.Q()) {
                    M_2 maxAge = N_2.w0;
                    // A max age of 0 turns the trigger URI cleanup off.
                    if (((Long) maxAge.a((Object) null)).longValue() != 0) {
                        SQLiteDatabase database = cleanupStore.W();
                        K0_2 measurement = (K0_2) cleanupStore.a;
                        // abs() removes rows too far from now in either direction, such as clock
                        // skew into the future. With now 10,000 and max age 3,000, timestamps
                        // 6,000 and 14,000 are deleted and 8,000 is kept.
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.a((Object) null))});
                        if (delete > 0) {
                            k0_2 logger = measurement.f;
                            K0_2.k(logger);
                            logger.A.b(Integer.valueOf(delete), "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The first start time is stored only when none is saved yet, so later runs keep
                // the original value.
                if (controller.v.u.a() == 0) {
                    u0_2 storedTime = controller.v.u;
                    storedTime.b(System.currentTimeMillis());
                }
                controller.K();
                return;
            case 7:
                K0_2 owner = ((Y2_2) target).a;
                K0_2.h(owner.H);
                owner.H.j((Long) N_2.D.a((Object) null));
                return;
                ((z_2) target).b.getClass();

    public BillingCallbackRunnable(z_2 holder, U1_2 source) {
        this.type = 8;
        this.target = holder;
    }

    public BillingCallbackRunnable(r0_2 uploader, boolean flag) {
        this.type = 4;
        this.target = uploader;
    }

    /**
     * Always type 6. A null controller fails here, not later on the worker thread.
     */
/*
    public BillingCallbackRunnable(N2_2 controller, O2_2 config) {
        this.type = 6;
        Objects.requireNonNull(controller);
        this.target = controller;
    }
*/
