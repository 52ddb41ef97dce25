package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a speed record's start ZoneOffset into the j$.time type here.
 */
public final class SpeedStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(SpeedRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
