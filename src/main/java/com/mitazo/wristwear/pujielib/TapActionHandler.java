package com.mitazo.wristwear.pujielib;

import android.content.Context;

import com.mitazo.wristwear.pujielib.enums.TapActionType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.forecast.PrefsProvider;

/** Keeps the tap-action lists the devices send ({"Actions": [...]}), by the kind of list. */
public final class TapActionHandler {
    public static final TapActionHandler Instance = new TapActionHandler();

    public final HashMap<TapActionType, ArrayList<TapAction>> actions = new HashMap<>();

    /** Stores the list and keeps its text in the UI preferences; a malformed list changes nothing. */
    public void handleTapActionString(Context context, String json, TapActionType type) {
        ArrayList<TapAction> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("Actions");
            for (int i = 0; i < array.length(); i++) {
                list.add(TapAction.FromStoreString(array.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            AppLog.log(e, "TapActionHandler", "handleTapActionString");
            return;
        }
        actions.put(type, list);
        PrefsProvider.INSTANCE.getUiPrefs(context).edit().putString("TapActions_" + type.name(), json).apply();
    }
}
