package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import j$.time.ZoneOffset;

/**
 * Bridges a menstruation period record's end ZoneOffset into the j$.time type here.
 */
public final class MenstruationEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(MenstruationPeriodRecord record) {
    return j$.time.TimeConversions.convert(record.getEndZoneOffset());
  }
}
