/*
 * Adds one aggregation type to an aggregate request builder; call it once for each aggregate
 * wanted.
 */
package app.health.convert;

public final class AggregationTypeHelper {
  public static void addAggregationType(android.health.connect.AggregateRecordsRequest.Builder builder, android.health.connect.datatypes.AggregationType type) {
    builder.addAggregationType(type);
  }
}
