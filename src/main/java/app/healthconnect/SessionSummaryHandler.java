/*
 * Reads heart-rate data in two steps. The first response fills max, min and average from the
 * aggregate heart-rate summary. If that read succeeds, a second read starts with the stored
 * DataReadRequest, and its callback stores the newest bpm sample as the last value and reports
 * onSignInCompleted. A failure at either step resets the heart-rate record and reports
 * onFitnessCompleted.
 */
package app.healthconnect;

import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import android.content.Context;

import app.ads.SyncData;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;

import java.util.Iterator;
import java.util.List;

public final class SessionSummaryHandler implements FitnessHelper.ResultCallback {
    public final Context context;
    /**
     * Holds the request passed to readHistory for the second read.
     */
    public final DataReadRequest dataClient;
    public final CompletionTracker counter;
    public final FitnessHelper helper;
    public final SyncData store;

    public SessionSummaryHandler(FitnessHelper fitnessHelper, SyncData syncData, Context context, DataReadRequest fitnessDataClient, CompletionTracker completionTracker) {
        this.helper = fitnessHelper;
        this.store = syncData;
        this.context = context;
        this.dataClient = fitnessDataClient;
        this.counter = completionTracker;
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onFailure() {
        this.store.phoneFitness.heartRate.reset();
        this.counter.onFitnessCompleted();
    }

    @Override // app.healthconnect.FitnessHelper.ResultCallback
    public final void onSuccess(DataReadResponse resultHolder) {
        // Each point overwrites all three values, so after the loop they come from the last
        // summary point of the last bucket that has one. Buckets without that data set are skipped
        // and leave the earlier values in place.
        for (Bucket bucket : (List<Bucket>) resultHolder.getBuckets()) {
            DataSet dataSet = bucket.getDataSet(DataType.AGGREGATE_HEART_RATE_SUMMARY);
            if (dataSet != null) {
                Iterator it = Collections.unmodifiableList(dataSet.getDataPoints()).iterator();
                while (it.hasNext()) {
                    DataPoint dataPoint = (DataPoint) it.next();
                    SyncData syncData = this.store;
                    SyncData.StepData stepData = syncData.phoneFitness;
                    stepData.heartRate.max = dataPoint.getValue(Field.FIELD_MAX).asFloat();
                    syncData.phoneFitness.heartRate.min = dataPoint.getValue(Field.FIELD_MIN).asFloat();
                    syncData.phoneFitness.heartRate.average = dataPoint.getValue(Field.FIELD_AVERAGE).asFloat();
                }
            }
        }
        // The second read starts even when the first response held no summary points. Stats
        // already stored stay in place unless this read fails, which resets them.
        FitnessHelper.ResultCallback resultCallback = new FitnessHelper.ResultCallback() {
            @Override // app.healthconnect.FitnessHelper.ResultCallback
            public final void onFailure() {
                SessionSummaryHandler.this.store.phoneFitness.heartRate.reset();
                SessionSummaryHandler.this.counter.onFitnessCompleted();
            }

            @Override // app.healthconnect.FitnessHelper.ResultCallback
            public final void onSuccess(DataReadResponse resultHolder2) {
                Iterator it = resultHolder2.getBuckets().iterator();
                while (it.hasNext()) {
                    Bucket bucket2 = (Bucket) it.next();
                    DataSet heartRateSet = bucket2.getDataSet(DataType.TYPE_HEART_RATE_BPM);
                    if (heartRateSet != null) {
                        // Only the final point of each bucket is read, and later buckets overwrite
                        // earlier ones, so last ends up as the final bpm sample of the last
                        // non-empty bucket. With no samples it keeps its prior value.
                        List points = Collections.unmodifiableList(heartRateSet.getDataPoints());
                        if (points.size() > 0) {
                            DataPoint lastPoint = (DataPoint) points.get(points.size() - 1);
                            SessionSummaryHandler.this.store.phoneFitness.heartRate.last = lastPoint.getValue(Field.FIELD_BPM).asFloat();
                        }
                    }
                }
                SessionSummaryHandler.this.counter.onSignInCompleted();
            }
        };
        this.helper.readHistory(this.context, this.dataClient, resultCallback);
    }
}
