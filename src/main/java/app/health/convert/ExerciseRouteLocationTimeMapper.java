package app.health.convert;

import android.health.connect.datatypes.ExerciseRoute;

import j$.time.Instant;

/**
 * Converts a route location's platform timestamp into a j$.time Instant.
 */
public final class ExerciseRouteLocationTimeMapper {
  public static Instant toInstant(ExerciseRoute.Location location) {
    return j$.time.TimeConversions.convert(location.getTime());
  }
}
