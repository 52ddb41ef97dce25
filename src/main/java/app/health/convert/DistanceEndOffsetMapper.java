package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a distance record's end ZoneOffset into the j$.time type.
 */
public final class DistanceEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(DistanceRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
