package app.health.convert;

import android.health.connect.datatypes.BloodGlucoseRecord;

import java.time.ZoneOffset;

/**
 * Bridges a blood glucose record's ZoneOffset into the java.time type.
 */
public final class BloodGlucoseOffsetMapper {
  public static ZoneOffset toZoneOffset(BloodGlucoseRecord record) {
    return record.getZoneOffset();
  }
}
