/*
 * Sends a broadcast that carries an options bundle.
 */
package app.health.convert;

public final class BroadcastHelper {
  public static void noop() {
  }

  public static void sendBroadcastWithOptions(android.content.Context context, android.content.Intent intent, android.os.Bundle bundle) {
    // A null permission means receivers need hold no permission.
    context.sendBroadcast(intent, null, bundle);
  }
}
