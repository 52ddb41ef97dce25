/*
 * Handles the daily step read. On success it adds up every step-count-delta value per bucket into
 * a step history on SyncData. It then passes the same context, store and tracker to
 * FitnessHelper.loadDailyTotal, so this handler reports nothing to the tracker itself on success.
 * On failure it reports through onFitnessCompleted.
 */
package app.healthconnect;

import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;

import android.content.Context;

import app.ads.SyncData;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;

import java.util.Iterator;
import java.util.List;

public final class SessionDataHandler implements FitnessHelper.ResultCallback {
    public final Context context;
    public final CompletionTracker counter;
    public final FitnessHelper fitnessSession;
    public final SyncData store;

    public SessionDataHandler(SyncData syncData, Context context, CompletionTracker completionTracker, FitnessHelper fitnessHelper) {
        this.fitnessSession = fitnessHelper;
        this.store = syncData;
        this.context = context;
        this.counter = completionTracker;
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onFailure() {
        this.counter.onFitnessCompleted();
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onSuccess(DataReadResponse resultHolder) {
        List buckets = resultHolder.getBuckets();
        Context context = this.context;
        SyncData syncData = this.store;
        CompletionTracker completionTracker = this.counter;
        FitnessHelper fitnessHelper = this.fitnessSession;
        fitnessHelper.getClass();
        // The array has at least seven slots. Three buckets give length 7, with slots 3 to 6 left
        // at zero, while ten buckets give length 10.
        int[] dailySteps = new int[Math.max(7, buckets.size())];
        for (int i = 0; i < buckets.size(); i++) {
            Iterator it = Collections.unmodifiableList(((Bucket) buckets.get(i)).getDataSet(DataType.TYPE_STEP_COUNT_DELTA).getDataPoints()).iterator();
            while (it.hasNext()) {
                DataPoint dataPoint = (DataPoint) it.next();
                // Every field of the point's data type is added as an int, so the total for bucket
                // i is the sum over all of its points and all of their fields.
                for (Field field : (List<Field>) dataPoint.getDataType().getFields()) {
                    dailySteps[i] = dailySteps[i] + dataPoint.getValue(field).asInt();
                }
            }
        }
        syncData.phoneFitness.steps.setHistory(dailySteps);
        fitnessHelper.loadDailyTotal(context, syncData, completionTracker);
    }
}
