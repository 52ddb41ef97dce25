package app.health.convert;

import android.health.connect.datatypes.StepsCadenceRecord;

import java.time.Instant;

/**
 * Converts a steps cadence record's platform end Instant into java.time.
 */
public final class StepsCadenceEndTimeMapper {
  public static Instant toEndInstant(StepsCadenceRecord record) {
    return record.getEndTime();
  }
}
