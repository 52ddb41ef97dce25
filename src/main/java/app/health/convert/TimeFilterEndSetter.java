package app.health.convert;

import android.health.connect.TimeInstantRangeFilter;

import java.time.Instant;

/**
 * Converts the java.time Instant back to the platform type before setting end.
 */
public final class TimeFilterEndSetter {
  public static TimeInstantRangeFilter.Builder withEndTime(TimeInstantRangeFilter.Builder builder, Instant instant) {
    return builder.setEndTime(instant);
  }
}
