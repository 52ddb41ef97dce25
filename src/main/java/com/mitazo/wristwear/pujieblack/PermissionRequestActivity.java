/*
 * Steps the user through a chain of permission and phone-app prompts numbered 0 to 2, the same
 * numbers used as request codes. handlePermissionStep asks for calendar (1) or location (0)
 * through CommonUtils.requestPermission and follows a chain of 1, then 0, then 2 whenever that
 * call returns true. Step 2 either shows the install message or finishes. Grant results store
 * flags in the UI preferences and move to the next step, and results from
 * PermissionMessageActivity decide whether to request the permission or skip ahead. finishRequest
 * and onDestroy both clear MitazoWatchFaceService.skipNextEvent.
 */
package com.mitazo.wristwear.pujieblack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import app.watchface.common.data.CommonUtils;
import app.watchface.common.data.PreferenceProvider;
import app.watchface.common.data.SettingsStore;
import watchface.settings.SettingKey;
import app.watchface.common.ui.CalendarPermissionCallback;
import app.watchface.common.ui.DelayedRequestRunnable;
import app.watchface.common.ui.InstallAppPromptAction;
import app.watchface.common.ui.LocationPermissionCallback;
import app.watchface.common.ui.UiHelper;

import androidx.fragment.app.FragmentActivity;

/**
 * Internal class for permission request.
 *
 */
public class PermissionRequestActivity extends FragmentActivity {

    /**
     * Created with the activity and tied to the looper of the thread that constructs it. It is
     * used only for the delayed first request.
     */
    public Handler handler = new Handler();
    /**
     * Read from the intent in onCreate, and step 2 shows the install message only when it is true.
     */
    public boolean mitazoOnPhone = false;

    public static void requestStep(PermissionRequestActivity activity, boolean track, int item) {
        activity.handlePermissionStep(track, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);

        Intent intent = getIntent();
        if (intent != null) {
            mitazoOnPhone = intent.getBooleanExtra("MitazoOnPhone", false);
            // With the flag set, the chain starts at step 2, which then opens the install message.
            if (mitazoOnPhone) {
                // Jump straight to option 2
                handlePermissionStep(true, 2);
            }
            else {
                // Otherwise DelayedRequestRunnable runs after 4000 ms. A null intent schedules
                // nothing and leaves the activity open.
                handler.postDelayed(new DelayedRequestRunnable(this), 1000 * 4);
            }
        }
    }

    public final void finishRequest(){
        // The flag is cleared before finishing so that the watch face service stops skipping
        // events.
        MitazoWatchFaceService.skipNextEvent = false;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes equal the item passed to launchMessageActivity. For 0 and 1, an OK result
        // requests the permission untracked and any other result moves on to the next step.
        switch (requestCode) {
            case 0: {
                    if (resultCode == RESULT_OK)
                        handlePermissionStep(false, 0);
                    else
                        handlePermissionStep(true, 2);
                }
                break;
            case 1: {
                    if (resultCode == RESULT_OK)
                        handlePermissionStep(false, 1);
                    else
                        handlePermissionStep(true, 0);
                }
                break;
            case 2: {
                    if (resultCode == RESULT_OK){
                        // OK shows the install prompt without finishing here; both outcomes record
                        // the request as declined so it is not repeated.
                        UiHelper.showPrompt(this, null, new InstallAppPromptAction(this));
                        SettingsStore.putBoolean(PreferenceProvider.instance.getUiPreferences(this),
                                SettingKey.UISettings_DeclinedPhoneInstallAppRequest.toString(), true);
                    }
                    else {
                        SettingsStore.putBoolean(PreferenceProvider.instance.getUiPreferences(this),
                                SettingKey.UISettings_DeclinedPhoneInstallAppRequest.toString(), true);
                        finishRequest();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Also cleared here for paths that end without going through finishRequest.
        MitazoWatchFaceService.skipNextEvent = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permissions and grantResults are read as parallel arrays. An empty result triggers no
        // step, and the activity stays open.
        for (int i = 0; i < permissions.length; i++){
            String permission = permissions[i];
            int grantResult = grantResults[i];

            switch (permission){
                case Manifest.permission.READ_CALENDAR:{
                    CommonUtils.ensureSetting(PreferenceProvider.instance.getUiPreferences(this), SettingKey.UISettings_HasCalendarPermission);
                    // The stored flag is true only for PERMISSION_GRANTED, and the chain then
                    // moves on to location.
                    SettingsStore.putBoolean(PreferenceProvider.instance.getUiPreferences(this), SettingKey.UISettings_HasCalendarPermission.toString(),
                            grantResult == PackageManager.PERMISSION_GRANTED ? true:false);
                    handlePermissionStep(true, 0);
                    }
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                // Coarse and fine results share one setting; when both appear in one result, step
                // 2 runs once for each.
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    {
                        CommonUtils.ensureSetting(PreferenceProvider.instance.getUiPreferences(this), SettingKey.UISettings_HasCourseLocationPermission);
                        SettingsStore.putBoolean(PreferenceProvider.instance.getUiPreferences(this), SettingKey.UISettings_HasCourseLocationPermission.toString(),
                                grantResult == PackageManager.PERMISSION_GRANTED ? true:false);
                        handlePermissionStep(true, 2);
                    }
                    break;
            }
        }
    }

    public static void showMessage(PermissionRequestActivity activity, String uniqueId, int item) {
        activity.launchMessageActivity(uniqueId, item);
    }

    public static void endRequest(PermissionRequestActivity activity) {
        activity.finishRequest();
    }

    /**
     * When requestPermission returns true, the chain continues at once. For example, step 1
     * returning true calls step 0, and if that also returns true, step 2 finishes or shows the
     * install message.
     */
    public final void handlePermissionStep(boolean track, int item){
        switch (item){
            case 0: {
                CommonUtils.ensureSetting(PreferenceProvider.instance.getUiPreferences(this), SettingKey.UISettings_HasCourseLocationPermission);
                if (CommonUtils.requestPermission(this, SettingKey.UISettings_HasCourseLocationPermission,
                        PreferenceProvider.instance.getUiPreferences(this), track, new LocationPermissionCallback(this)))
                    handlePermissionStep(true, 2);
                }
                break;
            case 1: {
                    CommonUtils.ensureSetting(PreferenceProvider.instance.getUiPreferences(this), SettingKey.UISettings_HasCalendarPermission);
                    if (CommonUtils.requestPermission(this, SettingKey.UISettings_HasCalendarPermission,
                            PreferenceProvider.instance.getUiPreferences(this), track, new CalendarPermissionCallback(this)))
                        handlePermissionStep(true, 0);
                }
                break;
            case 2:
                {
                    if (mitazoOnPhone)
                        launchMessageActivity("", 2);
                    else
                        finishRequest();
                }
                break;
        }
    }

    /**
     * The item serves both as the message selector and as the request code, so onActivityResult
     * gets back the same number.
     */
    public final void launchMessageActivity(String uniqueId, int item){
        Intent intent = new Intent(this, PermissionMessageActivity.class);
        intent.putExtra("Permission", item);
        startActivityForResult(intent, item);
    }
}
