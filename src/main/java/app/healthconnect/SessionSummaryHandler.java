package app.healthconnect;

import android.content.Context;

import app.ads.SyncData;
import fitclient.FitnessDataClient;
import fitfields.FitField;
import results.BucketResult;
import results.ResultHolder;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;

import java.util.Iterator;
import java.util.List;

/**
 * Reads heart rate summaries, then the history for the current heart rate, and reports completion
 * once the second read ends.
 */
public final class SessionSummaryHandler implements FitnessHelper.ResultCallback {
    public final Context context;
    public final FitnessDataClient dataClient;
    public final CompletionTracker counter;
    public final FitnessHelper helper;
    public final SyncData store;

    public SessionSummaryHandler(FitnessHelper fitnessHelper, SyncData syncData, Context context, FitnessDataClient fitnessDataClient, CompletionTracker completionTracker) {
        this.helper = fitnessHelper;
        this.store = syncData;
        this.context = context;
        this.dataClient = fitnessDataClient;
        this.counter = completionTracker;
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onFailure() {
        // Failure resets the heart rate before counting the step as done, so no old values stay
        // behind.
        this.store.phoneFitness.heartRate.reset();
        this.counter.onFitnessCompleted();
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onSuccess(ResultHolder resultHolder) {
        for (Bucket bucket : (List<Bucket>) ((BucketResult) ((g_2) resultHolder.result)).buckets) {
            DataSet dataSet = bucket.N0(DataType.O);
            if (dataSet != null) {
                Iterator it = Collections.unmodifiableList(dataSet.c).iterator();
                while (it.hasNext()) {
                    DataPoint dataPoint = (DataPoint) it.next();
                    SyncData syncData = this.store;
                    SyncData.StepData stepData = syncData.phoneFitness;
                    // Each data point overwrites max, min and average, so the last point of the
                    // last bucket wins.
                    stepData.heartRate.max = dataPoint.N0(FitField.MAX).N0();
                    syncData.phoneFitness.heartRate.min = dataPoint.N0(FitField.MIN).N0();
                    syncData.phoneFitness.heartRate.average = dataPoint.N0(FitField.AVERAGE).N0();
                }
            }
        }
        FitnessHelper.ResultCallback resultCallback = new FitnessHelper.ResultCallback() {
            @Override // app.healthconnect.FitnessHelper.ResultCallback
            public final void onFailure() {
                SessionSummaryHandler.this.store.phoneFitness.heartRate.reset();
                SessionSummaryHandler.this.counter.onFitnessCompleted();
            }

            @Override // app.healthconnect.FitnessHelper.ResultCallback
            public final void onSuccess(ResultHolder resultHolder2) {
                Iterator it = ((BucketResult) ((g_2) resultHolder2.result)).buckets.iterator();
                while (it.hasNext()) {
                    Bucket bucket2 = (Bucket) it.next();
                    DataSet heartRateSet = bucket2.N0(DataType.w);
                    if (heartRateSet != null) {
                        List points = Collections.unmodifiableList(heartRateSet.c);
                        // Only the last point in each bucket sets the current value; an empty set
                        // leaves it unchanged.
                        if (points.size() > 0) {
                            DataPoint lastPoint = (DataPoint) points.get(points.size() - 1);
                            SessionSummaryHandler.this.store.phoneFitness.heartRate.current = lastPoint.N0(FitField.BPM).N0();
                        }
                    }
                }
                // Completion is reported only after the second read, not after the summary read.
                SessionSummaryHandler.this.counter.onSignInCompleted();
            }
        };
        this.helper.readHistory(this.context, this.dataClient, resultCallback);
    }
}
