/*
 * Shared entry point for Google Fit reads. readHistory and loadDailyTotal first use the task-based
 * HistoryClient with the signed-in account. Their completion listeners set fallbackRequested on
 * failure and call back in, and from then on both methods route through connectClient and the
 * GoogleApiClient HistoryApi. connectClient builds one client lazily and keeps it in clientHolder.
 * It either invokes the given listener at once when the client is connected or stores the listener
 * and starts connecting. Nothing here resets the flag, so after one failure every later read in
 * the process uses the client path.
 */
package app.healthconnect;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import app.ads.SyncData;
import app.forecast.OnConnectedListener;
import app.ui.prefs.ConnectionCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class FitnessHelper {

	/**
	 * Process-wide instance, created by the static block with fallbackRequested false.
	 */
	public static final FitnessHelper INSTANCE;
	/**
	 * Set on the first connectClient call and reused afterwards. Its helper field holds the
	 * GoogleApiClient, and its listener field holds the latest CallbackHolder.
	 */
	public ConnectionCallbacks clientHolder;
	/**
	 * Set true by DailyTotalListener and ReadCompleteListener after a failed task read; it selects
	 * the connectClient branch in readHistory and loadDailyTotal.
	 */
	public boolean fallbackRequested;

	public interface ResultCallback {
		void onSuccess(DataReadResponse response);
		void onFailure();
	}

	static {
		FitnessHelper helper = new FitnessHelper();
		helper.fallbackRequested = false;
		INSTANCE = helper;
	}

	/**
	 * Sums FIELD_DURATION over the bucket's activity summary points whose activity equals the
	 * argument, then divides by 1000 with integer division. For example, points of 90500 and 30000
	 * give 120500 / 1000 = 120.
	 */
	public static int sumSecondsOfActivity(Bucket bucket, String activity) {
		int total = 0;
		for (Object point : Collections.unmodifiableList(bucket.getDataSet(DataType.AGGREGATE_ACTIVITY_SUMMARY).getDataPoints())) {
			if (((DataPoint) point).getValue(Field.FIELD_ACTIVITY).asActivity().contentEquals(activity)) {
				total += ((DataPoint) point).getValue(Field.FIELD_DURATION).asInt();
			}
		}
		return total / 1000;
	}

	public final void connectClient(Context context, OnConnectedListener listener) {
		if (clientHolder == null) {
			// builds the API client for both fitness APIs, with the holder as connection callback
			CallbackHolder callbacks = new CallbackHolder(listener);
			ConnectionCallbacks holder = new ConnectionCallbacks();
			holder.listener = callbacks;
			holder.helper = new GoogleApiClient.Builder(context).addApi(Fitness.RECORDING_API).addApi(Fitness.HISTORY_API)
					.addConnectionCallbacks(holder).addOnConnectionFailedListener(holder).build();
			clientHolder = holder;
		}

		GoogleApiClient client = clientHolder.helper;
		if (client != null) {
			if (client.isConnected()) {
				listener.onConnected();
				return;
			}
		}

		// This second check reports through the holder's stored listener, which is the one passed
		// on this call.
		ConnectionCallbacks holder = clientHolder;
		// Replaces any listener stored by an earlier call, so the holder keeps only the latest
		// one.
		holder.listener = new CallbackHolder(listener);
		GoogleApiClient apiClient = holder.helper;
		if (apiClient.isConnected()) {
			holder.listener.callback.onConnected();
			return;
		}
		// connects the client in the sign-in mode it was built with
		apiClient.connect();
	}

	public final void readHistory(Context context, DataReadRequest request, ResultCallback callback) {

		if (fallbackRequested) {
			// HistoryConnectionCallback issues the read once the client is connected.
			connectClient(context, new HistoryConnectionCallback(context, request, callback, this));
			return;
		}

		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
		// Throws if no account has signed in, so the task path needs a prior sign-in.
		Preconditions.checkNotNull(account);
		Fitness.getHistoryClient(context, account).readData(request).addOnCompleteListener(new ReadCompleteListener(context, request, callback, this));
	}

	/**
	 * Reads today's step total, adding its scope to the account before the call.
	 */
	public final void loadDailyTotal(Context context, SyncData tracker, CompletionTracker syncListener) {

		Set<Scope> scopes = new HashSet<>();
		DataType DATA_TYPE_DAILY_TOTAL = DataType.TYPE_STEP_COUNT_DELTA;
		scopes.add(new Scope("https://www.googleapis.com/auth/fitness.activity.read"));

		Context applicationContext = context.getApplicationContext();
		Preconditions.checkNotNull(applicationContext, "please provide a valid Context object");
		Scope[] scopeArray = scopes.toArray(new Scope[scopes.size()]);
		// Without a signed-in account a placeholder account is used so the request can still be
		// made; the scope is added to the account.
		GoogleSignInAccount acct = GoogleSignIn.getAccountForScopes(applicationContext, scopeArray[0], scopeArray);

		// On the first attempt the read goes through the task API; DailyTotalListener sets the
		// flag and re-enters here if that read fails.
		if (!fallbackRequested) {

			Fitness.getHistoryClient(context.getApplicationContext(), acct).readDailyTotal(DATA_TYPE_DAILY_TOTAL)
					.addOnCompleteListener(new DailyTotalListener(tracker, context, syncListener, this));
		} else {
			connectClient(context, new FallbackReadCallback(this, tracker, syncListener));
		}
	}
}
