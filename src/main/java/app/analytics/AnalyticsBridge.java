package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;

import java.util.List;
import java.util.Map;

import p4.F1_2;

/**
 * Adapter from the F1_2 interface to zzfb; every method forwards directly to one measurement
 * service call with arguments in the same order.
 */
public final class AnalyticsBridge implements F1_2 {
    /**
     * The bridge keeps no state beyond this reference, so thread safety and null handling depend
     * entirely on the wrapped service.
     */
    public final zzfb measurementService;

    public AnalyticsBridge(zzfb service) {
        this.measurementService = service;
    }

    @Override
    public final void a(String origin, String name, Bundle bundle) {
        // The a and b methods both take origin, name and bundle but go to different service
        // methods, zzi and zzm, so they are not interchangeable.
        measurementService.zzi(origin, name, bundle);
    }

    @Override
    public final void b(String origin, String name, Bundle bundle) {
        measurementService.zzm(origin, name, bundle);
    }

    @Override
    public final Map c(String origin, String name, boolean includeInternal) {
        // The includeInternal flag is passed through as given, and the returned map is not copied
        // here.
        return measurementService.zzC(origin, name, includeInternal);
    }

    @Override
    public final int zzr(String name) {
        return measurementService.zzF(name);
    }

    @Override
    public final long zzl() {
        return measurementService.zzz();
    }

    @Override
    public final List zzq(String origin, String name) {
        return measurementService.zzn(origin, name);
    }

    @Override
    public final String zzh() {
        return measurementService.zzA();
    }

    @Override
    public final String zzi() {
        return measurementService.zzB();
    }

    @Override
    public final String zzj() {
        return measurementService.zzy();
    }

    @Override
    public final String zzk() {
        return measurementService.zzx();
    }

    @Override
    public final void zzm(String value) {
        measurementService.zzu(value);
    }

    @Override
    public final void zzn(String value) {
        measurementService.zzv(value);
    }

    @Override
    public final void zzo(Bundle bundle) {
        measurementService.zzl(bundle);
    }
}
