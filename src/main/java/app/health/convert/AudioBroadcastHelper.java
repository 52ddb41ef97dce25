/*
 * Static pass-throughs that configure broadcast options and audio track builders for callers.
 */
package app.health.convert;

public final class AudioBroadcastHelper {
  public static android.app.BroadcastOptions withShareIdentityEnabled(android.app.BroadcastOptions options) {
    // Always passes true; the setter's return value allows chaining.
    return options.setShareIdentityEnabled(true);
  }

  public static void noop() {
  }

  public static void setContext(android.media.AudioTrack.Builder builder, android.content.Context context) {
    builder.setContext(context);
  }
}
