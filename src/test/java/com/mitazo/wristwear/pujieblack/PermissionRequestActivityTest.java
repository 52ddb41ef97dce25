package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mitazo.wristwear.pujielib.MitazoWatchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.forecast.PrefsProvider;

/**
 * The watch's permission steps: explain, ask Android, store the answer, go on to the next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MitazoWatchApplication.class)
public class PermissionRequestActivityTest {

    @Test
    public void explainsAsksAndStoresTheCalendarPermission() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.uiPrefs = null;
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, new Intent()).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // After four seconds the calendar step opens its message screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowActivity.IntentForResult message = shadow.getNextStartedActivityForResult();
        assertEquals(PermissionMessageActivity.class.getName(), message.intent.getComponent().getClassName());
        assertEquals(1, message.intent.getIntExtra("Permission", -1));

        // Continue on the message asks Android for the permission.
        shadow.receiveResult(message.intent, Activity.RESULT_OK, null);
        assertEquals(Manifest.permission.READ_CALENDAR, shadow.getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(PrefsProvider.INSTANCE.getUiPrefs(app).getBoolean("UISettings_HasCalendarPermission", false));

        // The location step follows with its own message.
        assertEquals(0, shadow.getNextStartedActivityForResult().intent.getIntExtra("Permission", -1));
    }
}
