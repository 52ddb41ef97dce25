package app.wear.face.service;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.mitazo.wristwear.pujiewatchlib.TapAction;

import app.wear.face.render.TapActionStore;
import app.wear.face.render.sync.DataSyncManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import watchface.settings.SettingKey;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

/**
 * Sends the watch's tap actions (its apps, with icons) to the phone that asked for them.
 */
public final class TapActionsRunnable implements Runnable {
    public final MitazoWatchFaceService.WatchFaceEngine engine;

    public TapActionsRunnable(MitazoWatchFaceService.WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        JSONArray actions = new JSONArray();
        for (TapAction action : TapActionStore.shared.getActions()) {
            JSONObject json = action.ToTransferString(engine.service);
            if (json != null) {
                actions.put(json);
            }
        }
        DataSyncManager sync = DataSyncManager.getInstance(engine.service);
        PutDataMapRequest request = sync.createRequest(false);
        // The phone reads the value as the name of the key that holds {"Actions": [...]}.
        request.getDataMap().putString(SettingKey.UISettings_WearableSendsTapActions.toString(), "WatchTapActions");
        try {
            request.getDataMap().putString("WatchTapActions", new JSONObject().put(TapAction.ActionsKey, actions).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sync.send(request, true, "tap actions", false);
    }
}
