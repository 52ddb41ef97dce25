/*
 * Renders each placed home-screen widget by drawing a watch face into a square bitmap and pushing
 * it through RemoteViews. Per-widget WidgetState objects live in a static map keyed by the widget
 * id as a string, and every callback reaches them through getWidgetState. Redraws come from system
 * callbacks, from the interval set in scheduleNextUpdate, and from an AUTO_UPDATE broadcast sent
 * on each time tick. A runtime-registered receiver tracks screen state, so ticks are ignored while
 * the screen is off. updateWidget checks configuration, sizes and clears the bitmap, draws, and
 * attaches click handlers once per RemoteViews.
 */
package com.mitazo.wristwear.pujieblack;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.mitazo.wristwear.pujielib.AppLog;
import com.mitazo.wristwear.pujielib.AppSettings;
import com.mitazo.wristwear.pujielib.PreferenceUtils;
import com.mitazo.wristwear.pujielib.WidgetState;
import com.mitazo.wristwear.pujielib.enums.SecondsIndicator;

import java.util.HashMap;

/**
 * Implementation of App Widget functionality.
 */
public class MitazoBlackWidget extends AppWidgetProvider {

    /**
     * Shared by all callbacks for the life of the process; keys are String.valueOf(id), so
     * removals must use the same string form ("" + id gives the same string).
     */
    private static HashMap<String, WidgetState> widgetStates = new HashMap<String, WidgetState>();
    /**
     * Time of the last data-request broadcast in epoch milliseconds; starting at 0 makes the first
     * AUTO_UPDATE pass that draws a widget send one.
     */
    private static long lastUpdateTime = 0;
    /**
     * Lazily cached by scheduleNextUpdate and updateAllWidgets from the application context, so it
     * does not depend on any one callback's context.
     */
    private static ComponentName componentName;
    private static AppWidgetManager appWidgetManager;
    /**
     * Non-null means the receiver is registered; onDisabled resets it to null so a later onEnabled
     * or AUTO_UPDATE can register it again.
     */
    private static BroadcastReceiver screenReceiver;
    /**
     * Starts true so updates run before any screen broadcast arrives; only the screen receiver
     * changes it.
     */
    private static boolean screenOn = true;

    /**
     * Returns the cached state for an id, creating and storing one on first use, so it never
     * returns null and a lookup of an unknown id adds an entry.
     */
    private static WidgetState getWidgetState(Context context, int id) {
        if (!widgetStates.containsKey(String.valueOf(id))) {
            widgetStates.put(String.valueOf(id), new WidgetState(context, id));
        }
        return widgetStates.get(String.valueOf(id));
    }

    private static void scheduleNextUpdate(Context context) {
        if (componentName == null) {
            componentName = new ComponentName(context.getApplicationContext(), MitazoBlackWidget.class);
        }
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        // The loop stops at the first configured widget whose settings show a seconds indicator,
        // second hand, digital seconds or animation; unconfigured widgets never raise the rate to
        // one second.
        boolean watchFaceFound = false;
        for (int id : appWidgetManager.getAppWidgetIds(componentName)) {
            WidgetState densityWatchface = getWidgetState(context, id);
            if (densityWatchface.isConfigured && (densityWatchface.watchface.getSettings().secondsIndicator != SecondsIndicator.None || densityWatchface.watchface.getSettings().showSecondHand || densityWatchface.watchface.getSettings().showDigitalSeconds || densityWatchface.watchface.getSettings().showAnimation)) {
                watchFaceFound = true;
                break;
            }
        }
        // Refresh every second while any widget shows per-second content, otherwise every minute
        UpdateScheduler.schedule(context.getApplicationContext(), watchFaceFound ? 1000 : 60000);
    }

    /**
     * Copies every entry of the given preferences into the widget's own store, then forces a
     * redraw with the configure button shown, so a widget not yet marked configured is drawn too.
     */
    public static void applyPreferences(Context context, SharedPreferences sharedPreferences, int id) {
        try {
            WidgetState densityWatchface = getWidgetState(context, id);
            PreferenceUtils.copyAll(sharedPreferences.getAll(), densityWatchface.getPreferences(context));

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            updateWidget(context, appWidgetManager, id, true, true);
        } catch (Exception e) {
        }
    }

    private static boolean updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, boolean forceUpdate, boolean showConfig) {
        try {
            widgetStates.size();
            WidgetState state = getWidgetState(context, appWidgetId);

            // Non-forced calls (ticks, option changes) skip widgets never configured; forced calls
            // go on to re-check the stored preferences.
            if(!forceUpdate && !state.isConfigured) {
                return false;
            }
            // A widget counts as configured exactly when its own preference store holds at least
            // one entry; an empty store makes even a forced call return false without drawing.
            if(state.getPreferences(context).getAll().size() == 0) {
                state.isConfigured = false;
            } else {
                state.isConfigured = true;
            }
            if(!state.isConfigured) {
                return false;
            }
            AppSettings prefs = new AppSettings(context);

            AppLog.applySettings(state.getPreferences(context), prefs.getUserSettings(), prefs.getDefaultSettings(), state.watchface, true);

            // Rescheduling on each draw lets the interval switch between one second and one minute
            // as soon as settings change.
            scheduleNextUpdate(context);

            if (MitazoBlackWidget.appWidgetManager == null) {
                MitazoBlackWidget.appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            }

            Bundle bundleMin = MitazoBlackWidget.appWidgetManager.getAppWidgetOptions(appWidgetId);

            // The side of the square bitmap is the smaller of the maximum width and height: for
            // example max 200 x 180 dp at density 2 gives 180 dp, then 360 px, which stays 360 on
            // a 1080 x 1920 screen. The value from the minimum width and height is converted and
            // clamped the same way but not used for drawing.
            int minWidthDp = bundleMin.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int minHeightDp = bundleMin.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            int minWidth = Math.min(minWidthDp, minHeightDp);
            minWidthDp = bundleMin.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            minHeightDp = bundleMin.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            int minHeight = Math.min(minWidthDp, minHeightDp);

            DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minWidth, metrics);
            minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeight, metrics);

            // Clamping against both screen dimensions keeps the side no larger than the screen's
            // shorter edge.
            minHeight = Math.min(metrics.widthPixels, Math.min(metrics.heightPixels, minHeight));
            minWidth = Math.min(metrics.widthPixels, Math.min(metrics.heightPixels, minWidth));

            int replicateSize = minWidth;

            Bundle bundleMax = MitazoBlackWidget.appWidgetManager.getAppWidgetOptions(appWidgetId);

            int maxWidthDP = bundleMax.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int maxHeightDP = bundleMax.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            DisplayMetrics maxMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidthDP, maxMetrics);
            int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeightDP, maxMetrics);

            // The full maximum size in pixels is kept in state.maxSize; only the square side sets
            // the bitmap and the drawing bounds.
            WidgetState.Size widgetSize = new WidgetState.Size(maxWidth, maxHeight);

            state.size = replicateSize;
            state.bounds.set(0,0,state.size, state.size);
            state.maxSize = widgetSize;

            // The bitmap is reused only when both its width and height match the new side and is
            // then wiped to transparent with CLEAR mode; otherwise a new bitmap and canvas are
            // made and the RemoteViews is dropped so it is rebuilt below.
            if (state.bitmap != null && state.size == state.bitmap.getWidth() && state.size == state.bitmap.getHeight()) {
                state.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } else {
                state.bitmap = Bitmap.createBitmap(state.size, state.size, Bitmap.Config.ARGB_8888);
                state.canvas = new Canvas(state.bitmap);
                state.remoteViews = null;
            }

            state.time.setToNow();
            state.watchface.getSettings().update();
            if (!state.watchface.hasColor()) {
                state.watchface.setAmbient(true);
                state.watchface.setAmbient(false);
            }
            state.watchface.invalidate();
            state.watchface.redrawRequested = false;
            state.watchface.invalidate();
            state.watchface.invalidate();
            state.watchface.invalidate();
            state.watchface.setVisible(true);
            state.watchface.setActive(true);
            state.watchface.draw(state.canvas, state.bounds, state.time, ((float) 1000000.0));
            state.watchface.draw(state.canvas, state.bounds, state.time, ((float) 1000000.0));

            final Bitmap replicate = state.bitmap;
            // Click handlers are attached only when a RemoteViews is built, on a widget's first
            // draw or after its size changes; later draws reuse it and only swap the bitmap, and
            // remoteViewsCreated records which case happened on this pass.
            Boolean createNewRemoteView = state.remoteViews==null;
            if (createNewRemoteView) {
                state.remoteViews = new RemoteViews(context.getPackageName(), R.layout.mitazo_black_widget);

                Intent intent = new Intent("MitazoBlack.WidgetCenterClicked");
                intent.putExtra("MitazoBlack.WidgetID", state.widgetId);
                // The widget id as request code keeps each widget's PendingIntent distinct, since
                // differing extras alone do not make PendingIntents differ; onReceive handles this
                // action by toggling colour for that widget.
                state.remoteViews.setOnClickPendingIntent(R.id.appwidget_image, PendingIntent.getBroadcast(context, state.widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                Intent intent2 = new Intent(context.getApplicationContext(), MitazoCustomizer.class);
                intent2.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, state.widgetId);
                // Same per-widget request code, so each configure button opens the customizer for
                // its own widget id.
                state.remoteViews.setOnClickPendingIntent(R.id.appwidget_configure, PendingIntent.getActivity(context,state.widgetId, intent2, 0));
                state.remoteViewsCreated = true;
            } else {
                state.remoteViewsCreated = false;
            }
            RemoteViews rv = state.remoteViews;

            rv.setImageViewBitmap(R.id.appwidget_image, replicate);
            // System callbacks and applyPreferences show the configure button; screen-on, centre
            // clicks and ticks hide it.
            if(showConfig) {
                rv.setViewVisibility(R.id.appwidget_configure, View.VISIBLE);
            } else {
                rv.setViewVisibility(R.id.appwidget_configure, View.GONE);
            }
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidget_image);
        } catch (Exception x) {
            x.printStackTrace();
        }
        // Reached once the configuration checks pass, so callers read true as this widget having
        // been configured.
        return true;
    }

    /**
     * Redraws every placed widget of this provider and returns true if at least one was
     * configured; with no widgets placed it returns false.
     */
    public static boolean updateAllWidgets(Context context, boolean forceUpdate, boolean showConfig) {
        if (componentName == null) {
            componentName = new ComponentName(context.getApplicationContext(), MitazoBlackWidget.class);
        }
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }

        int ids[] = appWidgetManager.getAppWidgetIds(componentName);

        boolean updated = false;
        for(int wid : ids) {
            if(updateWidget(context, appWidgetManager, wid, forceUpdate, showConfig)) {
                updated = true;
            }
        }
        return updated;
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so this one is
     * registered on the application context, once per process while screenReceiver is null.
     */
    private void registerScreenReceiver(final Context context) {
        if (screenReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_TIME_TICK);
            screenReceiver = new BroadcastReceiver() {

                @Override
                public final void onReceive(Context context2, Intent intent) {
                    switch (intent.getAction()) {
                        case Intent.ACTION_SCREEN_OFF: {
                            screenOn = false;
                            break;
                        }
                        case Intent.ACTION_SCREEN_ON: {
                            screenOn = true;
                            // Turning the screen on forces an immediate redraw with the configure
                            // button hidden, since ticks were ignored while it was off.
                            updateAllWidgets(context.getApplicationContext(), true, false);
                            break;
                        }
                        case Intent.ACTION_TIME_TICK: {
                            if (screenOn) {
                                // Each minute tick with the screen on sends AUTO_UPDATE, which
                                // this provider's onReceive handles.
                                Intent bintent = new Intent("AUTO_UPDATE");
                                context.getApplicationContext().sendBroadcast(bintent);
                            }
                            break;
                        }
                    }
                }
            };
            context.getApplicationContext().registerReceiver(screenReceiver, filter);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Non-forced, so a resize redraws only configured widgets, at the new size.
        updateWidget(context, appWidgetManager, appWidgetId, false, true);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // For each removed widget, clears its stored preferences through AppLog.clear and drops
        // its cached state with the matching string key.
        for(int id : appWidgetIds) {
            WidgetState densityWatchface = getWidgetState(context, id);
            if(densityWatchface!=null) {
                AppLog.clear(densityWatchface.getPreferences(context));
            }

            widgetStates.remove("" + id);
        }
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last widget is removed: stops scheduled refreshes and unregisters the
        // screen receiver.
        UpdateScheduler.cancel(context.getApplicationContext());
        if (screenReceiver != null) {
            context.getApplicationContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Draws first, then registers the screen receiver and schedules refreshes at the rate the
        // current settings need.
        updateAllWidgets(context, true, true);
        registerScreenReceiver(context);
        scheduleNextUpdate(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first dispatches standard widget broadcasts to onUpdate, onDeleted and
        // the other callbacks; the switch below handles this app's own actions.
        super.onReceive(context, intent);

        switch (intent.getAction()) {
            case "MitazoBlack.WidgetConfigClicked": {
                int widgetId = intent.getIntExtra("MitazoBlack.WidgetID", -1);
                if (widgetId != -1) {
                    // Started from a receiver's context, so FLAG_ACTIVITY_NEW_TASK is required.
                    Intent intent2 = new Intent(context.getApplicationContext(), MitazoCustomizer.class);
                    intent2.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                    intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent2);
                }
                break;
            }
            case "MitazoBlack.WidgetCenterClicked": {
                int widgetId = intent.getIntExtra("MitazoBlack.WidgetID", -1);
                if (widgetId != -1) {
                    WidgetState densityWatchface = getWidgetState(context, widgetId);

                    // Toggles colour for the clicked widget only, and turning colour off also
                    // leaves ambient mode; all widgets are then redrawn with the configure button
                    // hidden.
                    boolean nowHasColor = !densityWatchface.watchface.hasColor();
                    densityWatchface.watchface.setHasColor(nowHasColor);
                    if (!nowHasColor) {
                        densityWatchface.watchface.setAmbient(false);
                    }

                    updateAllWidgets(context, true, false);
                }
                break;
            }
            case "AUTO_UPDATE": {
                // Registers the screen receiver again if the static reference is null, for example
                // after the process restarted.
                registerScreenReceiver(context);
                if (screenOn) {
                    if (updateAllWidgets(context, false, false)) {
                        long now = System.currentTimeMillis();
                        // The data request goes out only when a widget was drawn and more than 15
                        // minutes (900000 ms) have passed since the last one; with the last at
                        // time t, passes up to t + 900000 send nothing.
                        if (now - lastUpdateTime > 15 * 60000) {
                            lastUpdateTime = now;

                            Intent bintent = new Intent("MitazoBlack.AppWidgetRequestsData");
                            context.getApplicationContext().sendBroadcast(bintent);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        // Old and new ids are paired by index, so arrays of different length are not restored at
        // all.
        if (oldWidgetIds.length != newWidgetIds.length) {
            return;
        }
        for (int i = 0; i < oldWidgetIds.length; i++) {
            int oldId = oldWidgetIds[i];
            int newId = newWidgetIds[i];

            Log.d("PJB", "Restoring widget resources");
            WidgetState oldState = getWidgetState(context, oldId);
            WidgetState newState = getWidgetState(context, newId);

            // Copies the old widget's preferences to its new id, then clears the old store and
            // drops the old cached state.
            PreferenceUtils.copyAll(oldState.getPreferences(context).getAll(), newState.getPreferences(context));

            AppLog.clear(oldState.getPreferences(context));
            widgetStates.remove("" + oldState.widgetId);
            // Switch resources and dump old
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // System-requested updates are forced and show the configure button.
        for (int id : appWidgetIds) {
            updateWidget(context, appWidgetManager, id, true, true);
        }
    }
}
