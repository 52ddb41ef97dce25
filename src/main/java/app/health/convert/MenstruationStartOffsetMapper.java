package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import java.time.ZoneOffset;

/**
 * Bridges a menstruation period record's start ZoneOffset into the java.time type.
 */
public final class MenstruationStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(MenstruationPeriodRecord record) {
    return record.getStartZoneOffset();
  }
}
