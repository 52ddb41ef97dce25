/*
 * Phone-side listener for Wearable data-layer changes coming from the watch. For each changed data
 * item it copies the watch's awake state, battery level, device name and id into one broadcast
 * intent. It also hands a tap-action string to TapActionHandler, starts a stored action the watch
 * asks for, and passes typeface requests to their handler. The broadcast is sent once, after all
 * events. Any exception stops the remaining events and is only printed.
 */
package com.mitazo.wristwear.pujielib;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;
import com.mitazo.wristwear.pujielib.enums.TapActionType;
import com.mitazo.wristwear.pujielib.settings.DataSettingKey;
import com.mitazo.wristwear.pujielib.settings.UiSettingKey;
import com.mitazo.wristwear.pujielib.typeface.request.TypeFaceRequest;
import com.mitazo.wristwear.pujielib.typeface.request.TypeFaceRequestHandler;

public class WearableListenerPhone extends WearableListenerService {

    private void handleTypeFaceRequests(DataMap dataMap) {
        // Every key containing "TypeFaceRequest" is handled, so one item can carry several
        // requests. A JSON error in one request skips only that request.
        for (String key : dataMap.keySet()) {
            if (key.contains("TypeFaceRequest")) {

                {
                    //Typeface requests
                    AppLog.debug("WearableListenerPhone", key);
                    String typeFaceRequest = dataMap.getString(key);
                    if (typeFaceRequest != null && !typeFaceRequest.contentEquals("")) {
                        try {
                            TypeFaceRequestHandler.handle(this, TypeFaceRequest.fromString(typeFaceRequest));
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        try {
            boolean broadCast = false;

            // One intent is shared by all events in the buffer, so a later event's extras
            // overwrite an earlier event's extras under the same key.
            Intent uiSettingsChanged = new Intent("com.mitazo.wristwear.pujieblack.newdata");

            for (DataEvent event : dataEvents) {
                // The codes 2 and 1 are DataEvent.TYPE_DELETED and TYPE_CHANGED. Deleted items are
                // ignored.
                if (event.getType() == 2) {

                } else if (event.getType() == 1) {
                    event.getDataItem().getUri().getHost();

                    //New data received
                    DataItem dataMapItem = event.getDataItem();
                    if (dataMapItem == null) {
                        throw new IllegalStateException("provided dataItem is null");
                    }

                    DataMap dataMap = DataMapItem.fromDataItem(dataMapItem).getDataMap();

                    //----------- watch awake state -----------------
                    String watch_awake_state = UiSettingKey.UISettings_WearableIsAwake.toString();
                    // getInt returns 0 for a missing key, so an absent state adds nothing and does
                    // not by itself trigger the broadcast.
                    int value = dataMap.getInt(watch_awake_state);
                    AppLog.log(getApplicationContext(), "Data Received From Watch : wearableIsAwake " + value);
                    if (value > 0) {
                        uiSettingsChanged.putExtra(watch_awake_state, value);
                        broadCast = true;
                    }

                    //---------------- watch battery level ---------------------
                    String watch_battery_level = DataSettingKey.DataSettings_IndicatorWatchBatteryStatus.toString();
                    int value2 = dataMap.getInt(watch_battery_level);
                    AppLog.log(getApplicationContext(), "Data Received From Watch : watchBatteryStatus " + value2);

                    // Device name and id are sent only with a positive battery level and a
                    // non-empty name. The id is copied as read, even if it is null.
                    if (value2 > 0) {
                        uiSettingsChanged.putExtra(watch_battery_level, value2);
                        broadCast = true;

                        String deviceName = dataMap.getString(DataSettingKey.DataSettings_IndicatorWearDeviceName.toString());
                        String deviceId = dataMap.getString(DataSettingKey.DataSettings_IndicatorWearDeviceId.toString());

                        if (deviceName != null && !deviceName.equals("")) {
                            uiSettingsChanged.putExtra(DataSettingKey.DataSettings_IndicatorWearDeviceName.toString(), deviceName);
                            uiSettingsChanged.putExtra(DataSettingKey.DataSettings_IndicatorWearDeviceId.toString(), deviceId);
                        }
                    }

                    // The value names the key that holds the tap action
                    String uri = dataMap.getString(UiSettingKey.UISettings_WearableSendsTapActions.toString());
                    // The value is itself a key name, and the tap-action string is read from that
                    // second key. For example, a value "X" makes the code read
                    // dataMap.getString("X") and handle it with type WearApp.
                    if (uri != null && !uri.contentEquals("")) {
                        String tapActionString = dataMap.getString(uri);

                        if (tapActionString != null && !tapActionString.contentEquals(""))
                            TapActionHandler.Instance.handleTapActionString(this, tapActionString, TapActionType.WearApp);
                    }


                    // Unlike the entry above, this value is the stored action string itself, which
                    // is parsed and started directly.
                    uri = dataMap.getString(UiSettingKey.UISettings_WatchSendsActionToPerform.toString());
                    if (uri != null && !uri.contentEquals("")) {
                        try {
                            TapAction t = TapAction.FromStoreString(uri);
                            t.StartAction(this, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse or start failures are always printed. The toast and the error
                            // log appear only when AppLog.debugEnabled is set.
                            if (AppLog.debugEnabled) {
                                Toast.makeText(this, "Failed to parse tapAction" + e.getMessage(), Toast.LENGTH_LONG).show();
                                Log.e("PJB", "Failed to parse tapAction" + e.getMessage());
                            }
                        }
                    }

                    handleTypeFaceRequests(dataMap);
                }
            }


            // The broadcast is sent only when some awake or battery value was positive in this
            // buffer.
            if (broadCast) {
                getApplicationContext().sendBroadcast(uiSettingsChanged);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
