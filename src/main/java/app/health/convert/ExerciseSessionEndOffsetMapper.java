package app.health.convert;

import android.health.connect.datatypes.ExerciseSessionRecord;

import java.time.ZoneOffset;

/**
 * Bridges an exercise session's end ZoneOffset into the java.time type.
 */
public final class ExerciseSessionEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(ExerciseSessionRecord record) {
    return record.getEndZoneOffset();
  }
}
