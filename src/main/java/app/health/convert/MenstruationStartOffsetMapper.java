package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a menstruation period record's start ZoneOffset into the j$.time type.
 */
public final class MenstruationStartOffsetMapper {
  public static ZoneOffset toStartZoneOffset(MenstruationPeriodRecord record) {
    return j$.time.TimeConversions.convert(record.getStartZoneOffset());
  }
}
