package app.health.convert;

import android.health.connect.datatypes.HydrationRecord;

import java.time.ZoneOffset;

/**
 * Bridges a hydration record's end ZoneOffset into the java.time type.
 */
public final class HydrationEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(HydrationRecord record) {
    return record.getEndZoneOffset();
  }
}
