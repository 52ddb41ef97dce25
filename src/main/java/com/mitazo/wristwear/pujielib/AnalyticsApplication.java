/*
 * Sets up the app-wide helpers when the process starts and keeps one lazily created analytics
 * tracker. The static track helper uses that tracker to send category/action events. Any failure
 * while sending is logged through AppLog instead of reaching the caller. This includes an
 * application object that is not this class.
 */
package com.mitazo.wristwear.pujielib;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

public class AnalyticsApplication extends Application {

    private static final String PROPERTY_ID = "UA-00000000-0";
    private Tracker tracker;

    public AnalyticsApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        com.mitazo.wristwear.pujieblack.MitazoCustomizer.register(this);
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    public final synchronized Tracker getTracker() {
        // The method is synchronized, so only one tracker is ever created. The first caller builds
        // it from the shared GoogleAnalytics instance, and every later call gets that same object.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(PROPERTY_ID);
        }
        return tracker;
    }


    /***
     * Sends an event
     * @param application the application, an AnalyticsApplication
     * @param category event category
     * @param action event action
     */
    public static void track(Application application, String category, String action) {
        try {
            // The cast throws ClassCastException for any other Application subclass. The catch
            // below then logs it together with the action.
            Tracker t = ((AnalyticsApplication) application).getTracker();

            t.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());
        } catch (Exception e) {
            AppLog.logException(e, "Analytics", action);
        }
    }
}
