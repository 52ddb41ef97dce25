package app.health.convert;

import android.health.connect.TimeInstantRangeFilter;

import j$.time.Instant;

/**
 * Converts the j$.time Instant back to the platform type before setting start.
 */
public final class TimeFilterStartSetter {
  public static TimeInstantRangeFilter.Builder withStartTime(TimeInstantRangeFilter.Builder builder, Instant instant) {
    return builder.setStartTime(j$.time.TimeConversions.convert(instant));
  }
}
