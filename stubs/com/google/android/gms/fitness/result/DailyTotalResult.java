// Stand-in for Play services Fitness' DailyTotalResult: today's total and the status.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public final class DailyTotalResult implements Result {
    private final DataSet total;
    private final Status status;

    public DailyTotalResult(DataSet total, Status status) {
        this.total = total;
        this.status = status;
    }

    public DataSet getTotal() {
        return total;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
