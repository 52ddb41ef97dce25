package app.health.convert;

import android.health.connect.datatypes.MenstruationPeriodRecord;

import java.time.ZoneOffset;

/**
 * Bridges a menstruation period record's end ZoneOffset into the java.time type here.
 */
public final class MenstruationEndOffsetMapper {
  public static ZoneOffset toEndZoneOffset(MenstruationPeriodRecord record) {
    return record.getEndZoneOffset();
  }
}
