package app.health.convert;

import android.health.connect.datatypes.CyclingPedalingCadenceRecord;

import java.time.Instant;

/**
 * Converts one cadence sample's platform timestamp into a java.time Instant.
 */
public final class CyclingCadenceSampleTimeMapper {
  public static Instant toInstant(CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample sample) {
    return sample.getTime();
  }
}
