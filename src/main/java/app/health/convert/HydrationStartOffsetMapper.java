package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a hydration record's start ZoneOffset into the j$.time type.
 */
public final class HydrationStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(HydrationRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
