/*
 * Application subclass that, at process start, passes itself to AppContext and turns off
 * AppCompat's vector-drawable support for resources.
 */
package com.mitazo.wristwear.pujielib;

import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.mitazo.wristwear.pujiewatchlib.helpers.AppContext;

public class MitazoWatchApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so AppContext receives an initialised application.
        AppContext.init(this);

        final int SDK_INT = Build.VERSION.SDK_INT;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(false);
    }
}
