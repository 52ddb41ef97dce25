/*
 * Fixes a time filter's start at the epoch instant and returns the builder for chaining.
 */
package app.health.convert;

import android.health.connect.TimeInstantRangeFilter;

import java.time.Instant;

public final class TimeFilterEpochStartSetter {
  public static TimeInstantRangeFilter.Builder withEpochStart(TimeInstantRangeFilter.Builder builder) {
    return builder.setStartTime(Instant.EPOCH);
  }
}
