package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import j$.time.Instant;

/**
 * Converts a steps record's platform start Instant into j$.time form.
 */
public final class StepsStartTimeMapper {
  public static Instant toStartInstant(StepsRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
