package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import java.time.ZoneOffset;

/**
 * Bridges a speed record's start ZoneOffset into the java.time type here.
 */
public final class SpeedStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(SpeedRecord record) {
    return record.getStartZoneOffset();
  }
}
