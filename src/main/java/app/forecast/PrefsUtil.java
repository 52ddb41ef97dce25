package app.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import watchface.settings.SettingKey;

/**
 * Shared preference helpers: the default of each setting, typed reads and writes, the app's
 * names, text clean-up and error logging.
 */
public final class PrefsUtil {
    public static final String appName = "Mitazo";
    public static final String cloudName = "Cloud library";
    public static final String SYNC_TITLE = "Sync";

    /** The colours of the last merged palette. */
    public static final ArrayList<Integer> storedColors = new ArrayList<>();

    /** Told when a sync to the watch has been sent. */
    public interface SyncCallback {
        void invoke();

        /**
         * What a finished sync of the customizer calls (MainSync). A class that also is a dialog's
         * Callback2 (whose method is invoke too) overrides this one for its sync role.
         */
        default void scheduleRedraw() {
            invoke();
        }
    }

    /** Gives a value on request. */
    public interface Callback {
        Object get();
    }

    /** Told when stored preferences change. */
    public interface ChangeListener extends SyncCallback {
        void onPrefsChanged();

        /** Run as a sync's callback, once the prefs are written. */
        @Override
        default void invoke() {
            onPrefsChanged();
        }
    }

    private PrefsUtil() {
    }

    // ---- defaults

    /**
     * The default of a boolean setting: a SettingKey's own default; a watch face setting is off
     * until set.
     */
    public static boolean getDefaultBoolean(Enum<?> key) {
        if (key instanceof SettingKey) {
            Object value = ((SettingKey) key).defaultValue;
            return value instanceof Boolean && (Boolean) value;
        }
        return false;
    }

    /** The default of a text setting: a SettingKey's own default, else empty. */
    public static String getDefaultString(Enum<?> key) {
        if (key instanceof SettingKey) {
            Object value = ((SettingKey) key).defaultValue;
            return value instanceof String ? (String) value : String.valueOf(value);
        }
        return "";
    }

    /**
     * The default of an int setting. A SettingKey gives its own default. A watch face setting
     * follows its name: colours start white, sizes, radii, lengths and positions start half way
     * (stored as a fraction of Integer.MAX_VALUE), choices start at their first option (1).
     */
    public static int getDefaultInt(Context context, Enum<?> key) {
        if (key instanceof SettingKey) {
            Object value = ((SettingKey) key).defaultValue;
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            return value instanceof Boolean && (Boolean) value ? 1 : 0;
        }
        String name = key.name();
        if (name.contains("Color")) {
            return 0xFFFFFFFF;
        }
        if (name.contains("Size") || name.contains("Radius") || name.contains("Length")
                || name.contains("Float") || name.contains("Position")) {
            return Integer.MAX_VALUE / 2;
        }
        return 1;
    }

    /** The default of an int setting for the given preferences; {@code source} is not read. */
    public static int resolveDefault(Context context, Enum<?> key, SharedPreferences prefs, Object source) {
        return getDefaultInt(context, key);
    }

    // ---- reads

    public static int getInt(Context context, SharedPreferences prefs, Enum<?> key) {
        return prefs.getInt(key.toString(), getDefaultInt(context, key));
    }

    /** An int setting from the preferences or from a settings map (a preset's values). */
    public static int getInt(Context context, Object data, Enum<?> key) {
        if (data instanceof SharedPreferences) {
            return getInt(context, (SharedPreferences) data, key);
        }
        Object value = data instanceof Map ? ((Map<?, ?>) data).get(key.toString()) : null;
        return value instanceof Number ? ((Number) value).intValue() : getDefaultInt(context, key);
    }

    /** An app setting, read from the UI preferences. */
    public static int getInt(Context context, SettingKey key) {
        return getInt(context, PrefsProvider.INSTANCE.getUiPrefs(context), key);
    }

    public static boolean getBoolean(SharedPreferences prefs, Enum<?> key) {
        return prefs.getBoolean(key.toString(), getDefaultBoolean(key));
    }

    public static String getString(SharedPreferences prefs, Enum<?> key) {
        return prefs.getString(key.toString(), getDefaultString(key));
    }

    // ---- stock faces

    /**
     * Loads a stock face into a face's (or widget's) prefs. The stock faces carry no values of
     * their own in this program, so loading one returns every setting to its default; None leaves
     * the prefs as they are.
     */
    public static void applyConfig(Context context, SharedPreferences prefs, app.ui.enums.ConfigSection section) {
        if (section == null || section == app.ui.enums.ConfigSection.None) {
            return;
        }
        prefs.edit().clear().apply();
    }

    public static void loadStyle(Context context, SharedPreferences prefs, app.ui.enums.ConfigSection section) {
        applyConfig(context, prefs, section);
    }

    public static void applyConfigSection(Context context, SharedPreferences prefs, app.ui.enums.ConfigSection section) {
        applyConfig(context, prefs, section);
    }

    /**
     * A stock face's settings as a map, as {@link #applyConfig} loads them: no values of its own,
     * so every setting keeps its default (an empty map); None gives null.
     */
    public static java.util.HashMap<String, Object> loadPresetMap(Context context, app.ui.enums.ConfigSection section) {
        if (section == null || section == app.ui.enums.ConfigSection.None) {
            return null;
        }
        return new java.util.HashMap<>();
    }

    // ---- writes

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Stores a text value; null removes it. */
    public static void putString(SharedPreferences prefs, String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void putString(SharedPreferences prefs, Enum<?> key, String value) {
        putString(prefs, key.toString(), value);
    }

    /** Records when an item was last used, for the by-frequency ordering. */
    public static void saveLastUsed(SharedPreferences prefs, String name, long time) {
        putLong(prefs, name, time);
    }

    // ---- colours

    /** Orders colours from brightest to darkest. */
    public static void sortColors(List<Integer> colors) {
        Collections.sort(colors, new HsvBrightnessComparator(new float[3], new float[3]));
    }

    /** Keeps the last merged palette. */
    public static void storeColors(List<Integer> colors) {
        synchronized (storedColors) {
            storedColors.clear();
            storedColors.addAll(colors);
        }
    }

    // ---- names and text

    /**
     * The app's name as the device shows it; the short form is its first word.
     */
    public static String getAppName(Context context, boolean full) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        String name = label != null ? label.toString() : appName;
        if (full) {
            return name;
        }
        int space = name.indexOf(' ');
        return space > 0 ? name.substring(0, space) : name;
    }

    /** A single-line text: line breaks and repeated blanks become one space. */
    public static String cleanText(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s+", " ").trim();
    }

    /** The text with its first letter in upper case. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    /** A label from a lower-case key: each word capitalized ("roboto slab" gives "Roboto Slab"). */
    public static String formatLabel(String text) {
        StringBuilder builder = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(capitalize(word));
        }
        return builder.toString();
    }

    /** A display text for a lower-case key such as a category slug ("watch-faces" gives "Watch faces"). */
    public static String localize(String key) {
        if (key == null) {
            return null;
        }
        return capitalize(key.replace('-', ' ').replace('_', ' '));
    }

    /** The folder the library folder picker opens first: the shared Documents folder. */
    public static File getBaseDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    // ---- logging

    public static void logException(Throwable e, String tag, String where) {
        Log.e(tag, where, e);
    }

    public static void logEvent(String tag, String message) {
        Log.i(tag, message);
    }
}
