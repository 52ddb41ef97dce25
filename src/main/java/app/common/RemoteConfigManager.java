/*
 * Sets Firebase Remote Config defaults and fetch settings once, when the class first loads, and
 * reads typed values from the config on demand. Each static reader takes the current string for
 * its key from the FirebaseRemoteConfig singleton and parses it: product lists into a SkuCatalog
 * of Sku entries, watch types into a DisplayConfig array. Readers don't wait for the asynchronous
 * setup and use whatever values the singleton holds at the time of the call. Parse failures are
 * printed and become null or a fallback, not exceptions.
 */
package app.common;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;

import app.TaskCompleteListener;

import app.forecast.DisplayConfig;

public final class RemoteConfigManager {

    /**
     * Created first in the static block, so it already exists when it is passed to the completion
     * listener below.
     */
    public static final RemoteConfigManager instance;

    static {
        instance = new RemoteConfigManager();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Keys and fallback values for the settings. The map is not applied here; it is passed,
        // with the instance, to TaskCompleteListener when the settings task completes.
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("trial_duration_days", 3);

        defaults.put("allow_version_mismatch", false);
        defaults.put("allow_rewarded_ads", false);
        defaults.put("allow_ads_with_consent", true);
        defaults.put("max_rewarded_ads", 10);

        // JSON is stored as plain strings, and the readers below parse it again on every call.
        defaults.put("premium_features",
                "{\"features\":[\"Unlimited access to the cloud library\",\"Customize any watch face\",\"Send any watch face to your watch\",\"Store watch faces directly on your watch\",\"Enjoy automatic library synchronization\",\"Store unlimited watch faces and elements\",\"Import external watch faces effortlessly\",\"Add any element to your watch face\",\"Access thousands of unique watch faces\",\"User-friendly local library\",\"Easy-to-navigate element library\",\"Control your watch face with Tasker integration\"]}");
        defaults.put("use_continue_button", true);

        defaults.put("show_pro_banners", true);
        defaults.put("show_purchase_popup", false);

        defaults.put("weather_update_frequency", 30);
        defaults.put("distance_update_frequency", 20);

        defaults.put("board_watch_faces",
                "{\"wfs\":[{\"id\":\"4xYzwdP2CwvCBLeyqFEM\",\"uuid\":\"l2MpXzvYZJN1JBazRdagHI0c1HH3\"},{\"id\":\"JIgvv6PKT7hrb8rUjUEC\",\"uuid\":\"pTj9wKvB4wesw7dbE8sTZpyvpGA2\", \"preset\": \"HappyHeartbeats\"},{\"id\":\"bny9VbYWFOuhqXSpzSe0\",\"uuid\":\"VTkMYfyy1Zhthg4aeIzB5q1HJYU2\"},{\"id\":\"OFypqhz7Z9QetObyyi8w\",\"uuid\":\"uHu6eSX5wJZfSR6bMFa6BFwbGbG2\"}]}");

        defaults.put("premium_skus",
                "{\"skus\":[{\"sku\":\"mitazo_premium_sub_yearly_01\",\"name\":\"Yearly\",\"slogan\":\"\"},{\"sku\":\"mitazo_premium_unlimited_01\",\"name\":\"Unlimited\",\"slogan\":\"Early adopter price!\", \"type\":1,\"offer\":\"Best deal\"}]}");

        defaults.put("premium_all_skus",
                "{\"skus\":[{\"sku\":\"mitazo_premium_sub_monthly_01\",\"name\":\"Monthly\",\"slogan\":\"\"},{\"sku\":\"mitazo_premium_sub_yearly_01\",\"name\":\"Yearly\",\"slogan\":\"\"},{\"sku\":\"mitazo_premium_unlimited_01\",\"name\":\"Unlimited\",\"slogan\":\"Early adopter price!\", \"type\":1,\"offer\":\"Best deal\"}]}");

        // Uses single-quoted strings, which the org.json parser in getWatchTypes accepts.
        defaults.put("settings_watch_types",
                "[{'type':1, 'width':100, 'height':100, 'name':'Round'},{'type':2, 'width':100, 'height':100, 'name':'Square' },{'type':3, 'width':402, 'height':476, 'name':'Oppo Watch 46' },{'type':3, 'width':320, 'height':360, 'name':'Oppo Watch 41' },{'type':3, 'width':368, 'height':448, 'name':'Mi Watch' }]");

        defaults.put("settings_health_connect_packages", "['com.fitbit.FitbitMobile','com.google.android.apps.fitness','com.sec.android.app.shealth']");

        defaults.put("firestore_use_get", true);

        defaults.put("cloud_requires_account_premium", true);
        defaults.put("cloud_requires_account_free", false);
        defaults.put("allow_reviews", true);

        defaults.put("show_cross_promotions", false);
        defaults.put("cross_promote_header", "Big news,<br/> Facely is ready for Wear OS 6!");
        defaults.put("cross_promote_info", "<b>If you have a Wear OS 6 watch or want to start converting your watch faces, please tap the button below to go to our new version for Wear OS 6 watches.</b>");

        // Fetched values are kept for at least 3600 s before a new fetch, and a fetch gives up
        // after 3 s.
        FirebaseRemoteConfigSettings settingsBuilder = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .setFetchTimeoutInSeconds(3)
                .build();
        remoteConfig.setConfigSettingsAsync(settingsBuilder).addOnCompleteListener(new TaskCompleteListener(2, instance, defaults));
    }

    public static SkuCatalog getAllSkus() {
        SkuCatalog sku;
        try {
            // Any failure, such as an empty or malformed remote string making JSONObject throw,
            // falls through to the built-in catalog below.
            sku = SkuCatalog.parse(new JSONObject(FirebaseRemoteConfig.getInstance().getString("premium_all_skus")));
            return sku;
        } catch (Exception e) {
            try {
                // Same text as the premium_all_skus default. Null is returned only if this literal
                // also fails to parse.
                sku = SkuCatalog.parse(new JSONObject("{\"skus\":[{\"sku\":\"mitazo_premium_sub_monthly_01\",\"name\":\"Monthly\",\"slogan\":\"\"},{\"sku\":\"mitazo_premium_sub_yearly_01\",\"name\":\"Yearly\",\"slogan\":\"\"},{\"sku\":\"mitazo_premium_unlimited_01\",\"name\":\"Unlimited\",\"slogan\":\"Early adopter price!\", \"type\":1,\"offer\":\"Best deal\"}]}"));
            } catch (Exception e1) {
                e1.printStackTrace();
                e.printStackTrace();
                return null;
            }
        }
        return sku;
    }

    public static SkuCatalog getSkus() {
        SkuCatalog sku;
        try {
            // Unlike getAllSkus, this has no fallback catalog: malformed JSON gives null.
            sku = SkuCatalog.parse(new JSONObject(FirebaseRemoteConfig.getInstance().getString("premium_skus")));
        } catch (JSONException e) {
            e.printStackTrace();
            sku = null;
        }
        return sku;
    }

    public static DisplayConfig[] getWatchTypes() {
        String types = FirebaseRemoteConfig.getInstance().getString("settings_watch_types");
        DisplayConfig[] confs = null;
        try {
            // All or nothing: one bad entry discards the whole result. For example, a
            // three-element array whose second element is not an object yields null, not one
            // config.
            JSONArray array = new JSONArray(types);
            confs = new DisplayConfig[array.length()];
            for (int i = 0; i < confs.length; i++) {
                confs[i] = DisplayConfig.fromJson(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            confs = null;
        }
        return confs;
    }

    public static final class SkuCatalog {
        public final ArrayList<Sku> skus = new ArrayList<>();

        /**
         * Never returns null. If the skus key is missing, the catalog is empty. Entries are added
         * one at a time, so if the third of five isn't an object, the first two are kept. Each Sku
         * is built by fromJson, which catches its own errors, so a malformed entry is still added.
         */
        public static SkuCatalog parse(JSONObject json) {
            SkuCatalog catalog = new SkuCatalog();
            try {
                JSONArray skus = json.getJSONArray("skus");
                for (int i = 0; i < skus.length(); i++) {
                    catalog.skus.add(Sku.fromJson(skus.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return catalog;
        }

        /**
         * Linear search: the first entry with a matching id wins, and an id with no match gives
         * "Unknown".
         */
        public final String nameForSku(String sku) {
            for (Sku s : this.skus) {
                if (s.sku.contentEquals(sku)) return s.name;
            }

            return "Unknown";
        }

        /**
         * Returns null both when no entry matches and when the matching entry has no slogan.
         */
        public final String sloganForSku(String sku) {
            for (Sku s : this.skus) {
                if (s.sku.contentEquals(sku)) return s.slogan;
            }

            return null;
        }
    }

    public static final class Sku {
        public String name;
        public String slogan;
        public String sku;
        public int type;
        public String offer;
        public float reduction;

        /**
         * name and sku are required. If name is missing, the exception skips every later field,
         * leaving null, 0 and 0f (reduction stays 0f, not -1f), and the partly filled Sku is still
         * returned. The optional keys fall back to null, 0 and -1f.
         */
        public static Sku fromJson(JSONObject object) {
            Sku sku = new Sku();
            try {
                sku.name = object.getString("name");
                sku.sku = object.getString("sku");
                sku.slogan = JsonUtils.optString(object, "slogan", null);
                sku.offer = JsonUtils.optString(object, "offer", null);
                sku.type = JsonUtils.optInt(object, "type", 0);
                sku.reduction = JsonUtils.optFloat(object, "reduction", -1f);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sku;
        }
    }


}
