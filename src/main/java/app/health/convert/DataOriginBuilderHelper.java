/*
 * Sets the package name on a DataOrigin builder, changing it in place.
 */
package app.health.convert;

public final class DataOriginBuilderHelper {
  public static void setPackageName(android.health.connect.datatypes.DataOrigin.Builder builder, String packageName) {
    builder.setPackageName(packageName);
  }
}
