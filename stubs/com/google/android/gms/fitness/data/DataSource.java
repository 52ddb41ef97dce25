// Stand-in for Play services Fitness' DataSource: where inserted points come from.
package com.google.android.gms.fitness.data;

public final class DataSource {
    public static final int TYPE_RAW = 0;

    private final DataType dataType;
    private final String packageName;

    private DataSource(Builder builder) {
        this.dataType = builder.dataType;
        this.packageName = builder.packageName;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getAppPackageName() {
        return packageName;
    }

    public static final class Builder {
        private DataType dataType;
        private String packageName;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public DataSource build() {
            return new DataSource(this);
        }
    }
}
