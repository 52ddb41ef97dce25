package app.health.convert;

import android.health.connect.datatypes.SleepSessionRecord;

import java.time.Instant;

/**
 * Converts a sleep stage's platform start Instant into a java.time Instant.
 */
public final class SleepStageStartTimeMapper {
  public static Instant toStartInstant(SleepSessionRecord.Stage stage) {
    return stage.getStartTime();
  }
}
