// Stand-in for Play services Fitness' DataReadRequest: which types to read, over what time range,
// in buckets of what length.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    private final List<DataType> types;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        this.types = Collections.unmodifiableList(new ArrayList<>(builder.types));
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.bucketMillis = builder.bucketMillis;
    }

    public List<DataType> getDataTypes() {
        return types;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private final List<DataType> types = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        /** A bucketed read of a raw type gives its aggregate type (heart rate: its summary). */
        public Builder aggregate(DataType type) {
            if (type == DataType.TYPE_HEART_RATE_BPM) {
                types.add(DataType.AGGREGATE_HEART_RATE_SUMMARY);
            } else if (type == DataType.TYPE_ACTIVITY_SEGMENT) {
                types.add(DataType.AGGREGATE_ACTIVITY_SUMMARY);
            } else {
                types.add(type);
            }
            return this;
        }

        public Builder read(DataType type) {
            types.add(type);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (endMillis <= startMillis) {
                throw new IllegalStateException("Invalid end time: " + endMillis);
            }
            return new DataReadRequest(this);
        }
    }
}
