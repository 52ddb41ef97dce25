/*
 * Receives the task-based history read started by FitnessHelper.readHistory and passes a
 * successful response straight to the caller's callback. On failure it sets fallbackRequested and
 * calls readHistory again with the same request and callback. That call then reads through
 * connectClient and HistoryConnectionCallback.
 */
package app.healthconnect;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


public final class ReadCompleteListener implements OnCompleteListener<DataReadResponse> {
	public final FitnessHelper helper;
	public final FitnessHelper.ResultCallback callback;
	public final Context context;
	public final DataReadRequest request;

	public ReadCompleteListener(Context context, DataReadRequest request, FitnessHelper.ResultCallback callback,
								FitnessHelper helper) {
		this.helper = helper;
		this.callback = callback;
		this.context = context;
		this.request = request;
	}

	@Override
	public final void onComplete(Task<DataReadResponse> task) {

		if (task.isSuccessful()) {
			callback.onSuccess(task.getResult());
		} else {
			task.getException().getMessage();
			// The flag must be set first; otherwise readHistory would repeat the task read and
			// return here.
			helper.fallbackRequested = true;
			helper.readHistory(context, request, callback);
		}
	}
}
