package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import java.time.ZoneOffset;

/**
 * Bridges a speed record's end ZoneOffset into the java.time type.
 */
public final class SpeedEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(SpeedRecord record) {
    return record.getEndZoneOffset();
  }
}
