/*
 * Handles a tap on a widget image. It flips the calendar page (shows it if hidden, hides it if
 * shown), redraws that widget and then finishes the broadcast's pending result. The state and the
 * update call come from the widget class's static INSTANCE, while the AppWidgetManager comes from
 * the widget field passed in.
 */
package app.widget;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.graphics.AnimatedElement;
import app.graphics.DisplayState;

import com.mitazo.wristwear.pujieblack.widget.MitazoBlackWidget;

public final class WidgetTapTask implements Runnable {
    public final MitazoBlackWidget widget;
    public final int widgetId;
    public final Context context;
    public final BroadcastReceiver.PendingResult pendingResult;
    public WidgetTapTask(MitazoBlackWidget widget, Context context, int widgetId, BroadcastReceiver.PendingResult pendingResult) {
        this.widget = widget;

        this.context = context;
        this.widgetId = widgetId;
        this.pendingResult = pendingResult;
    }
    @Override
    public void run() {
        MitazoBlackWidget pw = MitazoBlackWidget.INSTANCE;
        pw = widget;

        pw = MitazoBlackWidget.INSTANCE;
        WidgetState state = pw.getWidgetState(context, widgetId);

        AnimatedElement calendarLayer = state.renderer.calendarLayer;
        boolean visible = calendarLayer != null && calendarLayer.state == DisplayState.Visible;
        // forward is true when the calendar layer is missing or not Visible, so the page opens.
        // Otherwise it closes.
        boolean forward = !visible;

        state.renderer.showCalendarPage(forward, false);
        state.renderer.showCalendarPage(forward, false);
        if (visible) {
            //reset from ambient if widget shows calendar
            state.renderer.setAmbientMode(false, true);
        }

        pw.updateWidget(context, widget.getAppWidgetManager(context), widgetId, false, false, null);
        // finish() comes last, so the asynchronous broadcast is released only after the update
        // call returns. Without it, the broadcast would stay open.
        pendingResult.finish();
    }
}
