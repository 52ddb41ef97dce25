/*
 * Keeps one process-wide store of synced data in two mirrored sets of containers, one for the
 * phone and one for the watch. Each set has fitness, weather, battery, location, calendar and
 * settings, and the phone side also has Tasker variables. getInstance creates the single object
 * and fills it from the data preferences on first use. parseSyncData fills one side from a JSON
 * object, and toJson(boolean) writes that side back under the same section keys. saveToPrefs
 * stores both sides as JSON strings under the two keys that loadFromPrefs reads.
 */
package app.ads;

import app.data.DataGroup;
import app.scripting.DataItem;
import app.forecast.EventSchedule;
import app.forecast.ForecastData;
import app.forecast.PrefsProvider;
import app.ui.enums.FitDataProvider;

import android.content.Context;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

public final class SyncData {
    /**
     * Filled lazily by getInstance, which returns this same object on every later call.
     */
    public static SyncData instance;
    public boolean initialized;
    public final LocationData phoneLocation = new LocationData();
    public final ArrayList pendingItems;
    public final EventSchedule phoneCalendar = new EventSchedule();
    public final ForecastData phoneWeather = new ForecastData();
    public final StepData phoneFitness = new StepData();
    public final BatteryState phoneBattery = new BatteryState();
    public final SettingsData phoneSettings = new SettingsData();
    public final EventSchedule watchCalendar = new EventSchedule();
    public final LocationData watchLocation = new LocationData();
    public final ForecastData watchWeather = new ForecastData();
    public final StepData watchFitness = new StepData();
    public final BatteryState watchBattery = new BatteryState();
    public final SettingsData watchSettings = new SettingsData();
    /**
     * True while the stored preferences still have to be read. getInstance sets it on creation,
     * loads, and then clears it, so setting it again forces a reload on the next getInstance call.
     */
    public boolean needsLoad = false;
    public final TaskerVariables tasker;
    /** Set when the fit data was asked to refresh; the listeners are told of each update. */
    public boolean refreshPending;
    public final ArrayList<UpdateListener> listeners = new ArrayList<>();

    public interface UpdateListener {
        void onUpdate();
    }

    public static final class HeartRateData {
        public float last;
        public float min;
        public float max;
        public float average;
        public double sum;
        public long count;
        public long timestamp;

        /**
         * Missing float keys read as -1, the no-reading mark, and missing sum, count and timestamp
         * read as zero. A JSON error is printed, and the fields read before it keep their new
         * values.
         */
        public final void parseJson(JSONObject json) {
            if (json != null) {
                try {
                    this.last = JsonUtils.readFloat(json, "last", -1.0f);
                    this.min = JsonUtils.readFloat(json, "min", -1.0f);
                    this.max = JsonUtils.readFloat(json, "max", -1.0f);
                    this.average = JsonUtils.readFloat(json, "average", -1.0f);
                    this.sum = JsonUtils.readDouble(json, "sum", 0.0d);
                    this.count = JsonUtils.readLong(json, "count", 0L);
                    this.timestamp = JsonUtils.readLong(json, "timestamp", 0L);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Restores the no-reading marks and the zero totals, but leaves timestamp as it was.
         */
        public final void reset() {
            this.last = -1.0f;
            this.min = -1.0f;
            this.max = -1.0f;
            this.average = -1.0f;
            this.sum = 0.0d;
            this.count = 0L;
        }

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("last", this.last);
                json.put("min", this.min);
                json.put("max", this.max);
                json.put("average", this.average);
                json.put("sum", this.sum);
                json.put("count", this.count);
                json.put("timestamp", this.timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    /**
     * Seven int slots are kept in values, and getLatest treats the last of them as the newest.
     * minutes is a second array that toMinutes reuses.
     */
    public static final class HistoryBuffer {
        public final int[] values = new int[7];
        public final int[] minutes = new int[7];

        /**
         * Only a history array of exactly seven entries replaces values, through setHistory. A
         * missing key or any other length leaves values unchanged. A non-integer element throws
         * before anything is copied, so values also stays as it was in that case.
         */
        public final void parseJson(JSONObject json) {
            int[] history;
            if (json != null) {
                try {
                    if (json.has("history")) {
                        JSONArray historyArray = json.getJSONArray("history");
                        history = new int[historyArray.length()];
                        for (int i = 0; i < historyArray.length(); i++) {
                            history[i] = historyArray.getInt(i);
                        }
                    } else {
                        history = null;
                    }
                    if (history != null) {
                        setHistory(history);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Converts to whole minutes by integer division, so 125 gives 2 and 59 gives 0. The same
         * minutes array is returned each time and is overwritten by the next call.
         */
        public final int[] toMinutes() {
            int i = 0;
            while (true) {
                int[] current = this.values;
                if (i < current.length) {
                    this.minutes[i] = current[i] / 60;
                    i++;
                } else {
                    return this.minutes;
                }
            }
        }

        /**
         * Returns the last of the seven slots as the newest value.
         */
        public final int getLatest() {
            int[] current = this.values;
            if (current != null) {
                return current[current.length - 1];
            }
            return 0;
        }

        public final void clear() {
            int i = 0;
            while (true) {
                int[] current = this.values;
                if (i < current.length) {
                    current[i] = 0;
                    i++;
                } else {
                    return;
                }
            }
        }

        /** Same as {@link #setHistory}. */
        public final void set(int[] history) {
            setHistory(history);
        }

        /**
         * A null array, or one whose length is not seven, is ignored without error. Otherwise its
         * entries are copied, so later changes to the caller's array do not reach values.
         */
        public final void setHistory(int[] history) {
            if (history != null) {
                int[] current = this.values;
                if (history.length == current.length) {
                    System.arraycopy(history, 0, current, 0, current.length);
                }
            }
        }

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                JSONArray historyArray = new JSONArray();
                int i = 0;
                while (true) {
                    int[] current = this.values;
                    if (i >= current.length) {
                        break;
                    }
                    historyArray.put(current[i]);
                    i++;
                }
                json.put("history", historyArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    public static final class LocationData {
        public float altitude;
        public String country = "Unknown";
        public boolean hasLocation;
        public float latitude = -1.0f;
        public String locality = "Unknown";
        public float longitude = -1.0f;
        public String state = "Unknown";
        public final float[] tmp = new float[1];
        public long lastUpdate = 0;
        public boolean lastUpdateOnWatch = false;
        /** The address of a location picked by hand. */
        public String addressLine;
        public String postalCode;

        /**
         * Rounds to two decimals with Math.round: 51.50731 becomes 5150.731, rounds to 5151 and
         * returns 51.51.
         */
        public static double round2(double value) {
            return Math.round(value * 100.0d) / 100.0d;
        }

        /**
         * Missing keys fall back to -1 for the coordinates and altitude, Unknown for the names and
         * false for the flags. addressLine and postalCode are neither read here nor written by
         * toJson, so they do not survive a save and load.
         */
        public final void parseJson(JSONObject json) {
            if (json != null) {
                try {
                    this.lastUpdate = JsonUtils.readLong(json, "lastupdate", 0L);
                    this.lastUpdateOnWatch = JsonUtils.readBoolean(json, "lastupdateonwatch", false);
                    this.latitude = JsonUtils.readFloat(json, "latitude", -1.0f);
                    this.longitude = JsonUtils.readFloat(json, "longitude", -1.0f);
                    this.altitude = JsonUtils.readFloat(json, "altitude", -1.0f);
                    this.locality = JsonUtils.readString(json, "locality", "Unknown");
                    this.state = JsonUtils.readString(json, "state", "Unknown");
                    this.country = JsonUtils.readString(json, "country", "Unknown");
                    this.hasLocation = JsonUtils.readBoolean(json, "has-location", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("lastupdate", this.lastUpdate);
                json.put("lastupdateonwatch", this.lastUpdateOnWatch);
                json.put("latitude", this.latitude);
                json.put("longitude", this.longitude);
                json.put("altitude", this.altitude);
                json.put("locality", this.locality);
                json.put("state", this.state);
                json.put("country", this.country);
                json.put("has-location", this.hasLocation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    public static final class SettingsData {
        public boolean calendarPermission;
        public boolean fitPermission;
        public boolean locationPermission;
        public String fitProviderPackage = null;
        public FitDataProvider fitProvider = FitDataProvider.GoogleFit;
        public boolean locationManual;
        public boolean activityPermission;
        /** The package of the app picked in the app list, or null. */
        public String selectedApp;

        /**
         * The provider is read by its enum name. A name that is not a FitDataProvider constant
         * makes valueOf throw, and the general catch then leaves the provider and every later
         * field at its old value. activityPermission is not stored in the JSON; refreshPermissions
         * sets it.
         */
        public final void parseJson(JSONObject json) {
            if (json != null) {
                try {
                    this.calendarPermission = JsonUtils.readBoolean(json, "calPerm", false);
                    this.locationPermission = JsonUtils.readBoolean(json, "locPerm", false);
                    this.fitPermission = JsonUtils.readBoolean(json, "fitPerm", false);
                    this.fitProvider = FitDataProvider.valueOf(JsonUtils.readString(json, "fitDataProvider", "GoogleFit"));
                    this.fitProviderPackage = JsonUtils.readString(json, "fitDataProviderPackage", null);
                    this.locationManual = JsonUtils.readBoolean(json, "locManual", false);
                    this.selectedApp = JsonUtils.readString(json, "selectedApp", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("calPerm", this.calendarPermission);
                json.put("locPerm", this.locationPermission);
                json.put("fitPerm", this.fitPermission);
                json.put("fitDataProvider", this.fitProvider.name());
                // org.json drops a key whose value is null, so a null package or selected app is
                // simply absent, and parseJson reads it back as null.
                json.put("fitDataProviderPackage", this.fitProviderPackage);
                json.put("locManual", this.locationManual);
                json.put("selectedApp", this.selectedApp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        // Re-reads the granted permissions; returns true if any of them changed
        public final boolean refreshPermissions(Context context) {
            boolean changed;
            boolean calendarGranted = DeviceUtil.hasPermission(context, DeviceUtil.PermissionRequest.Calendar);
            boolean calendarChanged = (calendarGranted != this.calendarPermission);
            this.calendarPermission = calendarGranted;
            boolean locationGranted = DeviceUtil.hasPermission(context, DeviceUtil.PermissionRequest.Location);
            boolean locationChanged = locationGranted != this.locationPermission;
            this.locationPermission = locationGranted;
            // Activity counts as granted only when both the Activity and the Sensors permissions
            // are held.
            boolean activityGranted = DeviceUtil.hasPermission(context, DeviceUtil.PermissionRequest.Activity)
                    && DeviceUtil.hasPermission(context, DeviceUtil.PermissionRequest.Sensors);
            boolean activityChanged = activityGranted != this.activityPermission;
            this.activityPermission = activityGranted;
            // All three checks run and store their results before this test, so the fields are
            // current whether or not any of them changed.
            if (!calendarChanged && !locationChanged && !activityChanged) {
                changed = false;
                return changed;
            }
            changed = true;
            return changed;
        }
    }

    public static final class StepData {
        public int healthSyncSteps = -1;
        public long healthSyncMillis = 0;
        public boolean preferHealthSync = false;
        public int accurateSteps = -1;
        public final HistoryBuffer steps = new HistoryBuffer();
        public final HistoryBuffer walking = new HistoryBuffer();
        public final HistoryBuffer running = new HistoryBuffer();
        public final HistoryBuffer cycling = new HistoryBuffer();
        public final HeartRateData heartRate = new HeartRateData();
        /**
         * Holds the same buffer objects as walking, running and cycling, so data parsed into them
         * is what getTotalSteps sums; steps is not among them.
         */
        public final HistoryBuffer[] activityHistories = {this.walking, this.running, this.cycling};

        public final void parseJson(JSONObject json) {
            if (json != null) {
                try {
                    this.steps.parseJson(JsonUtils.readJsonObject(json, "steps", null));
                    this.walking.parseJson(JsonUtils.readJsonObject(json, "walking", null));
                    this.running.parseJson(JsonUtils.readJsonObject(json, "running", null));
                    this.cycling.parseJson(JsonUtils.readJsonObject(json, "cycling", null));
                    this.heartRate.parseJson(JsonUtils.readJsonObject(json, "heart", null));
                    this.healthSyncSteps = JsonUtils.readInt(json, "health_sync_steps", -1);
                    this.healthSyncMillis = JsonUtils.readLong(json, "health_sync_millis", 0L);
                    this.preferHealthSync = JsonUtils.readBoolean(json, "prefer_health_sync", false);
                    this.accurateSteps = JsonUtils.readInt(json, "accurate_steps", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Picks accurateSteps when it is set. healthSyncSteps replaces that choice when it is set,
         * its time is later than the given moment, and either the chosen count is zero or less or
         * preferHealthSync is on. With neither, the newest steps slot is used. Example: accurate
         * 500 and synced 800 stamped after the moment give 500, or 800 with preferHealthSync on.
         * Accurate -1 with the same sync gives 800, and accurate -1 with a sync stamped before the
         * moment falls back to steps.getLatest().
         */
        public final int getStepCountAt(ZonedDateTime zonedDateTime) {
            int accurate = this.accurateSteps;
            int result = -1;
            if (accurate != -1) {
                result = accurate;
            }
            int synced = this.healthSyncSteps;
            if (synced != -1 && this.healthSyncMillis > zonedDateTime.toInstant().toEpochMilli() && (result <= 0 || this.preferHealthSync)) {
                result = synced;
            }
            return result == -1 ? this.steps.getLatest() : result;
        }

        /**
         * Sums the newest slot of each activity buffer: 3000 walking, 1200 running and 0 cycling
         * give 4200.
         */
        public final int getTotalSteps() {
            int total = 0;
            for (HistoryBuffer historyBuffer : this.activityHistories) {
                total += historyBuffer.getLatest();
            }
            return total;
        }

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("steps", this.steps.toJson());
                json.put("walking", this.walking.toJson());
                json.put("running", this.running.toJson());
                json.put("cycling", this.cycling.toJson());
                json.put("heart", this.heartRate.toJson());
                json.put("health_sync_steps", this.healthSyncSteps);
                json.put("health_sync_millis", this.healthSyncMillis);
                json.put("prefer_health_sync", this.preferHealthSync);
                json.put("accurate_steps", this.accurateSteps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    /**
     * variables holds the names and values taken from the phone's sync data. mappedItems holds one
     * DataItem per variable, in the map's iteration order. updateCount moves whenever a valid
     * mapping is replaced.
     */
    public static final class TaskerVariables {
        public HashMap<String, Object> variables;
        public ArrayList<DataItem> mappedItems;
        public int updateCount;
        /**
         * Exact names that toTaskerTag rejects even though they would pass its other checks.
         */
        public static final String[] reservedNames = {"%TIMEMS", "%TIMES"};
        /**
         * A letter, underscore or dollar sign, followed by letters, digits, underscores or dollar
         * signs. toTaskerTag requires the whole name after % to match it.
         */
        public static final Pattern validNamePattern = Pattern.compile("[a-zA-Z_$][0-9a-zA-Z_$]*");

        static {
            Pattern.compile("\\[.*?\\]");
        }

        /**
         * Rebuilds mappedItems as empty-tag placeholders when the list is null or its size differs
         * from the variable count, so each variable has a slot at its index in the map's key
         * order. An existing slot is kept when the tag at that index is unchanged. updateCount is
         * bumped only when at least one slot gets a new valid item.
         */
        public final void refresh() {
            ArrayList<DataItem> items = this.mappedItems;
            HashMap<String, Object> vars = this.variables;
            if (items == null || items.size() != vars.size()) {
                this.mappedItems = new ArrayList<>();
                for (int i = 0; i < vars.size(); i++) {
                    DataItem placeholder = new DataItem();
                    placeholder.setTag("");
                    this.mappedItems.add(placeholder);
                }
            }
            boolean changed = false;
            int index = 0;
            for (String name : vars.keySet()) {
                try {
                    String taskerTag = toTaskerTag(name);
                    // A placeholder's empty tag never equals a tag, so every new slot is
                    // replaced; an unchanged tag keeps its item.
                    if (this.mappedItems.get(index) == null || !this.mappedItems.get(index).tag.contentEquals(taskerTag)) {
                        ArrayList<DataItem> targetItems = this.mappedItems;
                        DataItem dataItem = new DataItem();
                        dataItem.variableName = name;
                        dataItem.setTag(taskerTag);
                        dataItem.description = "Mapped from ".concat(name);
                        dataItem.source = "Tasker variable";
                        dataItem.category = app.scripting.TaskerVariables.TASKER_GROUP;
                        dataItem.group = DataGroup.TASKER;
                        dataItem.visible = false;
                        targetItems.set(index, dataItem);
                        changed = true;
                    }
                } catch (Exception e) {
                    ArrayList<DataItem> targetItems = this.mappedItems;
                    DataItem invalidItem = new DataItem();
                    invalidItem.variableName = name;
                    invalidItem.setTag("[tskr__missing]");
                    invalidItem.description = "Illegal variable";
                    invalidItem.category = app.scripting.TaskerVariables.TASKER_GROUP;
                    invalidItem.source = "Tasker variable";
                    invalidItem.group = DataGroup.TASKER;
                    invalidItem.visible = false;
                    targetItems.set(index, invalidItem);
                    e.printStackTrace();
                }
                index++;
            }
            if (changed) {
                int count = this.updateCount + 1;
                this.updateCount = count;
                // Keeps the count between 0 and 1000 after each refresh: a count of 1000 becomes
                // 1001, which exceeds the limit and is stored as 0.
                if (count > 1000) {
                    this.updateCount = 0;
                }
            }
        }

        // Validates a Tasker variable name such as %NAME and returns its tag [tskr_NAME]
        public static String toTaskerTag(String name) throws Exception {
            // The checks run in this order: no spaces, not a reserved name, a leading %, no second
            // %, and the rest fully matching the pattern. For example, %BATT gives [tskr_BATT],
            // %%A fails the second-% check and A% fails the leading-% check.
            if (name.contains(" ")) {
                throw new Exception("Spaces are not allowed in variable names");
            }
            for (String reserved : reservedNames) {
                if (name.contentEquals(reserved)) {
                    throw new Exception("The variable " + reserved + " is not allowed");
                }
            }
            if (name.indexOf("%") != 0) {
                throw new Exception("The variable name should start with %");
            }
            String bareName = name.replaceFirst("%", "");
            if (bareName.contains("%")) {
                throw new Exception("The variable name can only contain one '%'");
            }
            Matcher matcher = validNamePattern.matcher(bareName);
            // find alone could match only part of the name, so the match must equal the whole
            // name. For 1A it finds A, which is not 1A, and for a-b it finds a, so both are
            // rejected.
            if (!matcher.find() || !matcher.group().contentEquals(bareName)) {
                throw new Exception(name + " is not a valid variable");
            }
            return "[tskr_" + bareName + "]";
        }
    }

    /**
     * Starts with an empty Tasker map and list and with needsLoad false; getInstance sets
     * needsLoad on the object it creates.
     */
    public SyncData() {
        TaskerVariables taskerVariables = new TaskerVariables();
        taskerVariables.variables = new HashMap<>();
        taskerVariables.mappedItems = new ArrayList<>();
        taskerVariables.updateCount = 0;
        this.tasker = taskerVariables;
        this.pendingItems = new ArrayList();
        this.initialized = false;
        this.needsLoad = false;
    }

    /**
     * Synchronized on the class, so concurrent first calls create and load a single object. The
     * preference load runs inside this lock whenever needsLoad is set, and the flag is cleared
     * only after loadFromPrefs returns.
     */
    public static synchronized SyncData getInstance(Context context) {
        if (instance == null) {
            SyncData created = new SyncData();
            instance = created;
            created.needsLoad = true;
        }
        SyncData syncData = instance;
        if (syncData.needsLoad) {
            syncData.loadFromPrefs(context);
            instance.needsLoad = false;
        }
        return instance;
    }

    // isPhone selects the phone container, otherwise the watch container is filled
    public final void parseSyncData(JSONObject json, boolean isPhone) {
        // Each section is parsed in its own try, so a JSON error in one is printed and the rest
        // still run, in the order fitness, weather, battery, location, calendar, Tasker, settings.
        // A missing section is read with null as the default. BatteryState.parseJson rethrows JSON
        // errors unchecked, and this catch does not take them, so such an error leaves every
        // section after battery unparsed.
        try {
            if (isPhone) {
                this.phoneFitness.parseJson(JsonUtils.readJsonObject(json, "fitness", null));
            } else {
                this.watchFitness.parseJson(JsonUtils.readJsonObject(json, "fitness", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                this.phoneWeather.parseJson(JsonUtils.readJsonObject(json, "weather", null));
            } else {
                this.watchWeather.parseJson(JsonUtils.readJsonObject(json, "weather", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                this.phoneBattery.parseJson(JsonUtils.readJsonObject(json, "battery", null));
            } else {
                this.watchBattery.parseJson(JsonUtils.readJsonObject(json, "battery", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                this.phoneLocation.parseJson(JsonUtils.readJsonObject(json, "location", null));
            } else {
                this.watchLocation.parseJson(JsonUtils.readJsonObject(json, "location", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                this.phoneCalendar.loadJson(JsonUtils.readJsonObject(json, "calendar", null));
            } else {
                this.watchCalendar.loadJson(JsonUtils.readJsonObject(json, "calendar", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tasker variables are read only from phone data. The map is cleared first, so a missing
        // tasker section or a failed read leaves it empty, or holding only the keys read before
        // the failure. refresh then rebuilds mappedItems to match.
        if (isPhone) {
            try {
                TaskerVariables taskerVariables = this.tasker;
                JSONObject taskerJson = JsonUtils.readJsonObject(json, "tasker", null);
                HashMap<String, Object> variables = taskerVariables.variables;
                variables.clear();
                if (taskerJson != null) {
                    try {
                        JSONObject taskerData = taskerJson.getJSONObject("tasker-data");
                        Iterator<String> keys = taskerData.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Every value is stored as a String; numbers and booleans are
                            // converted to their text form.
                            variables.put(key, taskerData.getString(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                taskerVariables.refresh();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (isPhone) {
                this.phoneSettings.parseJson(JsonUtils.readJsonObject(json, "settings", null));
            } else {
                this.watchSettings.parseJson(JsonUtils.readJsonObject(json, "settings", null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when either the watch settings or the phone settings report the fitness permission.
     */
    public final boolean hasFitPermission() {
        return this.watchSettings.fitPermission || this.phoneSettings.fitPermission;
    }

    /** The fit data the complications show needs the fitness permission (hasFitPermission). */
    public final boolean hasFitnessAccess() {
        return hasFitPermission();
    }

    /** The weather needs a location (isLocationAvailable). */
    public final boolean hasWeatherAccess() {
        return isLocationAvailable();
    }

    /**
     * Location counts as available when the phone has the location permission, or when a manual
     * location is set on the phone and a location has been stored; the watch side is not
     * consulted.
     */
    public final boolean isLocationAvailable() {
        return this.phoneSettings.locationPermission || (this.phoneSettings.locationManual && this.phoneLocation.hasLocation);
    }

    /**
     * Reads the phone side first, then the watch side. A missing preference skips its side, and an
     * unparseable string is printed and skipped. refreshPermissions runs last, so the calendar,
     * location and activity flags reflect what is granted now and override the stored values; its
     * result is not used.
     */
    public final void loadFromPrefs(Context context) {
        String phoneJson = PrefsProvider.INSTANCE.getDataPrefs(context).getString("DataSettings_ContainerPhone", null);
        if (phoneJson != null) {
            try {
                parseSyncData(new JSONObject(phoneJson), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String watchJson = PrefsProvider.INSTANCE.getDataPrefs(context).getString("DataSettings_ContainerWatch", null);
        if (watchJson != null) {
            try {
                parseSyncData(new JSONObject(watchJson), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.phoneSettings.refreshPermissions(context);
    }

    public final void saveToPrefs(Context context) {
        // Each side is committed with its own apply, which writes asynchronously; the keys match
        // those that loadFromPrefs reads.
        PrefsProvider.INSTANCE.getDataPrefs(context).edit().putString("DataSettings_ContainerPhone", toJson(true).toString()).apply();
        PrefsProvider.INSTANCE.getDataPrefs(context).edit().putString("DataSettings_ContainerWatch", toJson(false).toString()).apply();
    }

    /**
     * Writes the same section keys that parseSyncData reads, each in its own try, and nests the
     * Tasker map under tasker-data for the phone side only. Since parseSyncData stores every
     * Tasker value as a string, those values come back as the same strings.
     */
    public final JSONObject toJson(boolean isPhone) {
        JSONObject json = new JSONObject();
        try {
            if (isPhone) {
                json.put("fitness", this.phoneFitness.toJson());
            } else {
                json.put("fitness", this.watchFitness.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                json.put("battery", this.phoneBattery.toJson());
            } else {
                json.put("battery", this.watchBattery.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                json.put("weather", this.phoneWeather.toJson());
            } else {
                json.put("weather", this.watchWeather.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                json.put("location", this.phoneLocation.toJson());
            } else {
                json.put("location", this.watchLocation.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (isPhone) {
                json.put("calendar", this.phoneCalendar.toJson());
            } else {
                json.put("calendar", this.watchCalendar.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isPhone) {
            try {
                TaskerVariables taskerVariables = this.tasker;
                JSONObject taskerJson = new JSONObject();
                try {
                    taskerJson.put("tasker-data", new JSONObject(taskerVariables.variables));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json.put("tasker", taskerJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            if (isPhone) {
                json.put("settings", this.phoneSettings.toJson());
            } else {
                json.put("settings", this.watchSettings.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Changes only the phone settings, then saves both sides together.
     */
    public final void setFitProvider(Context context, boolean fitPermission, FitDataProvider fitDataProvider) {
        this.phoneSettings.fitProvider = fitDataProvider;
        this.phoneSettings.fitPermission = fitPermission;
        saveToPrefs(context);
    }
}
