package app.health.convert;

import android.health.connect.datatypes.ElevationGainedRecord;

import java.time.ZoneOffset;

/**
 * Bridges an elevation gained record's start ZoneOffset into the java.time type.
 */
public final class ElevationGainedStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(ElevationGainedRecord record) {
    return record.getStartZoneOffset();
  }
}
