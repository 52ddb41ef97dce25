package app.health.convert;

import android.health.connect.datatypes.CyclingPedalingCadenceRecord;

import j$.time.Instant;

/**
 * Converts one cadence sample's platform timestamp into a j$.time Instant.
 */
public final class CyclingCadenceSampleTimeMapper {
  public static Instant toInstant(CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample sample) {
    return j$.time.TimeConversions.convert(sample.getTime());
  }
}
