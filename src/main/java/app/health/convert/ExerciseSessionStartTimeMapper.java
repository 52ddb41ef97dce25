package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.Instant;

/**
 * Converts an exercise session's platform start Instant into j$.time form.
 */
public final class ExerciseSessionStartTimeMapper {
  public static Instant toStartInstant(ExerciseSessionRecord record) {
    return j$.time.TimeConversions.convert(record.getStartTime());
  }
}
