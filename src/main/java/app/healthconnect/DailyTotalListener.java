/*
 * Handles the task-based daily step total read. On success it copies the first data point's step
 * count into the tracker's phone fitness data and reports sign-in completion. On failure it sets
 * the helper's fallbackRequested flag and calls loadDailyTotal again, which then reads through the
 * GoogleApiClient instead.
 */
package app.healthconnect;

import com.google.android.gms.fitness.data.Field;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.SyncData;

import java.util.Collections;
import java.util.List;

public final class DailyTotalListener implements OnCompleteListener<DataSet> {

	public final FitnessHelper helper;
	public final SyncData tracker;
	public final CompletionTracker syncListener;
	public final Context context;

	public DailyTotalListener(SyncData tracker, Context context, CompletionTracker syncListener,
							  FitnessHelper helper) {
		this.helper = helper;
		this.tracker = tracker;
		this.syncListener = syncListener;
		this.context = context;
	}

	@Override
	public final void onComplete(Task<DataSet> task) {

		// A successful task with no points leaves the steps unchanged but still counts as a sign-in
		// completion.
		if (task.isSuccessful() && task.getResult() != null) {
			List<DataPoint> list = Collections.unmodifiableList(task.getResult().getDataPoints());
			if (!list.isEmpty()) {
				// Only the first point is read, so a total of 4200 steps gives steps = 4200.
				int steps = ((DataPoint) list.get(0)).getValue(Field.FIELD_STEPS).asInt();
				tracker.phoneFitness.accurateSteps = steps;
				// The same count overwrites only the last element of steps.values.
				tracker.phoneFitness.steps.values[tracker.phoneFitness.steps.values.length - 1] = steps;
			}
			syncListener.onSignInCompleted();
		} else {
			task.getException().getMessage();
			// The flag must be set before the retry; otherwise loadDailyTotal would issue the same
			// task read and end up back in this listener.
			helper.fallbackRequested = true;
			helper.loadDailyTotal(context, tracker, syncListener);
		}
	}
}
