// Stand-in for Google Mobile Ads' MobileAds: the SDK start; the stand-in ad network of stubs/ needs
// no setup, so it is ready at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
