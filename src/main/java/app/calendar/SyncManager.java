package app.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.BatteryManager;

import app.ads.BatteryState;
import app.ads.SyncData;
import app.async.WearSyncManager;
import app.forecast.PrefsProvider;
import app.forecast.RefreshListener;
import app.forecast.SettingsSyncTask;
import app.healthconnect.ActivityDataHandler;
import app.healthconnect.CompletionTracker;
import app.healthconnect.FitnessHelper;
import app.healthconnect.SessionDataHandler;
import app.healthconnect.SessionSummaryHandler;
import app.ui.enums.FitDataProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import tasks.TaskHolder;

/**
 * Gathers what the phone shares with the watch face (granted permissions, the events of the
 * selected calendars, the phone battery) into SyncData, sends it to the watch and then tells the
 * caller.
 */
public final class SyncManager {

    /**
     * Reads the Google Fit history into SyncData: the daily steps of the last seven days (then
     * today's total), the daily walking, running and cycling seconds, and today's heart rate (its
     * summary, then the latest reading). The listener runs once all three reads have answered.
     */
    public static void syncFit(Context context, RefreshListener listener) {
        SyncData data = SyncData.getInstance(context);
        if (data.phoneSettings.fitProvider == FitDataProvider.HealthConnect) {
            // Health Connect is read by its foreground service; the listener runs on its completion broadcast.
            new TaskHolder(listener).start(context);
            return;
        }
        FitnessHelper helper = FitnessHelper.INSTANCE;
        if (!helper.fallbackRequested && GoogleSignIn.getLastSignedInAccount(context) == null) {
            // No Google account is signed in: there is no fit history to read.
            listener.onRefresh();
            return;
        }
        CompletionTracker tracker = new CompletionTracker(helper, new int[1], new int[1], listener, context, data);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        long now = System.currentTimeMillis();
        long weekStart = today - TimeUnit.DAYS.toMillis(6);
        DataReadRequest steps = new DataReadRequest.Builder().aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS).setTimeRange(weekStart, now, TimeUnit.MILLISECONDS).build();
        DataReadRequest activities = new DataReadRequest.Builder().aggregate(DataType.TYPE_ACTIVITY_SEGMENT)
                .bucketByTime(1, TimeUnit.DAYS).setTimeRange(weekStart, now, TimeUnit.MILLISECONDS).build();
        DataReadRequest heartRate = new DataReadRequest.Builder().aggregate(DataType.TYPE_HEART_RATE_BPM)
                .bucketByTime(1, TimeUnit.DAYS).setTimeRange(today, now, TimeUnit.MILLISECONDS).build();
        DataReadRequest latestHeartRate = new DataReadRequest.Builder().read(DataType.TYPE_HEART_RATE_BPM)
                .setTimeRange(today, now, TimeUnit.MILLISECONDS).build();
        helper.readHistory(context, steps, new SessionDataHandler(data, context, tracker, helper));
        helper.readHistory(context, activities, new ActivityDataHandler(helper, data, tracker));
        helper.readHistory(context, heartRate, new SessionSummaryHandler(helper, data, context, latestHeartRate, tracker));
    }

    /**
     * With send false the data is only stored; the listener runs after the data is gathered.
     */
    public static void sync(Context context, RefreshListener listener, boolean send) {
        SyncData data = SyncData.getInstance(context);
        data.phoneSettings.refreshPermissions(context);
        refreshCalendar(context);
        readBatteryState(context);
        if (send) {
            PrefsProvider prefs = PrefsProvider.INSTANCE;
            // Sends the data container only (no settings), the way SettingsActivity sends both.
            AsyncTask.execute(new SettingsSyncTask(context, prefs.getMainPrefs(context), prefs.getUiPrefs(context),
                    prefs.getDataPrefs(context), WearSyncManager.getInstance(context), false, false, false, false));
        } else {
            data.saveToPrefs(context);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Lists the calendars (new ones start selected) and reads the events of the selected ones;
     * without the calendar permission the event list is emptied.
     */
    public static void refreshCalendar(Context context) {
        SyncData data = SyncData.getInstance(context);
        if (!data.phoneSettings.calendarPermission) {
            data.phoneCalendar.events = new ArrayList();
            return;
        }
        SharedPreferences prefs = PrefsProvider.INSTANCE.getMainPrefs(context);
        CalendarManager manager = CalendarManager.instance;
        manager.initPreferences(context, prefs);
        data.phoneCalendar.events = manager.getEventsForSelectedCalendars(context, prefs);
    }

    /**
     * Reads the sticky battery broadcast into SyncData.phoneBattery; true when level, status or
     * charger changed since the last read.
     */
    public static boolean readBatteryState(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return false;
        }
        BatteryState battery = SyncData.getInstance(context).phoneBattery;
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, battery.level);
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, battery.status);
        int plugged = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, battery.plugged);
        boolean changed = level != battery.level || state != battery.status || plugged != battery.plugged;
        battery.level = level;
        battery.status = state;
        battery.plugged = plugged;
        battery.scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, battery.scale);
        battery.present = status.getBooleanExtra(BatteryManager.EXTRA_PRESENT, battery.present);
        battery.temperature = status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, battery.temperature);
        battery.voltage = status.getIntExtra(BatteryManager.EXTRA_VOLTAGE, battery.voltage);
        battery.health = status.getIntExtra(BatteryManager.EXTRA_HEALTH, battery.health);
        return changed;
    }
}
