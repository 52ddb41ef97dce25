/*
 * Counts finished fitness reads in two one-element int arrays supplied by the caller, and fires
 * the RefreshListener once the two counts together reach three. In the handlers shown, successful
 * reads call onSignInCompleted and failed ones call onFitnessCompleted.
 */
package app.healthconnect;

import app.forecast.RefreshListener;

import app.ads.SyncData;
import android.content.Context;
import app.ui.enums.FitDataProvider;

public final class CompletionTracker {
    public final Context context;
    public final int[] fitnessCounts;
    public final RefreshListener onDone;
    public final FitnessHelper owner;
    public final SyncData settings;
    public final int[] signInCounts;

    public CompletionTracker(FitnessHelper baseHelper, int[] signInCounts, int[] fitnessCounts, RefreshListener refreshListener, Context context, SyncData syncData) {
        this.owner = baseHelper;
        this.signInCounts = signInCounts;
        this.fitnessCounts = fitnessCounts;
        this.onDone = refreshListener;
        this.context = context;
        this.settings = syncData;
    }

    /**
     * Every failure clears the steps, walking, running and cycling histories, including ones
     * already filled by reads that succeeded. When the failure count itself reaches 3, the fit
     * provider is also set to None.
     */
    public final void onFitnessCompleted() {
        int[] counts = this.fitnessCounts;
        int previous = counts[0];
        counts[0] = previous + 1;
        if (previous + 1 == 3) {
            this.owner.getClass();
            Context context = this.context;
            SyncData.getInstance(context).setFitProvider(context, false, FitDataProvider.None);
        }
        SyncData.StepData stepData = this.settings.phoneFitness;
        stepData.steps.clear();
        stepData.walking.clear();
        stepData.running.clear();
        stepData.cycling.clear();
        // The test is for exactly 3, so two successes and one failure fire the refresh once, and a
        // fourth report of either kind does not fire it again.
        if (this.signInCounts[0] + this.fitnessCounts[0] == 3) {
            this.onDone.onRefresh();
        }
    }

    public final void onSignInCompleted() {
        int[] counts = this.signInCounts;
        int previous = counts[0];
        counts[0] = previous + 1;
        if (previous + 1 + this.fitnessCounts[0] == 3) {
            this.onDone.onRefresh();
        }
    }
}
