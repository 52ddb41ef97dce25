package app.health.convert;

import android.health.connect.TimeInstantRangeFilter;

import j$.time.Instant;

/**
 * Converts the j$.time Instant back to the platform type before setting end.
 */
public final class TimeFilterEndSetter {
  public static TimeInstantRangeFilter.Builder withEndTime(TimeInstantRangeFilter.Builder builder, Instant instant) {
    return builder.setEndTime(j$.time.TimeConversions.convert(instant));
  }
}
