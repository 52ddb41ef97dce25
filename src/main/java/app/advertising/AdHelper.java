package app.advertising;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;

import app.billing.AnalyticsTracker;

/**
 * The banner ad of a page: premium users (or a running trial) get no ad, so the holder is hidden;
 * for the others the ads SDK is started and the holder shown for the banner.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void loadAd(ViewGroup holder) {
        if (AnalyticsTracker.isEnabled()) {
            holder.setVisibility(View.GONE);
            return;
        }
        MobileAds.initialize(holder.getContext());
        holder.setVisibility(View.VISIBLE);
    }
}
