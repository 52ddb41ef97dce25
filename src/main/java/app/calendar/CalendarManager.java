/*
 * Reads device calendars and their upcoming event instances from the Android calendar provider
 * through one shared instance. initPreferences loads the calendar list and stores an enabled flag
 * per calendar id in the preferences. getEventsForSelectedCalendars then queries every key whose
 * flag is true and merges the results. The calendars list is guarded by the instance lock, which
 * loadCalendars holds while rebuilding it and queryEvents takes while looking up a color. Failures
 * are printed and swallowed, so callers get empty or partial lists.
 */
package app.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.forecast.CalendarEvent;
import app.forecast.PrefsUtil;
import app.util.DateUtils;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class CalendarManager {
    /**
     * Single shared manager, created eagerly in the static block with an empty list and loaded set
     * to false.
     */
    public static final CalendarManager instance;

    /**
     * Set by initPreferences once the calendar list is loaded and preference defaults are written.
     */
    public boolean loaded;
    public ArrayList<CalendarInfo> calendars;

    static {
        CalendarManager manager = new CalendarManager();
        manager.loaded = false;
        manager.calendars = new ArrayList<>();
        instance = manager;
    }

    /**
     * Builds an event from a row whose columns follow the queryEvents projection order, and
     * returns null for declined events.
     */
    public static CalendarEvent calendarEventFrom(Cursor cursor) {
        // selfAttendeeStatus 2 marks a declined event; those are skipped
        boolean notDeclined = cursor.getInt(5) != 2;
        int eventColor = cursor.getInt(7);
        if (notDeclined) {
            Object dateFormat = CalendarEvent.dateFormat;
            String title = cursor.getString(0);
            ZonedDateTime begin = DateUtils.fromEpochMilli(cursor.getLong(1));
            ZonedDateTime end = DateUtils.fromEpochMilli(cursor.getLong(2));
            // Any allDay value other than the string "0" counts as all-day.
            boolean allDay = !cursor.getString(3).equals("0");
            String location = cursor.getString(4);
            // Duration in milliseconds, end minus begin; for example 09:00 to 10:30 gives 5400000.
            long duration = cursor.getLong(2) - cursor.getLong(1);
            CalendarEvent event = new CalendarEvent(0);
            event.hasColor = false;
            event.title = title;
            event.begin = begin;
            event.end = end;
            event.allDay = allDay;
            // An eventColor of 0 means the event has no color of its own, so queryEvents
            // substitutes the calendar color.
            event.hasColor = eventColor != 0;
            event.color = eventColor;
            event.duration = duration;
            event.location = location;
            return event;
        } else {
            return null;
        }
    }

    public final ArrayList getEventsForSelectedCalendars(Context context, SharedPreferences preferences) {
        ArrayList events = new ArrayList();

        try {
            Map all = preferences.getAll();
            Iterator iterator = all.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object value = entry.getValue();
                String key = (String) entry.getKey();
                // Every preference whose value is Boolean true is taken as a selected calendar id;
                // false or non-boolean entries are skipped.
                if (value instanceof Boolean && (Boolean) value) {
                    ArrayList calendarEvents = queryEvents(context, key);
                    events.addAll(calendarEvents);
                }
            }

            // Events from all calendars are merged first and then sorted together by
            // CalendarEvent's ordering.
            Collections.sort(events);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return events;
    }

    /**
     * Rebuilds the calendar list under the instance lock; clearing it first means a failed query
     * leaves it empty or partly filled.
     */
    public final synchronized void loadCalendars(Context context) {
        this.calendars.clear();

        try {
            String[] projection = new String[]{"_id", "account_name", "account_type", "calendar_displayName", "calendar_color"};
            Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, "_id ASC");
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0);
                    String accountName = cursor.getString(1);
                    String accountType = cursor.getString(2);
                    String displayName = cursor.getString(3);
                    int color = cursor.getInt(4);
                    CalendarInfo info = new CalendarInfo();
                    info.calendarId = id;
                    info.accountName = accountName;
                    info.displayName = displayName;
                    info.color = color;
                    this.calendars.add(info);
                } while (cursor.moveToNext());
            }

            // The sort is stable, so calendars sharing an account name keep their ascending _id
            // order from the query.
            Collections.sort(this.calendars);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading must come before the loop so every current calendar gets a preference entry.
     */
    public final synchronized void initPreferences(Context context, SharedPreferences preferences) {
        this.loadCalendars(context);
        Iterator<CalendarInfo> iterator = this.calendars.iterator();

        while (iterator.hasNext()) {
            CalendarInfo info = iterator.next();
            // Missing entries default to true, so newly found calendars start enabled while stored
            // choices are kept.
            boolean enabled = preferences.getBoolean(info.calendarId, true);
            PrefsUtil.putBoolean(preferences, info.calendarId, enabled);
        }

        // Set even when loading failed, because loadCalendars catches its own exceptions.
        this.loaded = true;
    }

    public final ArrayList queryEvents(Context context, String calendarId) {
        ArrayList events = new ArrayList();

        try {
            ZonedDateTime now = ZonedDateTime.now();
            Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            // The window starts 1 ms after local midnight today.
            ContentUris.appendId(builder, DateUtils.startOfDay(now).toInstant().toEpochMilli() + 1L);
            // The window ends two days after now; at 15:00 it runs from 00:00:00.001 today to
            // 15:00 two days later.
            ContentUris.appendId(builder, (86400000L * 2L + now.toInstant().toEpochMilli() + 3600000L * 0L));
            String[] projection = new String[]{"title", "begin", "end", "allDay", "eventLocation", "selfAttendeeStatus", "calendar_color", "eventColor"};
            String selection = "calendar_id=?";
            Cursor cursor = context.getContentResolver().query(builder.build(), projection, selection, new String[]{calendarId}, null);
            // opaque black when the calendar is not in the loaded list
            int calendarColor = -16777216;
            // The list is read under the same lock that loadCalendars holds, so a concurrent
            // reload cannot clear it mid-scan.
            synchronized (this) {
                Iterator iterator = this.calendars.iterator();

                while (iterator.hasNext()) {
                    CalendarInfo info = (CalendarInfo) iterator.next();
                    if (info.calendarId.contentEquals(calendarId)) {
                        calendarColor = info.color;
                        break;
                    }
                }
            }

            // The first row is handled before the loop because moveToNext advances from the
            // current position.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                CalendarEvent event = calendarEventFrom(cursor);
                if (event != null) {
                    // Events without their own color take the color found for this calendar.
                    if (!event.hasColor) {
                        event.color = calendarColor;
                    }

                    events.add(event);
                }

                while (cursor.moveToNext()) {
                    event = calendarEventFrom(cursor);
                    if (event != null) {
                        if (!event.hasColor) {
                            event.color = calendarColor;
                        }

                        events.add(event);
                    }
                }

                Collections.sort(events);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return events;
    }
}
