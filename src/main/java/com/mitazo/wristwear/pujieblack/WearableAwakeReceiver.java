/*
 * When a wearable reports it is awake, records the phone's battery level in the preferences, syncs
 * configuration when needed, and broadcasts a request for the wearable's data. onReceive hands
 * each intent to handleWearableAwake, which does all of the work. Every exception is swallowed, so
 * a failure never reaches the caller.
 */
package com.mitazo.wristwear.pujieblack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.Toast;

import com.mitazo.wristwear.pujielib.ConfigStore;
import com.mitazo.wristwear.pujielib.settings.DataSettingKey;
import com.mitazo.wristwear.pujielib.PrefUtils;
import com.mitazo.wristwear.pujielib.PrefsHelper;
import watchface.settings.SettingKey;

/*
 * Receives wearable awake notification. Tasks:
 * 1. Store the current phone battery level in the preferences.
 * 2. Optionally display a toast.
 * 3. Sync configuration data when needed.
 * 4. Broadcast a request for the wearable data.
 * */
public class WearableAwakeReceiver extends BroadcastReceiver {
    /**
     * The request broadcast is sent only if the awake extra was found nonzero; the flag is set on
     * every path inside that branch, including failure.
     */
    private void handleWearableAwake(Context context, Intent intent) {
        try {
            boolean IsWearableDataRequested = false;
            Intent requestedIntent = new Intent("com.mitazo.wristwear.pujieblack.wearablerequestsdata");

            //evaluate changes for each key
            SettingKey[] keys = SettingKey.values();

            // Each SettingKey is visited, but only UISettings_WearableIsAwake does anything. The
            // per-key try lets one failing key leave the others unaffected.
            for (int i = 0; i < keys.length; i++) {
                try {
                    switch (keys[i]) {
                        case UISettings_WearableIsAwake:
                            // A missing extra reads as 0 and counts as not awake.
                            if (intent.getIntExtra(keys[i].toString(),0) != 0) {
                                try {
                                    if (PrefUtils.showToasts)
                                        Toast.makeText(context.getApplicationContext(), "Wearable is awake", Toast.LENGTH_SHORT).show();

                                    //get phone battery status
                                    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                                    // Passing a null receiver just returns the current sticky
                                    // battery intent without registering anything.
                                    Intent batteryStatus = context.registerReceiver(null, ifilter);
                                    // If the level extra is missing, 49 is used, so 50 is stored
                                    // below.
                                    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 49);
                                    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                                    PrefsHelper prefs = new PrefsHelper(context);
                                    // The old value is read before it is overwritten with level +
                                    // 1, so the two can be compared in the else branch.
                                    int oldStatus = prefs.getPrefs().getInt(DataSettingKey.DataSettings_IndicatorPhoneBatteryStatus.toString(), -1);

                                    //set phone battery status
                                    PrefUtils.putInt(prefs.getPrefs(), DataSettingKey.DataSettings_IndicatorPhoneBatteryStatus.toString(), level + 1);
                                    ConfigStore store = new ConfigStore(context);
                                    // When MitazoCustomizer is enabled, sync runs on every awake
                                    // event. Otherwise it runs only when the stored value changed.
                                    if (MitazoCustomizer.isEnabled(context, false)) {
                                        PrefsHelper.sync(context, prefs, store, true);
                                        IsWearableDataRequested = true;
                                    } else {
                                        level = level + 1;
                                        // For example, a battery at 72 gives 73. If 73 was already
                                        // stored, the sync is skipped, but the data request is
                                        // still sent.
                                        if (oldStatus != level)
                                            PrefsHelper.sync(context, prefs, store, true);
                                        IsWearableDataRequested = true;
                                    }
                                } catch (Exception exc) {
                                    // the data request is still sent when updating the battery status fails
                                    IsWearableDataRequested = true;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception exc) { }
            }

            // At most one request is sent, however many keys were visited.
            if (IsWearableDataRequested){
                context.sendBroadcast(requestedIntent);
            }
        }
        catch (Exception exc) { }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This outer catch guards the receiver even though handleWearableAwake already catches
        // everything itself.
        try {
            handleWearableAwake(context, intent);
        }
        catch (Exception exc) { }
    }
}
