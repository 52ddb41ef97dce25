package app.health.convert;

import android.health.connect.datatypes.HeightRecord;

import java.time.ZoneOffset;

/**
 * Bridges a height record's ZoneOffset into the java.time type.
 */
public final class HeightOffsetMapper {
  public static ZoneOffset toZoneOffset(HeightRecord record) {
    return record.getZoneOffset();
  }
}
