/*
 * Turns a bucketed fitness read into per-bucket activity histories. On success it sums the biking,
 * walking and running values of each bucket, stores the three arrays in the shared SyncData
 * phone-fitness record and reports through onSignInCompleted. On failure it reports through
 * onFitnessCompleted, which clears those histories.
 */
package app.healthconnect;

import com.google.android.gms.fitness.result.DataReadResponse;

import app.ads.SyncData;

import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

public final class ActivityDataHandler implements FitnessHelper.ResultCallback {
    public final CompletionTracker counter;
    public final FitnessHelper helper;
    public final SyncData store;

    public ActivityDataHandler(FitnessHelper fitnessHelper, SyncData syncData, CompletionTracker completionTracker) {
        this.helper = fitnessHelper;
        this.store = syncData;
        this.counter = completionTracker;
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onFailure() {
        this.counter.onFitnessCompleted();
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onSuccess(DataReadResponse resultHolder) {
        List buckets = resultHolder.getBuckets();
        FitnessHelper fitnessHelper = this.helper;
        // getClass() only forces a NullPointerException when the helper field is null, because the
        // sums go through the static sumSecondsOfActivity.
        fitnessHelper.getClass();
        // Slot i of each array belongs to bucket i, so a read split into seven buckets gives three
        // arrays of length seven. New arrays start at zero, so the += below amounts to a plain
        // store.
        int[] cyclingSeconds = new int[buckets.size()];
        int[] walkingSeconds = new int[buckets.size()];
        int[] runningSeconds = new int[buckets.size()];
        for (int i = 0; i < buckets.size(); i++) {
            cyclingSeconds[i] = cyclingSeconds[i] + FitnessHelper.sumSecondsOfActivity((Bucket) buckets.get(i), "biking");
            walkingSeconds[i] = walkingSeconds[i] + FitnessHelper.sumSecondsOfActivity((Bucket) buckets.get(i), "walking");
            runningSeconds[i] = runningSeconds[i] + FitnessHelper.sumSecondsOfActivity((Bucket) buckets.get(i), "running");
        }
        SyncData syncData = this.store;
        SyncData.StepData stepData = syncData.phoneFitness;
        stepData.cycling.setHistory(cyclingSeconds);
        SyncData.StepData stepData2 = syncData.phoneFitness;
        stepData2.walking.setHistory(walkingSeconds);
        stepData2.running.setHistory(runningSeconds);
        this.counter.onSignInCompleted();
    }
}
