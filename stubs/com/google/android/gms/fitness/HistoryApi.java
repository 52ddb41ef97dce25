// Stand-in for Play services Fitness' HistoryApi: the same reads as HistoryClient, through a
// connected GoogleApiClient, for the signed-in account.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;

public final class HistoryApi {
    HistoryApi() {
    }

    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        return new PendingResult<>(() -> client.isConnected() ? HistoryClient.read(GoogleSignIn.getLastSignedInAccount(client.getContext()), request)
                : new DataReadResult(new ArrayList<>(), Status.RESULT_INTERNAL_ERROR));
    }

    public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType type) {
        return new PendingResult<>(() -> client.isConnected() ? new DailyTotalResult(HistoryClient.dailyTotal(GoogleSignIn.getLastSignedInAccount(client.getContext()), type), Status.RESULT_SUCCESS)
                : new DailyTotalResult(null, Status.RESULT_INTERNAL_ERROR));
    }
}
