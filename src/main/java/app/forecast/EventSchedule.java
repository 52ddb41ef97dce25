/*
 * Holds a schedule's events and lays them out on a two-half dial. loadJson and toJson move the
 * list to and from an "events" array. splitAndLayout puts each event in the morning or afternoon
 * list by the hour of its begin, then assignSlots gives each visible event in a half a ring slot,
 * so events that overlap on the dial land on different rings; each half's ring count is stored.
 * findCurrent, countUpcoming and findOnDay scan the full list in its stored order.
 */
package app.forecast;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.DateUtils;
import app.ui.enums.CalendarEventsType;

public final class EventSchedule {
    /**
     * Created and refilled by splitAndLayout, and null until its first call, like morningEvents.
     */
    public ArrayList<CalendarEvent> afternoonEvents;
    public int afternoonSlots = 0;
    public ArrayList<CalendarEvent> events = new ArrayList();
    /**
     * Added to each begin's epoch milliseconds before splitAndLayout takes the hour of day,
     * shifting the hour counted from UTC.
     */
    public long offsetMillis = 0L;
    public ArrayList<CalendarEvent> morningEvents;
    public int morningSlots = 0;

    /**
     * Returns the number of rings used. A null list gives 0; any other list gives at least 1, even
     * when no event is shown. Example: 9:00–10:00, 9:30–10:30 and 11:00–11:30 get slots 1, 2 and
     * 1, and the result is 2.
     */
    public int assignSlots(ArrayList events, boolean hideAllDay, boolean futureOnly, CalendarEventsType mode) {
        if (events == null) {
            return 0;
        }
        // The clock is read once so every event is judged against the same instant, and today is
        // the start of that day.
        ZonedDateTime current = ZonedDateTime.now();
        ZonedDateTime today = DateUtils.startOfDay(current);
        int assignedSlots = 1;
        boolean firstSlotFilled = true;
        for (int i = 0; i < events.size(); ++i) {
            if (events.get(i) == null) {
                continue;
            }
            ((CalendarEvent)events.get(i)).slot = 0;
            // An event is skipped in three cases. The first is when all-day events are hidden and
            // it is all-day. The second is when it has finished (progress 1) and either futureOnly
            // is set or the mode is one of the two next-hours modes. The third is when isHidden
            // rejects it for today.
            if (hideAllDay && ((CalendarEvent)events.get(i)).allDay || futureOnly && ((CalendarEvent)events.get(i)).progressAt(current) >= 1.0f || (futureOnly || mode == CalendarEventsType.Next24Hours || mode == CalendarEventsType.Next12Hours) && ((CalendarEvent)events.get(i)).progressAt(current) >= 1.0f || ((CalendarEvent)events.get(i)).isHidden(current, today, mode)) {
                continue;
            }
            int slot = 1;
            // The first shown event takes slot 1 without any test. Each later one tries slots 1,
            // 2, 3 and so on against every earlier event in the list that already holds that slot.
            if (!firstSlotFilled) {
                CalendarEvent rootEvent = (CalendarEvent)events.get(i);
                do {
                    boolean slotInUse = false;
                    for (int j = 0; j < i; ++j) {
                        long endTime;
                        long startTime0;
                        long startTime1;
                        long startTime;
                        CalendarEvent currEvent = (CalendarEvent)events.get(j);
                        if (currEvent.slot != slot) {
                            continue;
                        }
                        startTime = rootEvent.begin.toInstant().toEpochMilli();
                        endTime = rootEvent.end.toInstant().toEpochMilli();
                        startTime0 = currEvent.begin.toInstant().toEpochMilli();
                        startTime1 = currEvent.end.toInstant().toEpochMilli();
                        // The slot is blocked when either event spans more than 24 hours or the
                        // two ranges overlap. Endpoints count as overlap, so an event ending at
                        // 10:00 and one starting at 10:00 conflict.
                        if (endTime - startTime > 86400000L || startTime1 - startTime0 > 86400000L || startTime0 >= startTime && startTime0 <= endTime || startTime >= startTime0 && startTime <= startTime1) {
                            slotInUse = true;
                            break;
                        }
                        // Events on the dial wrap every 12 hours, so compare them on the same half
                        if (Math.abs(startTime - startTime0) >= 43200000L || Math.abs(endTime - startTime1) >= 43200000L || Math.abs(startTime - startTime1) >= 43200000L || Math.abs(endTime - startTime0) >= 43200000L) {
                            // When any endpoint pair lies 12 hours or more apart, one event moves
                            // by 12 hours before overlap is tested again. The root moves back if
                            // it starts later; otherwise the other event moves forward. Example:
                            // root 21:30–22:30 against 09:00–10:00 becomes 09:30–10:30, which
                            // overlaps, so the slot is taken.
                            long offset = 43200000L * (long)(startTime > startTime0 ? -1 : 1);
                            if (startTime > startTime0) {
                                startTime += offset;
                                endTime += offset;
                            } else {
                                startTime0 += offset;
                                startTime1 += offset;
                            }
                        }
                        if (startTime0 >= startTime && startTime0 <= endTime || startTime >= startTime0 && startTime <= startTime1) {
                            slotInUse = true;
                            break;
                        }
                    }
                    if (slotInUse) {
                        ++slot;
                        continue;
                    }
                    rootEvent.slot = slot;
                    // assignedSlots keeps the highest slot handed out so far.
                    if (slot > assignedSlots) {
                        assignedSlots = slot;
                    }
                    break;
                } while (true);
                continue;
            }
            ((CalendarEvent)events.get(i)).slot = 1;
            firstSlotFilled = false;
        }
        return assignedSlots;
    }

    public CalendarEvent findCurrent(ZonedDateTime when, boolean allDay) {
        if (this.events == null) {
            return null;
        }
        Object current = null;
        for (int i = 0; i < this.events.size(); ++i) {
            CalendarEvent event = (CalendarEvent)this.events.get(i);
            if (!allDay && event.allDay) {
                continue;
            }
            long time = when.toEpochSecond();
            // Only an event strictly between begin and end, in whole seconds, counts, so at the
            // exact begin second it is not current. The first match in list order wins, and
            // all-day events are considered only when allDay is true.
            if (time > event.begin.toEpochSecond() && time < event.end.toEpochSecond()) {
                current = event;
                break;
            }
        }
        if (current != null) {
            return (CalendarEvent)current;
        }
        return null;
    }

    public int countUpcoming(ZonedDateTime when, ZonedDateTime futureLimit, CalendarEventsType mode, boolean allDay) {
        if (this.events == null) {
            return 0;
        }
        int index = 0;
        for (int i = 0; i < this.events.size(); ++i) {
            CalendarEvent currEvent = (CalendarEvent)this.events.get(i);
            // futureLimit is passed to isHidden as its current time and when as its day. An event
            // counts when it is not hidden and has not finished by futureLimit.
            if (!allDay && currEvent.allDay || currEvent.isHidden(futureLimit, when, mode) || !(currEvent.progressAt(futureLimit) < 1.0f)) {
                continue;
            }
            ++index;
        }
        return index;
    }

    public CalendarEvent findOnDay(ZonedDateTime day, boolean allDay) {
        if (this.events == null) {
            return null;
        }
        for (int i = 0; i < this.events.size(); ++i) {
            CalendarEvent currEvent = (CalendarEvent)this.events.get(i);
            // Returns the first event in list order that has not started at day and begins on the
            // same calendar day per DateUtils.isSameDay. Progress 0 also holds at the exact begin
            // second. All-day events count only when allDay is true.
            if (!allDay && currEvent.allDay || currEvent.progressAt(day) != 0.0f || !DateUtils.isSameDay(day, currEvent.begin)) {
                continue;
            }
            return currEvent;
        }
        return null;
    }

    public void loadJson(JSONObject json) {
        JSONArray events = null;
        // A null argument leaves the list untouched, and an object without "events" clears it. A
        // JSONException part-way keeps the events added before it. An error inside fromJson is
        // caught there, so that entry is still added with whatever fields were read.
        if (json != null) {
            try {
                if (json.has("events")) {
                    events = json.getJSONArray("events");
                }
                this.events.clear();
                for (int i = 0; events != null && i < events.length(); ++i) {
                    CalendarEvent calendarEvent = new CalendarEvent();
                    calendarEvent.fromJson(events.getJSONObject(i));
                    this.events.add(calendarEvent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < this.events.size(); i++) {
            try {
                // Writes by index in list order, so the result is {"events": [...]}, the shape
                // loadJson reads back.
                array.put(i, ((CalendarEvent) this.events.get(i)).toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            json.put("events", array);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return json;
    }

    public void splitAndLayout(boolean hideAllDay, boolean futureOnly, CalendarEventsType mode) {
        try {
            if (this.morningEvents == null) {
                this.morningEvents = new ArrayList();
            }
            if (this.afternoonEvents == null) {
                this.afternoonEvents = new ArrayList();
            }
            this.morningEvents.clear();
            this.afternoonEvents.clear();
            if (this.events != null) {
                Iterator it = this.events.iterator();
                while (it.hasNext()) {
                    CalendarEvent ce = (CalendarEvent) it.next();
                    if (ce != null) {
                        // The hour is counted from the epoch in UTC plus offsetMillis. Begin 10:00
                        // UTC with offsetMillis 7,200,000 gives hour 12 and goes to the afternoon
                        // list; hours 0 to 11 go to the morning list.
                        if (((ce.begin.toInstant().toEpochMilli() + this.offsetMillis) / 3600000) % 24 < 12) {
                            this.morningEvents.add(ce);
                        } else {
                            this.afternoonEvents.add(ce);
                        }
                    }
                }
            }
            // Each half is numbered on its own, so slot 1 can be used in both.
            if (this.morningEvents != null) {
                this.morningSlots = assignSlots(this.morningEvents, hideAllDay, futureOnly, mode);
            }
            if (this.afternoonEvents != null) {
                this.afternoonSlots = assignSlots(this.afternoonEvents, hideAllDay, futureOnly, mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
