package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import java.time.Instant;

/**
 * Converts an exercise session's platform start Instant into java.time form.
 */
public final class ExerciseSessionStartTimeMapper {
  public static Instant toStartInstant(ExerciseSessionRecord record) {
    return record.getStartTime();
  }
}
