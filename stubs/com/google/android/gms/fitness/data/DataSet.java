// Stand-in for Play services Fitness' DataSet: the points of one type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> points = new ArrayList<>();

    public DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    public static Builder builder(DataSource source) {
        return new Builder(source.getDataType());
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(points);
    }

    public void add(DataPoint point) {
        points.add(point);
    }

    public static final class Builder {
        private final DataSet set;

        Builder(DataType type) {
            set = new DataSet(type);
        }

        public Builder add(DataPoint point) {
            set.add(point);
            return this;
        }

        public DataSet build() {
            return set;
        }
    }
}
