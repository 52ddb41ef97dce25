package app.health.convert;

import android.health.connect.datatypes.BloodPressureRecord;

import java.time.ZoneOffset;

/**
 * Bridges a blood pressure record's ZoneOffset into the java.time type here.
 */
public final class BloodPressureOffsetMapper {
  public static ZoneOffset toZoneOffset(BloodPressureRecord record) {
    return record.getZoneOffset();
  }
}
