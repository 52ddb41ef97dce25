package app.health.convert;

import android.health.connect.datatypes.DistanceRecord;

import java.time.ZoneOffset;

/**
 * Bridges a distance record's end ZoneOffset into the java.time type.
 */
public final class DistanceEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(DistanceRecord record) {
    return record.getEndZoneOffset();
  }
}
