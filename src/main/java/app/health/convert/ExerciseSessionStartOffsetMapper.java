package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.ZoneOffset;

/**
 * Bridges an exercise session's start ZoneOffset into the j$.time type here.
 */
public final class ExerciseSessionStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(ExerciseSessionRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
