/*
 * Small visibility helpers. The two hide methods fetch the AnalyticsTracker instance before
 * setting a view to GONE.
 */
package app.drawing;

import app.billing.AnalyticsTracker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ViewVisibilityUtils {
    public static final int VISIBLE;

    static {
        VISIBLE = View.VISIBLE;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new HashMap<>();
        new HashMap<>();
    }

    public static void hideLayout(Activity activity, LinearLayout layout) {
        if (activity != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.getClass();
        }

        // The layout is hidden even when activity is null, since only the tracker step depends on
        // it; a null layout, though, fails here.
        layout.setVisibility(8);
    }

    public static void hideView(View view) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.getClass();
        view.setVisibility(8);
    }
}
