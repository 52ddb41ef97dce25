/*
 * Drives a home-screen app widget by turning framework callbacks and custom broadcasts into
 * background tasks that redraw each widget. The INSTANCE object holds a cache of WidgetState per
 * widget, keyed by the widget ID as a string, plus an AppWidgetManager and ComponentName that are
 * fetched on first use. Each redraw goes through updateWidget, which posts a WidgetRefreshTask;
 * updateAllWidgets does this for every placed widget, and their listeners share completion
 * counters. A one-shot exact alarm set just after the next minute boundary fires a PendingIntent
 * from WidgetIntents, and onDisabled cancels it. Per-widget preferences are cleared on delete and
 * copied to the new IDs on restore.
 */
package com.mitazo.wristwear.pujieblack.widget;

import app.dispatch.TaskRunner;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import app.stepper.WidgetStyleListener;

import app.forecast.ImageCodec;

import java.util.HashMap;
import java.util.Map;

import app.widget.WidgetIntents;
import app.widget.WidgetTapTask;
import app.widget.WidgetState;
import app.widget.WidgetRefreshTask;

public class MitazoBlackWidget extends AppWidgetProvider {
    public static final MitazoBlackWidget INSTANCE = new MitazoBlackWidget();

    /**
     * Entries are keyed by the widget ID as a decimal string (ID 42 becomes "42"). getWidgetState
     * creates them on demand, and onDeleted and onRestored remove them.
     */
    public final HashMap<String, WidgetState> widgetStates = new HashMap<>();
    public AppWidgetManager appWidgetManager = null;
    public ComponentName componentName = null;

    /**
     * Returns a square pixel size for a widget from its options bundle. The smaller of the two
     * max-dimension extras is converted with applyDimension, then clamped to the screen's width
     * and height.
     */
    public static int getWidgetSize(Context context, Bundle options) {
        int minWidth = options.getInt("appWidgetMaxWidth");
        int minHeight = options.getInt("appWidgetMaxHeight");
        int myWidth = Math.min(minWidth, minHeight);

        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int widgetSize = (int) TypedValue.applyDimension(1, myWidth, metrics);
        int minDim = Math.min(metrics.widthPixels, widgetSize);
        widgetSize = Math.min(metrics.heightPixels, minDim);
        // A zero result, for example when the bundle lacks both extras, falls back to a quarter of
        // the screen width with a floor of 320. A 1080-pixel-wide screen gives max(320, 270) =
        // 320.
        if (widgetSize == 0) {
            widgetSize = Math.max(320, (int) (metrics.widthPixels / 4f));
        }
        return widgetSize;
    }

    /**
     * Replaces any pending update alarm with one exact RTC alarm for the next minute boundary. The
     * alarm fires once, so something must call this again to keep the minute updates going.
     */
    public static void scheduleUpdate(Context context) {
        Context appContext = context.getApplicationContext();

        //Clear any old alarms
        AlarmManager alarmMgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            // Cancels the alarm and also the PendingIntent itself, so a stale intent left from an
            // earlier schedule is not reused.
            alarmMgr.cancel(WidgetIntents.createUpdatePendingIntent(appContext));
            WidgetIntents.createUpdatePendingIntent(appContext).cancel();
        }

        alarmMgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            long minuteMs = 60 * 1000;
            // Rounds up to the next whole minute and adds 100 ms. At now = 125,000 ms: (185,000 /
            // 60,000) floors to 3, times 60,000 is 180,000, so the trigger is 180,100.
            long triggerAt = ((long) (Math.floor(
                    (System.currentTimeMillis() + minuteMs) / (double) minuteMs) * minuteMs)) + 100;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later, exact alarms need permission. Without it no alarm is
                // scheduled at all and there is no inexact fallback.
                if (alarmMgr.canScheduleExactAlarms()) {
                    alarmMgr.setExact(
                            AlarmManager.RTC,
                            triggerAt,
                            WidgetIntents.createUpdatePendingIntent(appContext));
                }
            } else {
                alarmMgr.setExact(
                        AlarmManager.RTC,
                        triggerAt,
                        WidgetIntents.createUpdatePendingIntent(appContext));
            }
        }
    }

    public AppWidgetManager getAppWidgetManager(Context context) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        return appWidgetManager;
    }

    /**
     * Creates the widget's state on first request and caches it, so later calls for the same ID
     * return the same object until it is removed from widgetStates.
     */
    public WidgetState getWidgetState(Context appContext, int widgetID) {
        if (!widgetStates.containsKey("" + widgetID)) {
            widgetStates.put("" + widgetID, new WidgetState(appContext, widgetID));
        }
        return widgetStates.get("" + widgetID);
    }

    /**
     * Refreshes every widget instance of this provider. When no widgets are placed, the ID array
     * is empty and nothing runs.
     */
    public void updateAllWidgets(Context context, boolean reload, boolean forceInvalidate) {
        AppWidgetManager appWidgetManager = getAppWidgetManager(context);
        if (appWidgetManager != null) {
            if (componentName == null) {
                componentName = new ComponentName(context.getApplicationContext(), MitazoBlackWidget.class);
            }

            int[] widgetIDs = appWidgetManager.getAppWidgetIds(componentName);

            // These one-element arrays are passed to every WidgetStyleListener, so all the
            // per-widget callbacks of this pass share the same completion flag and attempt
            // counter.
            final boolean[] isComplete = {false};
            final int[] attemptCount = {0};
            Context appContext = context.getApplicationContext();
            for (int widgetID : widgetIDs) {
                updateWidget(context, getAppWidgetManager(context), widgetID, reload, forceInvalidate,
                        new WidgetStyleListener(isComplete, attemptCount, widgetIDs, appContext));
            }
        }
    }

    /**
     * Returns at once. The actual refresh runs in a WidgetRefreshTask on AsyncTask's shared
     * executor, and cb may be null, as the framework callbacks below pass.
     */
    public void updateWidget(final Context context,
                             final AppWidgetManager appWidgetManager, final int widgetID, final boolean reload,
                             final boolean forceInvalidate, ResultCallback cb) {

        AsyncTask.execute(new WidgetRefreshTask(this, context, widgetID, reload, cb, forceInvalidate, appWidgetManager));
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetID, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetID, newOptions);
        // A size or options change forces a reload and invalidation, so the widget is redrawn for
        // its new dimensions.
        updateWidget(context, appWidgetManager, appWidgetID, true, true, null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIDs) {
        for (int widgetID : appWidgetIDs) {
            // getWidgetState creates a state if none is cached, so each deleted ID gets its
            // preferences cleared either way.
            WidgetState ws = getWidgetState(context, widgetID);
            if (ws != null) {
                SharedPreferences preferences = ws.getPreferences(context);
                // Any exception while clearing is ignored, so one failing widget does not stop
                // cleanup of the others.
                try {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.apply();
                } catch (Exception e) {
                }
            }
            widgetStates.remove("" + widgetID);
        }
    }

    @Override
    public void onDisabled(Context context) {
        //All widgets removed
        Context appContext = context.getApplicationContext();

        // Runs when the last widget is removed. It cancels the minute alarm and its PendingIntent,
        // the same way scheduleUpdate clears old alarms.
        AlarmManager alarmMgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            alarmMgr.cancel(WidgetIntents.createUpdatePendingIntent(appContext));
            WidgetIntents.createUpdatePendingIntent(appContext).cancel();
        }
    }

    @Override
    public void onEnabled(Context context) {
        // The first widget placed gets an immediate full reload, and the minute alarm chain
        // starts.
        updateAllWidgets(context, true, true);
        scheduleUpdate(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets the standard widget broadcasts reach onUpdate, onDeleted and
        // the other callbacks. Only intents carrying the custom action extra are handled below.
        super.onReceive(context, intent);

        if (intent.hasExtra("PUJIEBLACK_WIDGET_ACTION")) {
            String action = intent.getStringExtra("PUJIEBLACK_WIDGET_ACTION");
            if(action != null) {
                switch (action) {
                    case "PUJIEBLACK_WIDGET_UPDATE":
                        // goAsync hands the PendingResult to the task, so the broadcast is not
                        // treated as finished when onReceive returns while work continues in the
                        // background.
                        BroadcastReceiver.PendingResult pendingResultUpdate = goAsync();
                        AsyncTask.execute(new TaskRunner(this, context, pendingResultUpdate));
                        break;
                    case "PUJIEBLACK_WIDGET_CENTER_CLICKED":
                        int widgetID = intent.getIntExtra("PUJIEBLACK_WIDGET_ID", -1);

                        // An intent without a widget ID gets the default of -1, and the tap is
                        // ignored.
                        if (widgetID != -1) {
                            BroadcastReceiver.PendingResult pendingResult = goAsync();
                            AsyncTask.execute(new WidgetTapTask(this, context, widgetID, pendingResult));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIDs, int[] newWidgetIDs) {
        super.onRestored(context, oldWidgetIDs, newWidgetIDs);

        // Old and new IDs are paired by array position, and the restore runs only when both arrays
        // have the same length.
        if (oldWidgetIDs.length == newWidgetIDs.length) {
            for (int i = 0; i < oldWidgetIDs.length; i++) {
                int oldWidgetID = oldWidgetIDs[i];
                int newWidgetID = newWidgetIDs[i];

                Log.d("PJB", "Restoring widget resources");
                WidgetState oldWidgetState = getWidgetState(context, oldWidgetID);
                WidgetState newWidgetState = getWidgetState(context, newWidgetID);

                SharedPreferences preferences2 = oldWidgetState.getPreferences(context);
                Map<String, ?> values = preferences2.getAll();

                SharedPreferences preferences3 = newWidgetState.getPreferences(context);
                // Copies every stored value of the old widget into the new widget's preferences
                // through ImageCodec. The old preferences are then cleared and the old cached
                // state dropped, while the new state stays cached.
                ImageCodec.applyToPreferences(values, preferences3);

                SharedPreferences oldPreferences = oldWidgetState.getPreferences(context);
                try {
                    SharedPreferences.Editor editor = oldPreferences.edit();
                    editor.clear();
                    editor.apply();
                } catch (Exception e) {
                }
                widgetStates.remove("" + oldWidgetState.widgetId);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        // Each requested ID gets a full reload with forced invalidation and no callback.
        for (int id : ids) {
            updateWidget(context, appWidgetManager, id, true, true, null);
        }
    }

    /**
     * Reports whether a single widget refresh succeeded.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
