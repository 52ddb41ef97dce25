package app.health.convert;

import android.health.connect.datatypes.SleepSessionRecord;

import java.time.Instant;

/**
 * Converts a sleep stage's platform end Instant into a java.time Instant.
 */
public final class SleepStageEndTimeMapper {
  public static Instant toEndInstant(SleepSessionRecord.Stage stage) {
    return stage.getEndTime();
  }
}
