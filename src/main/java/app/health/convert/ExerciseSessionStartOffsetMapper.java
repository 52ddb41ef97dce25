package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import java.time.ZoneOffset;

/**
 * Bridges an exercise session's start ZoneOffset into the java.time type here.
 */
public final class ExerciseSessionStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(ExerciseSessionRecord record) {
    return record.getStartZoneOffset();
  }
}
