package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a hydration record's end ZoneOffset into the j$.time type.
 */
public final class HydrationEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(HydrationRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
