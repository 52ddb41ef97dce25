package app.health.convert;

import android.health.connect.datatypes.HeightRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a height record's ZoneOffset into the j$.time type.
 */
public final class HeightOffsetMapper {
  public static ZoneOffset toZoneOffset(HeightRecord record) {
    return j$.time.TimeConversions.convert(record.getZoneOffset());
  }
}
