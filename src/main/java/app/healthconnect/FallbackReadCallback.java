/*
 * Reads today's step total through the HistoryApi on the shared GoogleApiClient.
 * FitnessHelper.loadDailyTotal hands this callback to connectClient once fallbackRequested is set,
 * and onConnected runs when the client is connected. A success copies the first point's step count
 * into the tracker and reports sign-in completion. A failed status reports fitness completion
 * instead, and no further retry follows.
 */
package app.healthconnect;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import app.ads.SyncData;
import app.forecast.OnConnectedListener;

import java.util.Collections;
import java.util.List;

public final class FallbackReadCallback implements OnConnectedListener {
	public final FitnessHelper helper;
	public final SyncData tracker;
	public final CompletionTracker syncListener;

	public FallbackReadCallback(FitnessHelper helper, SyncData tracker, CompletionTracker syncListener) {
		this.helper = helper;
		this.tracker = tracker;
		this.syncListener = syncListener;
	}

	@Override
	public final void onConnected() {

		// connectClient assigns clientHolder before it connects or calls back, so
		// helper.clientHolder.helper holds the built client here.
		Fitness.HistoryApi.readDailyTotal(helper.clientHolder.helper, DataType.TYPE_STEP_COUNT_DELTA).setResultCallback(new ResultCallback<DailyTotalResult>() {

			@Override
			public final void onResult(DailyTotalResult result) {
				DailyTotalResult totalResult = (DailyTotalResult) result;

				if (totalResult.getStatus().isSuccess()) {
					List<DataPoint> list = Collections.unmodifiableList(
							totalResult.getTotal().getDataPoints());
					// A successful but empty total still reports sign-in completion and leaves the
					// stored steps unchanged.
					if (!list.isEmpty()) {
						int steps = ((DataPoint) list.get(0)).getValue(Field.FIELD_STEPS).asInt();
						tracker.phoneFitness.accurateSteps = steps;
						tracker.phoneFitness.steps.values[tracker.phoneFitness.steps.values.length - 1] = steps;
					}
					syncListener.onSignInCompleted();
				} else {
					syncListener.onFitnessCompleted();
				}
			}
		});
	}
}
