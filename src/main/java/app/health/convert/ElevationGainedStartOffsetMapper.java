package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import j$.time.ZoneOffset;

/**
 * Bridges an elevation gained record's start ZoneOffset into the j$.time type.
 */
public final class ElevationGainedStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(ElevationGainedRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
