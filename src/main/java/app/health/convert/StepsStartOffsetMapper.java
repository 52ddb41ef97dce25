package app.health.convert;

import android.health.connect.datatypes.StepsRecord;

import java.time.ZoneOffset;

/**
 * Bridges a steps record's start ZoneOffset into the java.time type.
 */
public final class StepsStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(StepsRecord record) {
    return record.getStartZoneOffset();
  }
}
