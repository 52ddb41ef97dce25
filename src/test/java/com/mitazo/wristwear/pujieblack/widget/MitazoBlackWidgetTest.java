package com.mitazo.wristwear.pujieblack.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mitazo.wristwear.pujieblack.R;

import app.graphics.DisplayState;
import app.widget.WidgetState;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MitazoBlackWidgetTest {
    @Test
    public void onUpdateDrawsFaceIntoRemoteViewsAndSetsMinuteAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(manager);
        int id = shadowManager.createWidget(MitazoBlackWidget.class, R.layout.mitazo_black_widget);
        // A configured widget has settings in its own prefs file; an empty file is left undrawn.
        app.getSharedPreferences("MitazoBlackWidgetPrefs_" + id, Context.MODE_PRIVATE)
                .edit().putInt("TapViewBackFillStyle", 1).commit();

        shadowManager.getAppWidgetProviderFor(id).onUpdate(app, manager, new int[]{id});

        ImageView image = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(app.getMainLooper()).idle();
            image = shadowManager.getViewFor(id).findViewById(R.id.appwidget_image);
            if (image.getDrawable() instanceof BitmapDrawable) break;
            Thread.sleep(50);
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.getTriggerAtMs() % 60000 == 100);
    }

    /** Waits until the widget's background tasks queued so far have run (they share AsyncTask's serial executor). */
    private static void awaitWidgetTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void centreTapTogglesTheCalendarPageAndRedraws() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(manager);
        int id = shadowManager.createWidget(MitazoBlackWidget.class, R.layout.mitazo_black_widget);
        Intent tap = new Intent(app, MitazoBlackWidget.class)
                .putExtra("PUJIEBLACK_WIDGET_ACTION", "PUJIEBLACK_WIDGET_CENTER_CLICKED")
                .putExtra("PUJIEBLACK_WIDGET_ID", id);

        app.sendBroadcast(tap);
        shadowOf(app.getMainLooper()).idle();
        awaitWidgetTasks();   // the tap task, which queues the redraw
        awaitWidgetTasks();   // the redraw
        shadowOf(app.getMainLooper()).idle();

        WidgetState state = MitazoBlackWidget.INSTANCE.getWidgetState(app, id);
        assertTrue(state.renderer.calendarLayer.state == DisplayState.Visible);
        ImageView image = shadowManager.getViewFor(id).findViewById(R.id.appwidget_image);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        app.sendBroadcast(tap);
        shadowOf(app.getMainLooper()).idle();
        awaitWidgetTasks();
        assertTrue(state.renderer.calendarLayer.state != DisplayState.Visible);
    }
}
