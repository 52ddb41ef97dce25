/*
 * Loads the icon-font list into a shared singleton, preferring a cached JSON string in shared
 * preferences and otherwise handing network loading to a background task. parseLansaRo turns each
 * entry of the "icon-fonts" array into an IconItem with a name, a font and an icon map.
 * loadLansaRo calls it on the cache and reports success or a missing connection through an
 * optional RetryController.
 */
package lansaro;

import app.fonts.RetryController;
import app.onboarding.BackgroundTaskRunner;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;

import font.loader.FontEntry;

public final class IconFontLoader {

    /**
     * Shared instance handed to the background task together with the preferences.
     */
    public static final IconFontLoader INSTANCE = new IconFontLoader();
    /**
     * Raw list of IconItem; null until the first parse.
     */
    public ArrayList lansaRo;

    /**
     * Replaces lansaRo with a new list before parsing, so a failure part-way leaves a partial
     * list, not the previous one. Any parse error propagates unchecked.
     */
    public final void parseLansaRo(JSONObject root) {
        try {
            ArrayList list = new ArrayList();
            this.lansaRo = list;
            // getJSONArray throws JSONException when the key is missing or is not an array.
            JSONArray jsonArray = root.getJSONArray("icon-fonts");
            int i = 0;
            while (i < jsonArray.length()) {
                JSONObject obj = jsonArray.getJSONObject(i);
                IconItem iconSet = new IconItem();
                iconSet.name = JsonUtils.optString(obj, "name", (String) null);
                JsonUtils.optString(obj, "file", (String) null);
                // The nested "font" object is required; getJSONObject throws if it is absent.
                iconSet.font = FontEntry.fromJson(obj.getJSONObject("font"));
                JSONObject jsonObject = obj.getJSONObject("icons");

                // Copies each "icons" key and value; getString turns non-string values such as
                // numbers into their text.
                for(Iterator<String> keys = jsonObject.keys(); keys.hasNext();) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    iconSet.icons.put(key, value);
                }

                this.lansaRo.add(iconSet);
                i++;
            }
        } catch (Throwable t) {
            // Rethrows the original Throwable, checked or not, so callers can catch JSONException
            // directly.
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the cached "LansaRo" JSON unless refresh is set or the cache yields no sets.
     * Otherwise it starts a background load when online, or reports the missing connection.
     */
    public final void loadLansaRo(Context context, boolean refresh, RetryController controller) {
        // Mode 0 is MODE_PRIVATE.
        final SharedPreferences pref = context.getSharedPreferences("FontLists", 0);
        boolean isAvailable = false;
        if(!refresh && pref.contains("LansaRo")) {
            String fonts = pref.getString("LansaRo", (String) null);
            if(fonts != null) {
                try {
                    this.parseLansaRo(new JSONObject(fonts));
                    // A parse that succeeds but finds no sets leaves isAvailable false, so the
                    // network path runs.
                    if(lansaRo != null && lansaRo.size() > 0) {
                        isAvailable = true;
                        if(controller != null) {
                            controller.hideError();
                        }
                    }
                } catch(JSONException e) {
                    // A corrupt cache is logged and then treated as if there were no cache.
                    e.printStackTrace();
                }
            }
        }
        if(isAvailable) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both count as offline.
        if(activeNetwork == null || !activeNetwork.isConnected()) {
            if(controller != null) {
                controller.showError("Loading icons failed because there is no internet connection.");
                return;
            }
            return;
        }
        // AsyncTask.execute runs the runner on the shared serial background executor.
        AsyncTask.execute(new BackgroundTaskRunner(this, pref, controller, 2));
    }

    // Rethrows checked exceptions (such as JSONException) unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
