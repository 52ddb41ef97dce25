/*
 * Describes a time-limited trial whose length comes from remote config. The constructor fixes the
 * end time once, from the current time plus the configured number of days. isTrialActive compares
 * that end with the clock.
 */
package app.cloud;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.common.RemoteConfigManager;

public final class TrialLicense extends CloudItem {

    public long trialEndMillis;

    public TrialLicense() {
        long now = System.currentTimeMillis();
        RemoteConfigManager.instance.getClass();
        // An unset key gives getLong's default of 0, so such a trial ends at creation and
        // isTrialActive soon returns false.
        long trialDurationDays = FirebaseRemoteConfig.getInstance().getLong("trial_duration_days");
        // For example, 7 days adds 7 × 86,400,000 = 604,800,000 ms; the day count is a long, so
        // the product is computed in long arithmetic.
        this.trialEndMillis = now + (trialDurationDays * 24 * 60 * 60 * 1000);
    }

    // A negative end time means the trial never ends.
    public final boolean isTrialActive() {
        return trialEndMillis < 0 || trialEndMillis > System.currentTimeMillis();
    }

}
