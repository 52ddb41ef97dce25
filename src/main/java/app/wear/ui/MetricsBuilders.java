/*
 * Static pass-through wrappers for platform calls: media metrics builders, window rounded corners
 * and package checksums. Each method makes one platform call with its arguments passed on, some
 * plus fixed values. They need the API levels where these classes exist.
 */
package app.wear.ui;

public final class MetricsBuilders {
    public static android.media.metrics.PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new android.media.metrics.PlaybackErrorEvent.Builder();
    }

    public static android.view.RoundedCorner getTopLeftCorner(android.view.WindowInsets windowInsets) {
        // 0 is the top-left corner position; the result is null when that corner isn't rounded.
        return windowInsets.getRoundedCorner(0);
    }

    public static void requestPackageChecksums(android.content.pm.PackageManager packageManager, String str, java.util.ArrayList arrayList, android.content.pm.PackageManager.OnChecksumsReadyListener listener) throws android.content.pm.PackageManager.NameNotFoundException, java.security.cert.CertificateEncodingException {
        // false leaves out split APKs, and 8 is passed as the required checksum types. arrayList
        // holds the trusted installer certificates. The listener gets the results asynchronously,
        // and an unknown package throws NameNotFoundException.
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }

    public static void setVideoFramesPlayed(android.media.metrics.PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static void setTrackStateActive(android.media.metrics.TrackChangeEvent.Builder builder) {
        // The track state is always set to the fixed value 1.
        builder.setTrackState(1);
    }

    public static void setTrackWidth(android.media.metrics.TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }

    public static void setTrackLanguage(android.media.metrics.TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static boolean isLogSessionIdNone(android.media.metrics.LogSessionId logSessionId) {
        // Compares by equals against the platform's none session id.
        return logSessionId.equals(android.media.metrics.LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static void setPlaybackStreamType(android.media.metrics.PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }
}
