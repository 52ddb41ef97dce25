package app.health.convert;

import android.health.connect.datatypes.StepsCadenceRecord;

import j$.time.Instant;

/**
 * Converts a steps cadence record's platform end Instant into j$.time.
 */
public final class StepsCadenceEndTimeMapper {
  public static Instant toEndInstant(StepsCadenceRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
