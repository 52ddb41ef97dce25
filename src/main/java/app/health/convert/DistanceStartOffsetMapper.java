package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a distance record's start ZoneOffset into the j$.time type.
 */
public final class DistanceStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(DistanceRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
