/*
 * Dispatches one JSON message from the watch to five independent handlers: a request to resend
 * settings or refresh data, an imported tap-action list, a single tap action to run, font load
 * requests, and the watch battery state. Each handler checks its own keys, so one message may
 * trigger several of them, and they run in the fixed order set in handle. Parse failures are
 * caught inside each handler, so a bad field in one part does not stop the others.
 */
package com.mitazo.wristwear.pujieblack.samsung;

import android.content.Context;

import app.forecast.RefreshListener;
import app.util.TapActionStore;
import app.forecast.PrefsProvider;

import com.mitazo.wristwear.pujiewatchlib.TapAction;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import app.callbacks.SimpleCallback;

import app.fonts.FontDescriptor;
import font.loader.FontEntry;

import app.async.WearSyncManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import watchface.WatchFaceUpdater;

import app.calendar.SyncManager;
import app.forecast.SettingsSyncTask;

import app.forecast.PrefsUtil;
import app.ads.SyncData;

public class WatchDataHandler
{
    public static void handle(Context context, JSONObject data)
    {
        // Tap actions imported by the second call are in place before the third call runs an
        // action from the same message.
        WatchDataHandler.handleDataRequest(context, data);
        WatchDataHandler.handleTapActionsData(context, data);
        WatchDataHandler.handleTapAction(context, data);
        WatchDataHandler.handleTypeFaceRequest(context, data);
        WatchDataHandler.handleWatchBatteryStatus(context, data);
    }

    private static void handleDataRequest(final Context context, JSONObject data)
    {
        // The settings sync task is run by calling run() directly, so it executes on the caller's
        // thread before the data-update check below.
        if (data.has(DATA_REQUEST))
        {
            PrefsProvider watchData = PrefsProvider.INSTANCE;
            new SettingsSyncTask(context, watchData.getMainPrefs(context), watchData.getUiPrefs(context), watchData.getDataPrefs(context), WearSyncManager.getInstance(context), true, true, false, false).run();
        }

        // This key is checked independently of the one above, so a message with both keys runs
        // both. Once the sync calls onRefresh, the watch face is updated.
        if (data.has(DATA_UPDATE_REQUEST))
        {
            SyncManager.sync(context, new RefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    WatchFaceUpdater.instance.update(context, true, true, true, true);
                }
            }, true);
        }
    }

    private static void handleTapAction(Context context, JSONObject data)
    {
        try
        {
            // getString throws when the key is absent, so a message without an action goes
            // straight to the outer catch. Otherwise the value is a stored TapAction string that
            // is rebuilt and started.
            String actionKey = data.getString("UISettings_WatchSendsActionToPerform");
            if (actionKey != null && !actionKey.contentEquals(""))
            {
                try
                {
                    TapAction tapAction = TapAction.FromStoreString(actionKey);
                    tapAction.StartAction(context, true);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private static void handleTapActionsData(Context context, JSONObject data)
    {
        try
        {
            // The value of this key is not the action list itself but the name of a second key.
            // That second key's value holds the serialized list, which is imported as WearApp tap
            // actions.
            String actionKey = data.getString("UISettings_WearableSendsTapActions");
            if (actionKey != null && !actionKey.contentEquals(""))
            {
                String actionsString = data.getString(actionKey);
                if (actionsString != null && !actionsString.contentEquals(""))
                {
                    TapActionStore.INSTANCE.importTapActions(context, actionsString, TapActionType.WearApp);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private static void handleTypeFaceRequest(Context context, JSONObject data)
    {
        // Every key containing the text TypeFaceRequest is handled, so one message can request
        // several fonts. A failure on one key is caught, and the loop moves on to the next key.
        Iterator<String> keys = data.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            if (key.contains("TypeFaceRequest"))
            {
                String typeFaceString = null;
                try
                {
                    typeFaceString = data.getString(key);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                if (typeFaceString != null && !typeFaceString.contentEquals(""))
                {
                    try
                    {
                        FontDescriptor typeFace = FontDescriptor.fromString(typeFaceString);
                        ArrayList loadedTypeFaces = FontEntry.loadedFonts;
                        typeFace.load(context, new SimpleCallback(23), false);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void handleWatchBatteryStatus(Context context, JSONObject data)
    {
        try
        {
            // The battery level, device name and device id are repackaged into a new JSON object
            // with level, device-model and device-id fields. That object is parsed into the shared
            // SyncData, which is then saved. A missing name or id throws before anything is
            // parsed, and any exception is logged.
            if (data.has("DataSettings_IndicatorWatchBatteryStatus"))
            {
                int batteryStatus = data.getInt("DataSettings_IndicatorWatchBatteryStatus");
                String deviceName = data.getString("DataSettings_IndicatorWearDeviceName");
                String deviceId = data.getString("DataSettings_IndicatorWearDeviceId");
                SyncData.getInstance(context).watchBattery.parseJson(new JSONObject().put("level", batteryStatus).put("device-model", deviceName).put("device-id", deviceId));
                SyncData.getInstance(context).saveToPrefs(context);
            }
        }
        catch (Exception ex)
        {
            PrefsUtil.logException(ex, "WearableAwakeReceiver", "HandleDataIntent");
        }
    }

    private static final String DATA_REQUEST = "RequestData";
    private static final String DATA_UPDATE_REQUEST = "RequestDataUpdate";
}
