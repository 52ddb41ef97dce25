/*
 * Creates a fresh, empty DataOrigin builder; each call returns a new instance.
 */
package app.health.convert;

public final class DataOriginBuilderFactory {
  public static android.health.connect.datatypes.DataOrigin.Builder newDataOriginBuilder() {
    return new android.health.connect.datatypes.DataOrigin.Builder();
  }
}
