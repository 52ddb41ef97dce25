/*
 * Static pass-through wrappers for window rounded corners and for setters on playback metrics,
 * track change and content info builders. Each makes a single platform call.
 */
package app.wear.ui;

public final class WindowMetricsHelpers {
    public static android.view.RoundedCorner getTopRightCorner(android.view.WindowInsets windowInsets) {
        // 1 is the top-right corner position; the result is null when that corner isn't rounded.
        return windowInsets.getRoundedCorner(1);
    }

    public static void setDrmType(android.media.metrics.PlaybackMetrics.Builder builder, int i) {
        builder.setDrmType(i);
    }

    public static void setNetworkTransferDurationMillis(android.media.metrics.PlaybackMetrics.Builder builder, long j) {
        // The duration is in milliseconds as a long, as the setter's name states.
        builder.setNetworkTransferDurationMillis(j);
    }

    public static void setTrackChangeReason(android.media.metrics.TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void setTrackLanguageRegion(android.media.metrics.TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    public static void setContentFlags(android.view.ContentInfo.Builder builder, int i) {
        // The flags are passed through unchanged, so the caller decides the combination.
        builder.setFlags(i);
    }

    public static void setMediaDurationMillis(android.media.metrics.PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static void setTrackHeight(android.media.metrics.TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }
}
