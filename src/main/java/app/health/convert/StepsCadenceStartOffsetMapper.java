package app.health.convert;

import android.health.connect.datatypes.StepsCadenceRecord;

import java.time.ZoneOffset;

/**
 * Bridges a steps cadence record's start ZoneOffset into the java.time type.
 */
public final class StepsCadenceStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(StepsCadenceRecord record) {
    return record.getStartZoneOffset();
  }
}
