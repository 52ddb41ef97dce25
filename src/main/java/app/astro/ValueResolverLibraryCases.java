// ValueResolver's library-internal members, moved here verbatim (kept inside comments): the Crashlytics report JSON reader f() and the Play Integrity App Check token continuation then(), with their imports and the implements entries SuccessContinuation, CrashlyticsReportJsonTransform.a_2. Also resolve() cases 10, 11, 13, 14, 18, 19, 21 (kinds no caller constructs; case 20, the moon, is DataItem.ComplicationRequest.moon) and getItems(Context) (overrides nothing, no caller).
/*
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
    @Override
    public Object f(JsonReader reader) {
        return CrashlyticsReportJsonTransform.f(reader);
    }
    @Override
    public Task then(Object input) {
        return PlayIntegrityAppCheckProvider.b((AppCheckTokenResponse)input);
    }
    // resolve(DataItem.ComplicationRequest) cases no caller constructs a ValueResolver for (kinds 10, 11, 13, 14, 18, 19, 21: sun, display, cadence, weather summary, calendar), and getItems(Context), which no implemented interface declares and nothing calls:
            case 10: {
                final ZonedDateTime sunset = DateUtils.atZone(request.times.now, request.settings.sunTimes.sunset);
                return ScriptFormats.TIME.format(request.settings.timeOptions.format, sunset, request.locale);
            }
            case 11:
                return request.settings.sunTimes.dayLength;
            case 13:
                return request.settings.display.mode;
            case 14:
                // Cadence is divided by 60 in integer or long arithmetic, so any remainder is
                // dropped.
                return request.syncData.phoneFitness.cadence() / 60;
            case 18:
                return request.syncData.phoneWeather.current.summary;
            case 19: {
                final ZonedDateTime sunrise = DateUtils.atZone(request.times.now, request.settings.sunTimes.sunrise);
                return ScriptFormats.TIME.format(request.settings.timeOptions.format, sunrise, request.locale);
            }
            case 21: {
                // Without calendar data this gives FALSE; all-day events are included unless the
                // settings hide them.
                final CalendarEvent calendar = request.syncData.phoneCalendar != null ?
                    request.syncData.phoneCalendar.findOnDay(request.times.now, !request.settings.calendarOptions.hideAllDay) :
                    null;

                if (calendar != null) {
                    final long millis = request.syncData.phoneCalendar.offsetMillis;
                    return calendar.toScriptObject(request.times.now, request.times.dayStart, request.settings.timeOptions.format, request.locale);
                }

                return Boolean.FALSE;
            }
    @Override
    public ArrayList getItems(Context context) {
        return SyncData.getInstance(context).tasker.variables;
    }
    
*/
