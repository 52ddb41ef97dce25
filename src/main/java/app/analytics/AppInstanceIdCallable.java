package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

/**
 * Callable wrapper so the app instance id lookup can be submitted to an executor instead of
 * running on the caller's thread.
 */
public final class AppInstanceIdCallable implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() {
        // The value returned is whatever zzH() yields, passed through unchanged with no null
        // check.
        return analytics.zza().zzH();
    }
}
