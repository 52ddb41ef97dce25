// MathUtils.java's library-internal members, moved here verbatim (kept inside comments): Crashlytics' report transform (DataTransportCrashlyticsReportSender) and JSON readers, with their imports and the original implements line.
/*
import transport.Transform;
import android.util.JsonReader;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

        CommentData.Writer, SectionedList.ItemMatcher, CrashlyticsReportJsonTransform.a_2, Transform,

    @Override
    public Object apply(Object input)
    {
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
    }

    @Override
    public Object f(JsonReader jr)
    {
        switch (type)
        {
            // Type 7 reads with c, every other type with e.
            case 7:
                return CrashlyticsReportJsonTransform.c(jr);
            default:
                return CrashlyticsReportJsonTransform.e(jr);
        }
    }

// fetchValue (DataItem.UpdateCallback: no caller constructs its kinds 11 and up) and writeEmpty (CommentData.Writer, a class that exists nowhere), with their imports and the implements line they had:
import comments.CommentData;
import app.ui.enums.SizeStyle;
        CommentData.Writer, SectionedList.ItemMatcher,
        DataItem.UpdateCallback, AnalyticsTracker.Listener, MessageDialogBuilder2.InputValidator,

    @Override
    public Object fetchValue(DataItem.ComplicationRequest req)
    {
        // Each type yields one value for the request.
        switch (type)
        {
            // Types 11 and 18 return a script object with the time fields plus the label and zone,
            // using zone2 and zone1 respectively.
            case 11:
                ZonedDateTime sunriseTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone2);
                NativeObject sunriseObj = new NativeObject();
                ColorParser.putTimeFields(sunriseObj, sunriseTime, false, req.settings.timeSettings.timeFormat, req.locale);
                sunriseObj.put("label", sunriseObj, req.settings.zones.label2);
                sunriseObj.put("zone", sunriseObj, req.settings.zones.zone2);
                return sunriseObj;

            case 12:
                ZonedDateTime sunsetTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone3);
                return TaskerVariables.HOUR.format(req.settings.timeSettings.timeFormat, sunsetTime, req.locale);

            case 13:
                return req.data.formatter.format(req.settings.units.displayUnit);

            case 14:
                return req.settings.customText.value;

            case 15:
                return req.data.status.primary.value;

            case 16:
                // The level is rounded to the nearest whole number.
                return Math.round(req.data.status.secondary.level);

            case 17:
                return req.data.details.summary;

            case 18:
                ZonedDateTime sunupTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone1);
                NativeObject sunupObj = new NativeObject();
                ColorParser.putTimeFields(sunupObj, sunupTime, false, req.settings.timeSettings.timeFormat, req.locale);
                sunupObj.put("label", sunupObj, req.settings.zones.label1);
                sunupObj.put("zone", sunupObj, req.settings.zones.zone1);
                return sunupObj;

            case 19:
                WeatherData current = req.data.weather.forecast();
                // Takes the larger of forecast and observed rain, counting a missing forecast as
                // 0.
                double mm = Math.max(current != null ? current.rainVolume : 0.0,
                        req.data.weather.observed.rainVolume);
                // 0.0393701 converts millimetres to inches, so 10 mm becomes about 0.394.
                return req.settings.units.lengthUnit != SizeStyle.Millimeter ?
                        mm * 0.0393701009452343 : mm;

            case 20:
                return req.data.weather.observed.readingValue;

            case 21:
                EventSchedule eventSchedule = req.data.events;
                // No schedule or no current event falls back to the no-event string.
                CalendarEvent currentEvent = eventSchedule != null ?
                        eventSchedule.findCurrent(req.clock.currentTime,
                                !req.settings.calendar.hideAllDayEventsFromList) : null;

                return currentEvent != null ? currentEvent.title :
                        req.context.getString(R.string.keywords_no_event);

            case 22:
                EventSchedule upcoming = req.data.events;
                ZonedDateTime now = req.clock.referenceTime;
                AnimationHost.DaySpan span = req.clock;
                // req.data.events must be non-null here, as it is used without a check.
                return upcoming.countUpcoming(now, span.currentTime,
                        req.settings.calendar.eventsDisplayed,
                        !req.settings.calendar.hideAllDayEventsFromList);

            // Any type without its own case formats the minute in zone1.
            default:
                ZonedDateTime midnightTime = DateUtils.atZone(req.clock.currentTime,
                        req.settings.zones.zone1);
                return TaskerVariables.MINUTE.format(req.settings.timeSettings.timeFormat, midnightTime, req.locale);
        }
    }

    @Override
    public void writeEmpty(CommentData.JsonWriter jw, CommentData comment)
    {
        jw.finish();
    }
*/
