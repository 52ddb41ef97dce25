package app.health.convert;

import android.health.connect.datatypes.IntermenstrualBleedingRecord;

import java.time.ZoneOffset;

/**
 * Bridges a bleeding record's platform ZoneOffset to the java.time ZoneOffset used elsewhere.
 */
public final class IntermenstrualBleedingOffsetMapper {
  public static ZoneOffset toZoneOffset(IntermenstrualBleedingRecord record) {
    return record.getZoneOffset();
  }
}
