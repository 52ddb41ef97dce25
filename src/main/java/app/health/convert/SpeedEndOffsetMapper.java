package app.health.convert;

import android.health.connect.datatypes.SpeedRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a speed record's end ZoneOffset into the j$.time type.
 */
public final class SpeedEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(SpeedRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
