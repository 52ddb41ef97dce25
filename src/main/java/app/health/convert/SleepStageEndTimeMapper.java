package app.health.convert;

import android.health.connect.datatypes.SleepSessionRecord;

import j$.time.Instant;

/**
 * Converts a sleep stage's platform end Instant into a j$.time Instant.
 */
public final class SleepStageEndTimeMapper {
  public static Instant toEndInstant(SleepSessionRecord.Stage stage) {
    return j$.time.TimeConversions.convert(stage.getEndTime());
  }
}
