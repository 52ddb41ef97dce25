package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import java.time.ZoneOffset;

/**
 * Bridges a hydration record's start ZoneOffset into the java.time type.
 */
public final class HydrationStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(HydrationRecord record) {
    return record.getStartZoneOffset();
  }
}
