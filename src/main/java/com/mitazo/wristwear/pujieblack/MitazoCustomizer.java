package com.mitazo.wristwear.pujieblack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * What the older phone code (receivers, data service) asks of the customizer: the application
 * context, whether the customizer screen is open, and the activity in front (for dialogs).
 * Filled by the application at its start.
 */
public final class MitazoCustomizer {
    public static Context appContext;
    private static Activity currentActivity;

    public static void register(Application application) {
        appContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The activity in front, or null while none of the app's screens is shown. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Whether the customizer screen is in front; fallback when nothing registered the app. */
    public static boolean isEnabled(Context context, boolean fallback) {
        if (appContext == null) {
            return fallback;
        }
        return currentActivity != null && currentActivity.getClass().getName().endsWith(".ui.main.MitazoCustomizer");
    }
}
