package app.health.convert;

import android.health.connect.datatypes.ExerciseRoute;

import java.time.Instant;

/**
 * Converts a route location's platform timestamp into a java.time Instant.
 */
public final class ExerciseRouteLocationTimeMapper {
  public static Instant toInstant(ExerciseRoute.Location location) {
    return location.getTime();
  }
}
