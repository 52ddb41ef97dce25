package com.mitazo.wristwear.pujiewatchlib.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void runtimePermissionsFollowTheSystemGrant() {
        assertFalse(DeviceUtil.hasPermission(app, DeviceUtil.PermissionRequest.Calendar));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        assertTrue(DeviceUtil.hasPermission(app, DeviceUtil.PermissionRequest.Calendar));
        assertFalse(DeviceUtil.hasPermission(app, DeviceUtil.PermissionRequest.Location));
    }

    @Test
    public void storageNeedsAPickedFolderWithAKeptGrant() {
        assertFalse(DeviceUtil.hasStorageAccess(app));
        Uri folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMitazo");
        app.getSharedPreferences("DirectoryInfo", 0).edit().putString("MainDirectory", folder.toString()).commit();
        // Recorded but never granted: still no access.
        assertFalse(DeviceUtil.hasPermission(app, DeviceUtil.PermissionRequest.StorageSaveWatchFace));

        DeviceUtil.storeFolder(app, folder);
        assertTrue(DeviceUtil.hasPermission(app, DeviceUtil.PermissionRequest.StorageCreateBackup));
    }

    @Test
    public void aGrantedRequestAnswersAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ScreenMetrics activity = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        List<Boolean> answers = new ArrayList<>();

        assertTrue(DeviceUtil.instance.requestPermission(activity, DeviceUtil.PermissionRequest.Location, answers::add));
        assertTrue(answers.isEmpty());
        assertTrue(DeviceUtil.instance.requestPermission(activity, DeviceUtil.PermissionRequest.Location, true, answers::add));
        assertEquals(List.of(true), answers);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void anUngrantedRequestAsksTheSystemOrThePicker() {
        ScreenMetrics activity = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        List<Boolean> answers = new ArrayList<>();

        assertFalse(DeviceUtil.instance.requestPermission(activity, DeviceUtil.PermissionRequest.Calendar, false, answers::add));
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        assertFalse(DeviceUtil.instance.requestPermission(activity, DeviceUtil.PermissionRequest.StorageImportBackup, answers::add));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertTrue(answers.isEmpty());
    }
}
