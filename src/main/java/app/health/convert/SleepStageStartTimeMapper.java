package app.health.convert;

import android.health.connect.datatypes.SleepSessionRecord;

import j$.time.Instant;

/**
 * Converts a sleep stage's platform start Instant into a j$.time Instant.
 */
public final class SleepStageStartTimeMapper {
  public static Instant toStartInstant(SleepSessionRecord.Stage stage) {
    return j$.time.TimeConversions.convert(stage.getStartTime());
  }
}
