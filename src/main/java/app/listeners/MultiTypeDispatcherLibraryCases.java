// MultiTypeDispatcher's library-internal parts: Crashlytics report JSON parsing (f) and MaskableFrameLayout's corner-size operator (d); and the DataItem value kinds 7-17 no caller constructs.
/*
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
    @Override
    public Object f(JsonReader jsonReader) {
        return CrashlyticsReportJsonTransform.i(jsonReader);
    }
    @Override
    public b5.d_2 d(b5.d_2 event) {
        int i = MaskableFrameLayout.f;
        // Only events of type a_2 are rewrapped as c_2 carrying the same a field; every other
        // event is returned unchanged.
        if (event instanceof b5.a_2) {
            b5.a_2 raw = (b5.a_2) event;
            return new b5.c_2(raw.a);
        }
        return event;
    }
            case 7:
                Timeline.Span span = request.span;
                ZonedDateTime zonedDateTime = DateUtils.toZonedDateTime(span.start, request.config.zones.secondary);
                // Offset of the secondary zone in hours as a float, so +05:30 gives 5.5 and -03:00
                // gives -3.0.
                return Float.valueOf(((float) zonedDateTime.getOffset().getTotalSeconds()) / 3600.0f);
            case 8:
                ZonedDateTime zonedDateTime2 = DateUtils.toZonedDateTime(request.span.start, request.config.zones.secondary);
                TimeFormat timeFormat = request.config.clock.timeFormat;
                Locale locale2 = request.locale;
                return TaskerVariables.MINUTE.format(timeFormat, zonedDateTime2, locale2);
            case 9:
                Timeline.Span span2 = request.span;
                return request.data.phoneFitness.forDay(span2.end);
            case 10:
                // Integer division truncates, so 119 seconds of sleep reports 1 minute.
                return request.data.phoneFitness.sleep.totalSeconds() / 60;
            case 11:
                return request.data.phoneFitness.sleep.summary();
            case 12:
                return request.data.location.locality;
            case 13:
                return request.data.location.altitude;
            case 14:
                return request.config.units.temperature == TemperatureUnit.Fahrenheit ? "F" : "C";
            case 15:
                int ordinal = request.config.units.windSpeed.ordinal();
                // Ordinal 1 maps to mph, ordinal 2 to km/h, and every other ordinal to m/s;
                // reordering the wind speed enum changes the label.
                return ordinal != 1 ? ordinal != 2 ? "m/s" : "km/h" : "mph";
            case 16:
                SyncData.LocationData locationData = request.data.location;
                Timeline.Span span3 = request.span;
                ZonedDateTime dayStart = span3.start;
                ZonedDateTime dayEnd = span3.end;
                TimeFormat timeFormat2 = request.config.clock.timeFormat;
                Locale locale3 = request.locale;
                NativeObject out = new NativeObject();
                // Position, altitude and azimuth are taken at the start of the span, while rise,
                // set and culmination below are searched from its end.
                JulianDate jd = JulianDate.fromTime(dayStart);
                ObserverPosition observer = new ObserverPosition(locationData.latitude, locationData.longitude, locationData.altitude);
                SunBody body = SunBody.Sun;
                EventType eventType = EventType.Rise;
                // The next rise and set are searched from the span start; the rise and set stored
                // under rise and set are searched from the span end.
                ChronoZonedDateTime nextRise = ColorParser.computeEvent(out, "next_rise", observer, body, eventType, dayStart, timeFormat2, locale3);
                EventType eventType2 = EventType.Set;
                ChronoZonedDateTime nextSet = ColorParser.computeEvent(out, "next_set", observer, body, eventType2, dayStart, timeFormat2, locale3);
                ChronoZonedDateTime todayRise = ColorParser.computeEvent(out, "rise", observer, body, eventType, dayEnd, timeFormat2, locale3);
                ChronoZonedDateTime todaySet = ColorParser.computeEvent(out, "set", observer, body, eventType2, dayEnd, timeFormat2, locale3);
                out.put("culmination", out, ColorParser.computeAngle(CelestialMath.transit(body, observer, 0.0d, JulianDate.fromTime(dayEnd)).event.value(), false, timeFormat2, locale3));
                ApparentPosition apparent = CelestialMath.apparentPosition(body, jd, observer, RefractionMode.Corrected);
                HorizontalCoordinates horiz = CelestialMath.horizontal(jd, observer, apparent.rightAscension, apparent.declination, PositionMode.Normal);
                out.put("altitude", out, (Object) (double) SyncData.LocationData.round2(horiz.altitude));
                out.put("azimuth", out, (Object) (double) SyncData.LocationData.round2(horiz.azimuth));
                // The distance is scaled by the kilometres in one astronomical unit, so a value of
                // 1.0 becomes about 149,597,870.7.
                out.put("distance", out, (Object) (apparent.distance * 1.4959787069098932E8d));
                // Whole minutes from the span start to each upcoming event; integer division drops
                // any partial minute.
                long minToRise = (nextRise.toEpochSecond() - dayStart.toEpochSecond()) / 60;
                long minToSet = (nextSet.toEpochSecond() - dayStart.toEpochSecond()) / 60;
                // The sun counts as set when its next rise comes before its next set, since then
                // it is currently below the horizon.
                out.put("isSet", out, (Object) (minToRise < minToSet));
                // Daylight length in minutes is set minus rise for the events found from the span
                // end; it is only meaningful when both events exist and set follows rise.
                out.put("daylight_min", out, (Object) ((todaySet.toEpochSecond() - todayRise.toEpochSecond()) / 60));
                out.put("min_to_rise", out, (Object) Long.valueOf(minToRise));
                out.put("min_to_set", out, (Object) Long.valueOf(minToSet));
                return out;
            case 17:
                // Unlike the other time kinds, this one uses the primary zone rather than the
                // secondary one.
                ZonedDateTime zonedDateTime3 = DateUtils.toZonedDateTime(request.span.start, request.config.zones.primary);
                TimeFormat timeFormat3 = request.config.clock.timeFormat;
                Locale locale4 = request.locale;
                return TaskerVariables.HOUR_PADDED.format(timeFormat3, zonedDateTime3, locale4);
import app.ads.ColorParser;
import app.ads.SyncData;
import app.astronomy.ApparentPosition;
import app.astronomy.CelestialMath;
import app.astronomy.EventType;
import app.astronomy.HorizontalCoordinates;
import app.astronomy.JulianDate;
import app.astronomy.ObserverPosition;
import app.astronomy.PositionMode;
import app.astronomy.RefractionMode;
import app.astronomy.SunBody;
import app.util.DateUtils;
import app.timeline.Timeline;
import app.ui.HeaderBinding;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.TimeFormat;
import android.util.JsonReader;
import com.google.android.material.carousel.MaskableFrameLayout;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.Locale;
import org.mozilla.javascript.NativeObject;
    public static SettingsEntry.Result.Done attachLayout(LayoutHost host, LinearLayoutCompat layout) {
        host.attachTo(layout);
        return new SettingsEntry.Result.Done();
    }

            case 23:
                return obj instanceof EasingEditor.Option;
import app.easing.ui.EasingEditor;
import app.settings.LayoutHost;
import app.settings.SettingsEntry;
import androidx.appcompat.widget.LinearLayoutCompat;
*/
