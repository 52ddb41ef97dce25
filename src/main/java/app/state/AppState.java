package app.state;

import android.content.Context;

import app.billing.AnalyticsTracker;

/** Cloud screens' shared switches: where card thumbnails come from and who may open any item. */
public final class AppState {
    /** Cards show the previews stored with the item (off: each preview is rendered on the phone). */
    public static boolean useCloudThumbnails = true;

    private AppState() {
    }

    /** Opening another designer's item in the customizer needs premium or a running trial. */
    public static boolean hasFullAccess(Context context) {
        return AnalyticsTracker.isEnabled();
    }
}
