// Library-internal cases and inlined library code moved verbatim out of BillingTaskRunnable (kept lines; not built).
/*
import M3.p_2;
import M3.s_2;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import f3.k;

import m8.k0_2;

import n3.L_2;
import n3.W0_2;

import parcel.l_2;

import u4.z_2;

import v4.g_2;
            case 1:
                s_2 client = (s_2) this.target;
                synchronized (client) {
                    // The timeout message is reported only while the client is still in state 1; a
                    // bind that already finished or failed is left alone.
                    if (client.a == 1) {
                        client.a("Timed out while binding");
                    }
                }
                return;
            case 2:
                ((BaseTransientBottomBar) target).c();
                return;
            case 3:
                k adView = (k) this.target;
                try {
                    W0_2 adManager = adView.a;
                    L_2 adService = adManager.i;
                    if (adService != null) {
                        try {
                            adService.zzB();
                            return;
                        } catch (RemoteException e) {
                            l_2.i("#007 Could not call remote method.", e);
                            return;
                        }
                    }
                    return;
                } catch (IllegalStateException e2) {
                    zzbul.zza(adView.getContext()).zzh(e2, "BaseAdView.resume");
                    return;
                }
            case 4:
                k0_2 owner = (k0_2) this.target;
                // The W flag makes H run at most once per owner, even if this task is posted
                // several times.
                if (!owner.W) {
                    owner.W = true;
                    k0_2.H(owner);
                    return;
                }
                return;
            case 5:
                ((z_2) target).b.getClass();
                return;
                x3.L_2 source = (x3.L_2) this.target;
                p_2 task = new p_2(source, 7);
                source.c.execute(task);

    /**
     * Always type 5; the options argument is not kept.
     */
/*
    public BillingTaskRunnable(z_2 holder, g_2 options) {
        this.type = 5;
        this.target = holder;
    }
*/
