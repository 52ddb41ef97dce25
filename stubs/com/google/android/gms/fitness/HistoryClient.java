// Stand-in for Play services Fitness' HistoryClient: keeps the points a run inserts (in this
// process, per account) and answers reads from them: step sums, heart-rate summaries (average, max, min) and
// activity durations per bucket, raw points for plain reads, and today's step total.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HistoryClient {
    static final Map<String, List<DataPoint>> STORE = new HashMap<>();

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertData(DataSet set) {
        synchronized (STORE) {
            STORE.computeIfAbsent(account.getEmail(), k -> new ArrayList<>()).addAll(set.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("No signed-in account"));
        }
        return Tasks.forResult(new DataReadResponse(read(account, request)));
    }

    public Task<DataSet> readDailyTotal(DataType type) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("No signed-in account"));
        }
        return Tasks.forResult(dailyTotal(account, type));
    }

    static DataReadResult read(GoogleSignInAccount account, DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long length = request.getBucketDuration(TimeUnit.MILLISECONDS);
        if (length <= 0) {
            length = end - start;
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long from = start; from < end; from += length) {
            long to = Math.min(from + length, end);
            Bucket bucket = new Bucket(from, to);
            for (DataType type : request.getDataTypes()) {
                bucket.add(slice(account, type, from, to));
            }
            buckets.add(bucket);
        }
        return new DataReadResult(buckets, Status.RESULT_SUCCESS);
    }

    static DataSet dailyTotal(GoogleSignInAccount account, DataType type) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return slice(account, type, midnight.getTimeInMillis(), midnight.getTimeInMillis() + TimeUnit.DAYS.toMillis(1));
    }

    private static List<DataPoint> pointsOf(GoogleSignInAccount account, DataType raw, long from, long to) {
        List<DataPoint> found = new ArrayList<>();
        synchronized (STORE) {
            for (DataPoint point : STORE.getOrDefault(account == null ? "" : account.getEmail(), new ArrayList<>())) {
                if (point.getDataType() == raw && point.getStartTime(TimeUnit.MILLISECONDS) < to
                        && point.getEndTime(TimeUnit.MILLISECONDS) >= from) {
                    found.add(point);
                }
            }
        }
        return found;
    }

    private static DataSet slice(GoogleSignInAccount account, DataType type, long from, long to) {
        DataSet set = new DataSet(type);
        DataSource source = new DataSource.Builder().setDataType(type).build();
        if (type == DataType.TYPE_STEP_COUNT_DELTA) {
            List<DataPoint> points = pointsOf(account, type, from, to);
            if (!points.isEmpty()) {
                int steps = 0;
                for (DataPoint point : points) {
                    steps += point.getValue(Field.FIELD_STEPS).asInt();
                }
                set.add(DataPoint.builder(source).setField(Field.FIELD_STEPS, steps).setTimeInterval(from, to, TimeUnit.MILLISECONDS).build());
            }
        } else if (type == DataType.AGGREGATE_HEART_RATE_SUMMARY) {
            List<DataPoint> points = pointsOf(account, DataType.TYPE_HEART_RATE_BPM, from, to);
            if (!points.isEmpty()) {
                float sum = 0;
                float max = Float.NEGATIVE_INFINITY;
                float min = Float.POSITIVE_INFINITY;
                for (DataPoint point : points) {
                    float bpm = point.getValue(Field.FIELD_BPM).asFloat();
                    sum += bpm;
                    max = Math.max(max, bpm);
                    min = Math.min(min, bpm);
                }
                set.add(DataPoint.builder(source).setField(Field.FIELD_AVERAGE, sum / points.size()).setField(Field.FIELD_MAX, max)
                        .setField(Field.FIELD_MIN, min).setTimeInterval(from, to, TimeUnit.MILLISECONDS).build());
            }
        } else if (type == DataType.AGGREGATE_ACTIVITY_SUMMARY) {
            Map<String, Long> durations = new LinkedHashMap<>();
            for (DataPoint point : pointsOf(account, DataType.TYPE_ACTIVITY_SEGMENT, from, to)) {
                long overlap = Math.min(to, point.getEndTime(TimeUnit.MILLISECONDS)) - Math.max(from, point.getStartTime(TimeUnit.MILLISECONDS));
                durations.merge(point.getValue(Field.FIELD_ACTIVITY).asActivity(), Math.max(0L, overlap), Long::sum);
            }
            for (Map.Entry<String, Long> entry : durations.entrySet()) {
                set.add(DataPoint.builder(source).setActivityField(Field.FIELD_ACTIVITY, entry.getKey())
                        .setField(Field.FIELD_DURATION, (int) (long) entry.getValue()).setTimeInterval(from, to, TimeUnit.MILLISECONDS).build());
            }
        } else {
            for (DataPoint point : pointsOf(account, type, from, to)) {
                set.add(point);
            }
        }
        return set;
    }
}
