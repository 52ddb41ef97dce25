/*
 * Redraws one home-screen widget. It loads the widget's state and reloads its settings when asked
 * to or when the state was just created. It then renders a square bitmap sized from the widget's
 * options and pushes it, with the configure button shown or hidden. The optional callback gets
 * false when nothing was drawn and true after a push. An exception is printed, and the callback is
 * then not called.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import app.forecast.WatchFaceDrawer;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;

import java.util.HashMap;

public final class WidgetRefreshTask implements Runnable {
    public final MitazoBlackWidget widget;
    public final int widgetId;
    public final Context context;
    public final boolean hasChanged;
    public final boolean showConfigure;
    public final MitazoBlackWidget.ResultCallback callback;
    public final AppWidgetManager appWidgetManager;
    public WidgetRefreshTask(MitazoBlackWidget widget, Context context, int widgetId, boolean hasChanged, MitazoBlackWidget.ResultCallback callback, boolean showConfigure, AppWidgetManager appWidgetManager) {
        this.widget = widget;

        this.context = context;
        this.widgetId = widgetId;
        this.hasChanged = hasChanged;
        this.callback = callback;
        this.showConfigure = showConfigure;
        this.appWidgetManager = appWidgetManager;
    }
    @Override
    public void run() {
        try {
            HashMap<String, WidgetState> states = this.widget.widgetStates;
            // The map size is read before getWidgetState, so a state created by that call (the
            // size grows by one) is handled like a settings change.
            int statesCount = states.size();

            WidgetState state = this.widget.getWidgetState(this.context, this.widgetId);
            if (!hasChanged && !state.dirty) {
                if (callback != null) callback.onResult(false);
                return; //nothing to do
            }

            if (hasChanged || states.size() != statesCount) {
                // dirty becomes whether the widget's preference file holds any key. A file with
                // zero keys skips drawing and reports false.
                state.dirty = state.getPreferences(context).getAll().size() != 0;
                if (!state.dirty) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                WatchFaceDrawer f = state.renderer;
                f.applySettings(context, state.getPreferences(context));

                // Scheduling the next update happens only on this reload path, not on every
                // redraw.
                MitazoBlackWidget.scheduleUpdate(context);
            }

            Bundle options = widget.getAppWidgetManager(context).getAppWidgetOptions(widgetId);
            int size = MitazoBlackWidget.getWidgetSize(context, options);

            WidgetState s = widget.getWidgetState(context, widgetId);
            // The size must be stored before render(), because render() allocates its bitmap from
            // bitmapSize and draws into bounds.
            s.bitmapSize = size;
            s.bounds.set(0, 0, size, size);

            Bitmap bitmap = state.render();
            RemoteViews rv = state.getRemoteViews(context);

            rv.setImageViewBitmap(R.id.appwidget_image, bitmap);
            // The configure button is visible only when requested and on SDK levels below
            // Build.VERSION_CODES.S. In every other case it is GONE.
            if (showConfigure && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                rv.setViewVisibility(R.id.appwidget_configure, View.VISIBLE);
            } else {
                rv.setViewVisibility(R.id.appwidget_configure, View.GONE);
            }

            appWidgetManager.updateAppWidget(widgetId, rv);
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.appwidget_image);
            if (callback != null) callback.onResult(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
