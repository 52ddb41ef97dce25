package app.healthconnect;

import android.content.Context;

import app.ads.SyncData;
import fitfields.FitField;
import results.BucketResult;
import results.ResultHolder;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;

import java.util.Iterator;
import java.util.List;

/**
 * Takes bucketed step data, sums steps per bucket and then asks for the daily total.
 */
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
        // A failure still counts as a finished fitness step, so the tracker can reach its total.
        this.counter.onFitnessCompleted();
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onSuccess(ResultHolder resultHolder) {
        List buckets = ((BucketResult) ((g_2) resultHolder.result)).buckets;
        Context context = this.context;
        SyncData syncData = this.store;
        CompletionTracker completionTracker = this.counter;
        FitnessHelper fitnessHelper = this.fitnessSession;
        fitnessHelper.getClass();
        // Always at least 7 slots, so with fewer buckets the later days stay 0.
        int[] dailySteps = new int[Math.max(7, buckets.size())];
        for (int i = 0; i < buckets.size(); i++) {
            Iterator it = Collections.unmodifiableList(((Bucket) buckets.get(i)).N0(DataType.e).c).iterator();
            while (it.hasNext()) {
                DataPoint dataPoint = (DataPoint) it.next();
                // Every field of each data point is added to that bucket's count.
                for (FitField field : (List<FitField>) dataPoint.a.a.b) {
                    dailySteps[i] = dailySteps[i] + dataPoint.N0(field).O0();
                }
            }
        }
        syncData.phoneFitness.steps.setValues(dailySteps);
        // The chain goes on with the daily total. This handler does not report completion itself.
        fitnessHelper.loadDailyTotal(context, syncData, completionTracker);
    }
}
