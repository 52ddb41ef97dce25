/*
 * Performs a history read over the shared GoogleApiClient once connectClient reports a connection;
 * this is the fallback path of FitnessHelper.readHistory. On success it wraps the DataReadResult
 * in a DataReadResponse, so the caller gets the same type as from the task read. A failed status
 * sets the fit provider to None before reporting failure. An exception while the request is issued
 * is printed and reported as a failure, and no retry follows.
 */
package app.healthconnect;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.DataReadResult;

import android.content.Context;


import app.ads.SyncData;
import app.forecast.OnConnectedListener;
import app.ui.enums.FitDataProvider;

public final class HistoryConnectionCallback implements OnConnectedListener {
	public final FitnessHelper helper;
	public final DataReadRequest request;
	public final FitnessHelper.ResultCallback callback;
	public final Context context;

	public HistoryConnectionCallback(Context context, DataReadRequest request, FitnessHelper.ResultCallback callback, FitnessHelper helper) {
		this.helper = helper;
		this.request = request;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onConnected() {
		try {
			Fitness.HistoryApi.readData(helper.clientHolder.helper, request).setResultCallback(new ResultCallback<DataReadResult>() {

				@Override
				public final void onResult(DataReadResult result) {
					DataReadResult readResult = (DataReadResult) result;

					if (readResult.getStatus().isSuccess()) {
						DataReadResponse response = new DataReadResponse(readResult);
						callback.onSuccess(response);
					} else {
						// Passes false and FitDataProvider.None to the tracker's provider setting
						// before the caller's onFailure runs.
						SyncData.getInstance(context).setFitProvider(context, false, FitDataProvider.None);
						callback.onFailure();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure();
		}
	}
}
