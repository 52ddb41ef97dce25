package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import java.time.ZoneOffset;

/**
 * Bridges a distance record's start ZoneOffset into the java.time type.
 */
public final class DistanceStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(DistanceRecord record) {
    return record.getStartZoneOffset();
  }
}
