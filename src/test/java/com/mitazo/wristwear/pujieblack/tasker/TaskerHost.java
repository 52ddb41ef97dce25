package com.mitazo.wristwear.pujieblack.tasker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Tasker's side of a plugin action, and the system's: the bundle an action's config screen gave
 * back is fired at FireReceiver as Tasker fires it, and each service started meanwhile runs where
 * the manifest routes it (one that the manifest does not declare does not run).
 */
final class TaskerHost {
    private TaskerHost() {
    }

    /** The bundle the config screen returned to Tasker. */
    static Bundle configured(Activity configScreen) {
        return shadowOf(configScreen).getResultIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
    }

    static void fire(Context context, Bundle bundle) throws Exception {
        context.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .setClassName(context, FireReceiver.class.getName())
                .putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle));
        shadowOf(Looper.getMainLooper()).idle();
        Application app = (Application) context.getApplicationContext();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo service = app.getPackageManager().resolveService(started, 0);
            if (service != null) {
                Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), started).create().startCommand(0, 1);
            }
        }
    }
}
