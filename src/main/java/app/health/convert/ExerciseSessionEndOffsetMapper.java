package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import j$.time.ZoneOffset;

/**
 * Bridges an exercise session's end ZoneOffset into the j$.time type.
 */
public final class ExerciseSessionEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(ExerciseSessionRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
