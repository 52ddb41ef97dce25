package app.healthconnect;

import com.google.android.gms.common.api.Result;
import app.healthconnect.ResultCallback;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import app.ads.SyncData;
import app.forecast.OnConnectedListener;
import fitness.Fitness;
import fitnessdata.Field;
import fitnessresult.DailyTotalResult;

import java.util.Collections;
import java.util.List;

/**
 * Reads today's total over the connected GoogleApiClient and reports the result to syncListener.
 */
public final class FallbackReadCallback implements OnConnectedListener {
	public final FitnessHelper helper;
	public final SyncData tracker;
	public final PointerSlot syncListener;

	public FallbackReadCallback(FitnessHelper helper, SyncData tracker, PointerSlot syncListener) {
		this.helper = helper;
		this.tracker = tracker;
		this.syncListener = syncListener;
	}

	@Override
	public final void onConnected() {

		Fitness.HistoryApi.readDailyTotal(helper.clientHolder.helper, DataType.e).setResultCallback(new ResultCallback() {

			@Override
			public final void onResult(Result result) {
				DailyTotalResult totalResult = (DailyTotalResult) result;

				if (totalResult.a.N0()) {
					List<DataPoint> list = Collections.unmodifiableList(
							totalResult.b.c);
					// An empty set still counts as success; the stored steps stay unchanged.
					if (!list.isEmpty()) {
						int steps = ((DataPoint) list.get(0)).getValue(Field.f).O0();
						tracker.phoneFitness.accurateSteps = steps;
						tracker.phoneFitness.steps.values[tracker.phoneFitness.steps.values.length - 1] = steps;
					}
					syncListener.onSuccess();
				} else {
					// No further retry happens here; failure goes straight to the listener.
					syncListener.onFailure();
				}
			}
		});
	}
}
