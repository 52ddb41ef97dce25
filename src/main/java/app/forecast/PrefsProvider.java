/*
 * Opens and caches the app's separate SharedPreferences files through one shared instance. Each
 * getter opens its file on the first call and returns the cached object after that. A few methods
 * are aliases that return the same cached objects as other getters. INSTANCE and shared point to
 * the same object, so both names share one cache.
 */
package app.forecast;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsProvider {
    public static final PrefsProvider INSTANCE = new PrefsProvider();
    public static final PrefsProvider shared = INSTANCE;

    /**
     * Each field stays null until its getter first runs. No locking guards the check-then-assign
     * steps.
     */
    public SharedPreferences mainPrefs;
    public SharedPreferences widgetPrefs;
    public SharedPreferences dataPrefs;
    public SharedPreferences tmpPrefs;
    public SharedPreferences uiPrefs;
    public SharedPreferences usageFreqPrefs;
    public SharedPreferences calendarPrefs;

    /**
     * Despite its name, this opens and caches the calendar-named file in calendarPrefs, not the
     * file held by mainPrefs.
     */
    public final SharedPreferences getMainPrefs(Context context) {
        if (this.calendarPrefs == null) {
            // The application context is used so the cached preferences do not hold on to whatever
            // Activity or Service was passed in. Mode 0 is Context.MODE_PRIVATE.
            this.calendarPrefs = context.getApplicationContext().getSharedPreferences("MitazoBlackCalendarPrefs", 0);
        }
        
        return this.calendarPrefs;
    }

    public final SharedPreferences getDataPrefs(Context context) {
        if (this.dataPrefs == null) {
            this.dataPrefs = context.getApplicationContext().getSharedPreferences("MitazoBlackDataPrefs", 0);
        }
        
        return this.dataPrefs;
    }

    /**
     * The flag picks one of two files, each cached in its own field. Passing false returns the
     * same object that load() returns.
     */
    public final SharedPreferences getWidgetOrMainPrefs(Context context, boolean useWidgetPrefs) {
        if (useWidgetPrefs) {
            if (this.widgetPrefs == null) {
                this.widgetPrefs = context.getApplicationContext().getSharedPreferences("MitazoBlackWidgetPrefs", 0);
            }
    
            return this.widgetPrefs;
        }
    
        if (this.mainPrefs == null) {
            this.mainPrefs = context.getApplicationContext().getSharedPreferences("MitazoBlackPrefs", 0);
        }
        
        return this.mainPrefs;
    }

    public final SharedPreferences getTmpPrefs(Context context) {
        if (this.tmpPrefs == null) {
            this.tmpPrefs = context.getApplicationContext().getSharedPreferences("MitazoBlackPrefsTmp", 0);
        }
        
        return this.tmpPrefs;
    }

    public final SharedPreferences getUiPrefs(Context context) {
        if (this.uiPrefs == null) {
            this.uiPrefs = context.getApplicationContext().getSharedPreferences("MitazoBlackUIPrefs", 0);
        }
        
        return this.uiPrefs;
    }

    /** The watch face's main settings file, which the settings groups load from. */
    public final SharedPreferences load(Context context) {
        // Gives back the same cached mainPrefs instance, so edits through either path are seen by
        // both.
        return getWidgetOrMainPrefs(context, false);
    }

    /** The older screens' name for the UI preferences (UISettings_*). */
    public final SharedPreferences getPreferences(Context context) {
        // Gives back the same object as getUiPrefs, cached once in uiPrefs.
        return getUiPrefs(context);
    }

    public final SharedPreferences getUsageFreqPrefs(Context context) {
        if (this.usageFreqPrefs == null) {
            this.usageFreqPrefs = context.getApplicationContext().getSharedPreferences("MitazoBlackPrefsUsageFreq", 0);
        }
        
        return this.usageFreqPrefs;
    }
}
