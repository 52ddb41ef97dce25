package app.health.convert;

import android.health.connect.TimeInstantRangeFilter;

import java.time.Instant;

/**
 * Converts the java.time Instant back to the platform type before setting start.
 */
public final class TimeFilterStartSetter {
  public static TimeInstantRangeFilter.Builder withStartTime(TimeInstantRangeFilter.Builder builder, Instant instant) {
    return builder.setStartTime(instant);
  }
}
