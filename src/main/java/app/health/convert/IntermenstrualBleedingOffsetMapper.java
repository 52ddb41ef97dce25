package app.health.convert;

import android.health.connect.datatypes.IntermenstrualBleedingRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a bleeding record's platform ZoneOffset to the j$.time ZoneOffset used elsewhere.
 */
public final class IntermenstrualBleedingOffsetMapper {
  public static ZoneOffset toZoneOffset(IntermenstrualBleedingRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
