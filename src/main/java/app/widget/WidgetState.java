/*
 * Holds what is needed to draw one widget: a WatchFaceDrawer in widget preview mode, the widget's
 * own preference file, the target size and bounds, and cached RemoteViews. render() produces a
 * fresh square bitmap and also drops the cached views, so the next getRemoteViews call rebuilds
 * them with both click targets. dirty starts true, so a newly created state is treated as needing
 * its settings loaded.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.RemoteViews;

import app.forecast.WatchFaceDrawer;
import app.graphics.AnimationHost;
import app.graphics.DisplayState;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;

import java.time.ZonedDateTime;

public final class WidgetState {
    public final WatchFaceDrawer renderer;
    //to know if we should load settings or not
    public boolean dirty = true;
    public final int widgetId;
    public RemoteViews views;
    public SharedPreferences prefs;
    public int bitmapSize;
    public final Rect bounds;
    /**
     * Leaves the drawer in non-ambient mode after switching ambient on and then off, refreshes
     * layer states and resets drawing. bounds start at 320×320 to match the default bitmapSize.
     */
    public WidgetState(Context context, int widgetId) {
        bitmapSize = 320;
        renderer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Widget);
        renderer.setAmbientMode(true, true);
        renderer.setAmbientMode(false, true);
        renderer.setAmbientMode(false, true);
        renderer.updateLayerStates();
        renderer.updateLayerStates();
        renderer.updateLayerStates();
        renderer.resetDrawing(true);
        this.widgetId = widgetId;
        bounds = new Rect(0, 0, bitmapSize, bitmapSize);
    }

    /**
     * The bitmap is allocated before the try, so a drawing failure still returns a blank square
     * (the exception is printed) instead of throwing. ARGB_8888 uses 4 bytes per pixel: 320×320
     * takes 409,600 bytes.
     */
    public Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Clearing views forces getRemoteViews to build a new RemoteViews object for this update.
        views = null;
        try {
            // The ambient on/off toggle is skipped while the calendar layer is Visible.
            boolean isCalendarMode = renderer.calendarLayer != null && renderer.calendarLayer.state == DisplayState.Visible;
            if (!isCalendarMode) {
                renderer.setAmbientMode(true, true);
                renderer.setAmbientMode(false, true);
            }
            renderer.faceContext.hostState.drawnOnce = false;

            renderer.updateLayerStates();
            renderer.stopRefreshScheduler();
            renderer.updateLayerStates();
            renderer.updateLayerStates();
            renderer.updateLayerStates();
            renderer.updateLayers(true);

            renderer.resetDrawing(true);
            ZonedDateTime date = ZonedDateTime.now();
            // Both draw calls use the same timestamp, so the bitmap shows a single instant. bounds
            // set the drawn area inside the bitmap.
            renderer.drawWatchFace(canvas, bounds, date, renderer.faceContext.hostState.roundScreen, true, false);
            renderer.drawWatchFace(canvas, bounds, date, renderer.faceContext.hostState.roundScreen, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public SharedPreferences getPreferences(Context context) {
        // Opened on first use and cached afterwards. MODE_PRIVATE limits the file to this app.
        if (prefs == null) {
            // Each widget id has its own file; for example, widget 42 reads
            // "MitazoBlackWidgetPrefs_42".
            String prefsName = "MitazoBlackWidgetPrefs_" + widgetId;
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }
    public RemoteViews getRemoteViews(Context context) {
        // Built once and reused until render() clears views. Using widgetId as the request code
        // keeps different widgets' PendingIntents apart, because intents that differ only in
        // extras are otherwise matched as the same PendingIntent.
        if (views == null) {
            views = new RemoteViews(context.getPackageName(), R.layout.mitazo_black_widget);

            Intent configurationIntent = new Intent(context.getApplicationContext(), MitazoCustomizer.class);
            configurationIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            // CLEAR_TASK combined with NEW_TASK starts the customizer in a fresh task and clears
            // any existing task for it.
            configurationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            configurationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

            views.setOnClickPendingIntent(R.id.appwidget_configure,
                    PendingIntent.getActivity(
                            context,
                            widgetId,
                            configurationIntent,
                            PendingIntent.FLAG_IMMUTABLE));

            Intent calendarIntent = new Intent(context, MitazoBlackWidget.class);
            calendarIntent.putExtra("PUJIEBLACK_WIDGET_ACTION", "PUJIEBLACK_WIDGET_CENTER_CLICKED");
            calendarIntent.putExtra("PUJIEBLACK_WIDGET_ID", widgetId);

            // A tap on the image sends the center-clicked broadcast with this widget's id.
            // FLAG_UPDATE_CURRENT replaces the extras on a matching PendingIntent that already
            // exists.
            views.setOnClickPendingIntent(R.id.appwidget_image,
                    PendingIntent.getBroadcast(context, widgetId,  calendarIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return views;
    }
}
