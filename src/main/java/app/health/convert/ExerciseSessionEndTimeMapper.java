package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import java.time.Instant;

/**
 * Converts an exercise session's platform end Instant into java.time form.
 */
public final class ExerciseSessionEndTimeMapper {
  public static Instant toEndInstant(ExerciseSessionRecord record) {
    return record.getEndTime();
  }
}
