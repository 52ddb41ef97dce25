package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import java.time.ZoneOffset;

/**
 * Bridges a steps record's end ZoneOffset into the java.time type.
 */
public final class StepsEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(StepsRecord record) {
    return record.getEndZoneOffset();
  }
}
