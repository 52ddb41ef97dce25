package app.util;

import android.content.Context;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.forecast.ElementCatalog;
import app.forecast.PrefsProvider;
import app.forecast.TapAction;

/**
 * The phone's tap-action lists by kind (the watch's apps arrive as WearApp), kept in memory and in
 * the UI preferences as {"Actions": [...]}.
 */
public final class TapActionStore {
    public static final TapActionStore INSTANCE = new TapActionStore();

    private final HashMap<TapActionType, ArrayList<TapAction>> lists = new HashMap<>();

    /** Replaces the list of that kind, or adds to it with keep (a null list leaves it empty), and tells the catalog. */
    public synchronized void setActions(Context context, List<TapAction> actions, TapActionType type, boolean keep) {
        ArrayList<TapAction> list = keep ? getActions(context, type) : new ArrayList<>();
        if (actions != null) {
            list.addAll(actions);
        }
        lists.put(type, list);
        JSONArray array = new JSONArray();
        for (TapAction action : list) {
            array.put(action.toJson(context, false));
        }
        try {
            String json = new JSONObject().put("Actions", array).toString();
            PrefsProvider.INSTANCE.getUiPrefs(context).edit().putString(key(type), json).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The picker page waiting for the actions (the watch's apps) shows them.
        ElementCatalog.instance.notifyChanged();
    }

    /** Replaces the list of that kind with the {"Actions": [...]} JSON; a malformed one empties it. */
    public void importTapActions(Context context, String json, TapActionType type) {
        ArrayList<TapAction> list = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("Actions");
            for (int i = 0; i < array.length(); i++) {
                list.add(TapAction.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        setActions(context, list, type, false);
    }

    public synchronized ArrayList<TapAction> getActions(Context context, TapActionType type) {
        ArrayList<TapAction> list = lists.get(type);
        if (list == null) {
            list = new ArrayList<>();
            String json = PrefsProvider.INSTANCE.getUiPrefs(context).getString(key(type), null);
            if (json != null) {
                try {
                    JSONArray array = new JSONObject(json).getJSONArray("Actions");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(TapAction.fromJson(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            lists.put(type, list);
        }
        return list;
    }

    private static String key(TapActionType type) {
        return "TapActions_" + type.name();
    }
}
