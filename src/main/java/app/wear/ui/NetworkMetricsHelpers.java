/*
 * Static pass-through wrappers for platform network event, playback metrics, track change and
 * content info builders. Each method makes one platform call and passes its arguments on
 * unchanged.
 */
package app.wear.ui;

public final class NetworkMetricsHelpers {
    public static android.media.metrics.NetworkEvent.Builder newNetworkEventBuilder() {
        return new android.media.metrics.NetworkEvent.Builder();
    }

    public static android.view.ContentInfo.Builder newContentInfoBuilder(android.content.ClipData clipData, int i) {
        // i is the content source given to the ContentInfo.Builder constructor along with the
        // clip.
        return new android.view.ContentInfo.Builder(clipData, i);
    }

    public static void setPlaybackType(android.media.metrics.PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    public static void setNetworkBytesRead(android.media.metrics.PlaybackMetrics.Builder builder, long j) {
        // Bytes read are passed as a long, so large counts don't overflow.
        builder.setNetworkBytesRead(j);
    }

    public static void setVideoFrameRate(android.media.metrics.TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setChannelCount(android.media.metrics.TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }

    public static void setContainerMimeType(android.media.metrics.TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }
}
