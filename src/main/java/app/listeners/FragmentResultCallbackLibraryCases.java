// FragmentResultCallback's library-internal part: Crashlytics report JSON object parsing (parse); and the modes no caller constructs: DataItem value getters 5-16, option comparator, settings-entry matcher 2, provider and tag-layer rows 26, 28.
/*
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
    @Override
    public Object parse(JsonReader reader)
    {
        switch (mode)
        {
            // Only mode 3 takes d; every other mode goes through a.
            case 3:
                return CrashlyticsReportJsonTransform.d(reader);
            default:
                return CrashlyticsReportJsonTransform.a(reader);
        }
    }
    @Override
    public Object fetchValue(DataItem.ComplicationRequest request)
    {
        Object result = null;
        switch (mode)
        {
            case 5: {
                // Modes 5 and 6 differ only in the zone: secondary here, tertiary in mode 6.
                ZonedDateTime date = DateUtils.toZonedDateTime(request.clock.now, request.settings.timeZones.secondaryZone);
                TimeFormat format = request.settings.digitalClockSettings.timeFormat;
                Locale locale = request.locale;
                return TaskerVariables.HOUR_PADDED.format(format, date, locale);
            }
            case 6: {
                ZonedDateTime date = DateUtils.toZonedDateTime(request.clock.now, request.settings.timeZones.tertiaryZone);
                TimeFormat format = request.settings.digitalClockSettings.timeFormat;
                Locale locale = request.locale;
                return TaskerVariables.HOUR_PADDED.format(format, date, locale);
            }
            case 7:
                return request.data.status.getValue();
            // Dividing by 3600.0f keeps fractional offsets: 19800 seconds yields 5.5, and -12600
            // yields -3.5.
            case 8:
                // UTC offset of the primary zone in hours
                return DateUtils.toZonedDateTime(request.clock.now, request.settings.timeZones.primaryZone).getOffset().getTotalSeconds() / 3600.0f;
            case 9:
                return request.data.sensors.activity.getValue();
            case 10:
                // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
                return Math.round(request.data.sensors.reading.value);
            case 11:
                return request.data.device.name;
            case 12: {
                WeatherData current = request.data.weather.getCurrent();
                if (current != null) {
                    int t;
                    if (request.settings.weatherSettings.weatherMetric == TemperatureUnit.Fahrenheit) {
                        // Converting before rounding keeps precision. 21.4 °C becomes 70.52 °F and
                        // rounds to 71, while rounding first would give 21 and then 69.8.
                        t = (int) Math.round(DensityUtils.toFahrenheit((float) current.temperature));
                    } else {
                        t = (int) Math.round(current.temperature);
                    }
                    // Without a current reading, result stays null, so the caller receives null
                    // rather than a number.
                    result = Integer.valueOf(t);
                }
                return result;
            }
            case 13:
                // Every unit other than Inches reports "mm".
                return request.settings.weatherSettings.rainMetric == PrecipitationUnit.Inches ? "in" : "mm";
            case 14: {
                ScriptExecutor executor = ScriptExecutor.instance;
                NativeArray array = ScriptExecutor.newArray(EventBus.getScope(request.scriptContext));
                try {
                    for (int i = 0; i < request.data.weather.forecasts.size(); i++) {
                        WeatherData forecast = (WeatherData) request.data.weather.forecasts.get(i);
                        WatchFaceSettings settings = request.settings;
                        WeatherSettings weather = settings.weatherSettings;
                        array.put(i, array, forecast.toScriptObject(true, weather.weatherMetric, weather.windMetric, weather.rainMetric, settings.digitalClockSettings.timeFormat, request.locale));
                        // At most six forecast entries are exported
                        if (i + 1 > 5) {
                            return array;
                        }
                    }
                } catch (Exception e) {
                    // An exception from any forecast ends the export there. Entries already put
                    // are kept, and the partly filled array is returned. An empty forecast list
                    // returns an empty array.
                    e.printStackTrace();
                }
                return array;
            }
            case 15: {
                EventSchedule schedule = request.data.events;
                CalendarEvent current = null;
                if (schedule != null) {
                    // The second argument is the negation of includeAllDay, so it is true when
                    // all-day events are to be left out.
                    current = schedule.findCurrent(request.clock.now, !request.settings.eventSettings.includeAllDay);
                    result = current;
                }
                if (result != null) {
                    long updatedAt = request.data.events.updatedAt;
                    return current.toScriptObject(request.clock.now, request.clock.elapsed, request.settings.digitalClockSettings.timeFormat, request.locale);
                }
                // With no schedule or no current event, the value is Boolean.FALSE, never null.
                return Boolean.FALSE;
            }
            case 16: {
                DataItem task = TaskerVariables.HOUR_24;
                return 1.0f;
            }
            default:
                // Any mode not listed above, including 1 to 4, returns the zone display name.
                return request.settings.timeZones.displayName;
        }
    }

    @Override
    public boolean areEquivalent(Object first, Object second) {
        switch (mode) {
            case 21:
                // Mode 21 compares string contents, and a null on either side throws
                // NullPointerException. All other modes compare options by reference, so two
                // distinct option objects never match.
                return ((String) first).contentEquals((String) second);
            default:
                return (SelectionFragment.Option) first == (SelectionFragment.Option) second;
        }
    }

            case 2:
                return obj instanceof SettingsEntry;
            case 26: {
                v = inflater.inflate(R.layout.view_holder_health_connect_provider, null, false);
                // The layout root must be a FrameLayout, or this cast throws.
                FrameLayout provider = (FrameLayout) v;
                View v4 = v;
                ImageView i3 = (ImageView) SharedHelpers.findViewByIdRecursive(v4, com.google.firebase.abt.R.id.icon);
                if (i3 != null) {
                    TextView t6 = (TextView) SharedHelpers.findViewByIdRecursive(v4, R.id.name);
                    if (t6 != null) {
                        View v5 = SharedHelpers.findViewByIdRecursive(v4, R.id.selection_indicator);
                        if (v5 != null) {
                            ImageView i4 = (ImageView) v5;
                            // The selection_indicator view serves as both the indicator binding's
                            // root and its image.
                            IndicatorBinding indicatorBinding = new IndicatorBinding(i4, i4);
                            return new ProviderBinding(provider, provider, i3, t6, indicatorBinding);
                        }
                        throw new NullPointerException(joinThree("Missing required view with ID: ", v4.getResources().getResourceName(R.id.selection_indicator), ""));
                    }
                    throw new NullPointerException(joinThree("Missing required view with ID: ", v4.getResources().getResourceName(R.id.name), ""));
                }
                throw new NullPointerException(joinThree("Missing required view with ID: ", v4.getResources().getResourceName(com.google.firebase.abt.R.id.icon), ""));
            }
            case 28: {
                v = inflater.inflate(R.layout.view_holder_tag_layer, null, false);
                View v3 = v;
                MaterialButton m = (MaterialButton) SharedHelpers.findViewByIdRecursive(v3, R.id.btn_help);
                if (m != null) {
                    ImageView i2 = (ImageView) SharedHelpers.findViewByIdRecursive(v3, R.id.enter_icon);
                    if (i2 != null) {
                        View v4 = SharedHelpers.findViewByIdRecursive(v3, R.id.naming);
                        if (v4 != null) {
                            ActionBarItem a = ActionBarItem.bind(v4);
                            LinearLayout l2 = (LinearLayout) SharedHelpers.findViewByIdRecursive(v3, R.id.result_layout);
                            if (l2 != null) {
                                TextView t4 = (TextView) SharedHelpers.findViewByIdRecursive(v3, R.id.result_value);
                                if (t4 != null) {
                                    TextView t5 = (TextView) SharedHelpers.findViewByIdRecursive(v3, R.id.txt_tag);
                                    if (t5 != null) {
                                        // The layout root must be a LinearLayout, or this cast
                                        // throws.
                                        return new TagLayerBinding((LinearLayout) v3, m, a, l2, t4, t5);
                                    }
                                    throw new NullPointerException(joinThree("Missing required view with ID: ", v3.getResources().getResourceName(R.id.txt_tag), ""));
                                }
                                throw new NullPointerException(joinThree("Missing required view with ID: ", v3.getResources().getResourceName(R.id.result_value), ""));
                            }
                            throw new NullPointerException(joinThree("Missing required view with ID: ", v3.getResources().getResourceName(R.id.result_layout), ""));
                        }
                        throw new NullPointerException(joinThree("Missing required view with ID: ", v3.getResources().getResourceName(R.id.naming), ""));
                    }
                    throw new NullPointerException(joinThree("Missing required view with ID: ", v3.getResources().getResourceName(R.id.enter_icon), ""));
                }
                throw new NullPointerException(joinThree("Missing required view with ID: ", v3.getResources().getResourceName(R.id.btn_help), ""));
            }
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.SettingsEntry;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.TimeFormat;
import app.easing.ui.SelectionFragment;
import app.ads.EventBus;
import app.util.DensityUtils;
import app.scripting.DataItem;
import app.scripting.TaskerVariables;
import app.settings.WatchFaceSettings;
import app.settings.WeatherSettings;
import app.util.DateUtils;
import app.ui.ActionBarItem;
import app.ui.IndicatorBinding;
import app.ui.ProviderBinding;
import app.ui.TagLayerBinding;
import app.forecast.CalendarEvent;
import app.forecast.EventSchedule;
import app.forecast.WeatherData;
import android.util.JsonReader;
import android.widget.FrameLayout;
import com.google.android.material.button.MaterialButton;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor;
import java.time.ZonedDateTime;
import java.util.Locale;
import org.mozilla.javascript.NativeArray;
*/
