package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.Instant;

/**
 * Converts an exercise session's platform end Instant into j$.time form.
 */
public final class ExerciseSessionEndTimeMapper {
  public static Instant toEndInstant(ExerciseSessionRecord record) {
    return j$.time.TimeConversions.convert(record.getEndTime());
  }
}
