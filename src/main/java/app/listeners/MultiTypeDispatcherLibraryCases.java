// MultiTypeDispatcher's library-internal parts: Crashlytics report JSON parsing (f) and MaskableFrameLayout's corner-size operator (d); and the DataItem value kinds 7-15 and 17 no caller constructs (kind 16, the sun, is DataItem.ComplicationRequest.sun).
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
            case 17:
                // Unlike the other time kinds, this one uses the primary zone rather than the
                // secondary one.
                ZonedDateTime zonedDateTime3 = DateUtils.toZonedDateTime(request.span.start, request.config.zones.primary);
                TimeFormat timeFormat3 = request.config.clock.timeFormat;
                Locale locale4 = request.locale;
                return TaskerVariables.HOUR_PADDED.format(timeFormat3, zonedDateTime3, locale4);
import app.util.DateUtils;
import app.timeline.Timeline;
import app.ui.HeaderBinding;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.TimeFormat;
import android.util.JsonReader;
import com.google.android.material.carousel.MaskableFrameLayout;
import java.time.ZonedDateTime;
import java.util.Locale;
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
