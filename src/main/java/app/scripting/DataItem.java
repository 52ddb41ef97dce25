package app.scripting;

import app.clock.ClockModel;
import android.content.Context;

import app.ads.SyncData;
import app.ads.SyncInterval;
import app.data.DataGroup;
import app.forecast.CalendarEvent;
import app.forecast.PrefsProvider;
import app.forecast.WeatherData;
import app.settings.GoogleFitSettings;
import app.settings.TimeZoneSettings;
import app.settings.WeatherSettings;
import app.automation.AutomationValue;
import app.ui4.ComplicationField;
import app.ui.enums.TimeFormat;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.mozilla.javascript.NativeArray;

/**
 * One script tag ("[h24]", "[frmt]", a Tasker variable...): its catalogue entry (label, help,
 * category), how its value is computed (value function or update callback, refresh interval) and
 * the documentation of the functions it holds. Scripts reach the value as NAMESPACE.name.
 */
public class DataItem {
    public static final String CUSTOM_NAMESPACE = "tags";
    public static final String TASKER_NAMESPACE = "tasker";
    public static final String ROOT_NAME = "complication";

    public String tag;
    public String name;
    public String variableName;
    public String title;
    public String label;
    public Map<TimeFormat, String> labelMap;
    public String description;
    public String help;
    public String example;
    public String source;
    public ItemCategory category;
    /** Items mapped from Tasker variables are in the TASKER group. */
    public DataGroup group;
    public DataItem dataSource;
    /** The complication field the item mirrors; such items live under ROOT_NAME. */
    public ComplicationField field;

    public boolean enabled;
    public boolean editable = true;
    public boolean cacheable = true;
    public boolean cached = true;
    public boolean computed = true;
    public boolean localized = true;
    public boolean global;
    public boolean inlined = true;
    public boolean visible = true;
    /** Text layers show the item's raw script text outside debug drawing too. */
    public boolean alwaysShown;
    public boolean watchOnly;
    public boolean lowercase;
    public boolean uppercase;
    public boolean numeric;
    public boolean object;
    public boolean getter;
    public boolean zeroPadded;
    public boolean formatted;
    public boolean evaluates;
    public boolean isConstant = true;
    public boolean parseAsInt;
    public boolean runAsync;

    public Object defaultValue;
    public String valueSource;
    public String valueFormula;
    public Resolver valueFun;
    public UpdateCallback updateCallback;
    public long updateIntervalMillis = 60000L;
    public SyncInterval syncInterval;

    /** Documentation of each function the item holds, by function name. */
    public final LinkedHashMap<String, DocBuilder> docs = new LinkedHashMap<>();
    /** JavaScript source of each function the item holds, by function name. */
    public final LinkedHashMap<String, String> functionSources = new LinkedHashMap<>();

    public enum Mode { All }

    /** Which scripts an init script is built for. */
    public enum ScriptType { CustomElement }

    public static final class ItemCategory {
        public final String name;
        public final int order;

        public ItemCategory(String name, int order) {
            this.name = name;
            this.order = order;
        }
    }

    public static final class Example {
        public final String expression;
        public final AutomationValue.ExampleType type;

        public Example(String expression, AutomationValue.ExampleType type) {
            this.expression = expression;
            this.type = type;
        }
    }

    public static final class DocBuilder {
        public String title;
        public String description;
        public int order;
        public final List<DocBuilder> inputs = new ArrayList<>();
        public final List<Example> examples = new ArrayList<>();

        public void addExample(String expression, AutomationValue.ExampleType type) {
            examples.add(new Example(expression, type));
        }

        public void addParameter(String name, String description) {
            DocBuilder input = new DocBuilder();
            input.title = name;
            input.description = description;
            inputs.add(input);
        }

        public void addSignature(String signature, String description) {
            addParameter(signature, description);
        }
    }

    /** What a tag's value is computed from: the context and the moment being drawn. */
    public static class ComplicationRequest {
        public final Context context;
        public final ZonedDateTime time;
        /** The same moment with the start of its day. */
        public final ClockModel.Times times;
        public Locale locale = Locale.getDefault();
        public TimeFormat timeFormat = TimeFormat.Hour24;
        /** Recompute every item now, whatever its refresh interval; one update consumes it. */
        public boolean forceRefresh;

        /** The synced data (location, weather, fitness, battery, calendar, Tasker) values are read from. */
        public final SyncData syncData;
        /** Units, extra time zones and goals, as the UI settings hold them. */
        public final WeatherSettings weatherSettings = new WeatherSettings();
        public final TimeZoneSettings timeZoneSettings = new TimeZoneSettings();
        public final GoogleFitSettings fitSettings = new GoogleFitSettings();
        /** The running animator's value; 1 when no animation runs. */
        public float animatorValue = 1f;
        /** The address, sun and moon objects, computed by the host's resolvers. */
        public Resolver locationGetter = new app.astro.ValueResolver(17);
        public Resolver sun = new app.listeners.MultiTypeDispatcher(16)::computeValue;
        public Resolver moon = new app.astro.ValueResolver(20);

        public ComplicationRequest(Context context, ZonedDateTime time) {
            this.context = context;
            this.time = time;
            this.times = new ClockModel.Times(time);
            this.syncData = SyncData.getInstance(context);
            Object prefs = PrefsProvider.INSTANCE.getUiPrefs(context);
            weatherSettings.loadSettings(context, prefs);
            timeZoneSettings.loadSettings(context, prefs);
            fitSettings.loadSettings(context, prefs);
        }

        /** The request's moment in extra time zone 1, 2 or 3 of the settings. */
        public ZonedDateTime getExtraTimezone(int index) {
            String zone = index == 1 ? timeZoneSettings.timeZone1 : index == 2 ? timeZoneSettings.timeZone2 : timeZoneSettings.timeZone3;
            return time.withZoneSameInstant(ZoneId.of(zone));
        }

        public String getExtraTimezoneLabel(int index) {
            return index == 1 ? timeZoneSettings.timeZone1Label : index == 2 ? timeZoneSettings.timeZone2Label : timeZoneSettings.timeZone3Label;
        }

        /** A weather entry as scripts see it, in the units of the settings. */
        public org.mozilla.javascript.NativeObject weatherVars(WeatherData data) {
            return data.toScriptObject(true, weatherSettings.weatherMetric, weatherSettings.windMetric, weatherSettings.rainMetric, timeFormat, locale);
        }

        public NativeArray weatherList(List<WeatherData> list) {
            Object[] items = new Object[list.size()];
            for (int i = 0; i < items.length; i++)
                items[i] = weatherVars(list.get(i));
            return new NativeArray(items);
        }

        public String eventTitle(CalendarEvent event) {
            return event != null ? event.title : null;
        }

        /** The event as scripts see it, or false without one. */
        public Object eventVars(CalendarEvent event) {
            return event != null ? event.toScriptObject(time, time.truncatedTo(ChronoUnit.DAYS), timeFormat, locale) : Boolean.FALSE;
        }

        public NativeArray eventList(List<?> events) {
            Object[] items = new Object[events.size()];
            for (int i = 0; i < items.length; i++)
                items[i] = eventVars((CalendarEvent) events.get(i));
            return new NativeArray(items);
        }
    }

    public interface Resolver {
        Object resolve(ComplicationRequest request);
    }

    public interface UpdateCallback {
        Object fetchValue(ComplicationRequest request);
    }

    /** Computes an item's value for a request, as computeValue does. */
    public interface ValueProvider {
        Object computeValue(ComplicationRequest request);
    }

    public void setTag(String tag) {
        this.tag = tag;
        this.name = tag.startsWith("[") && tag.endsWith("]") ? tag.substring(1, tag.length() - 1) : tag;
    }

    public void setLabel(String label) { this.label = label; computed(); }
    public void setLabelMap(Map<TimeFormat, String> labelMap) { this.labelMap = labelMap; computed(); }
    public void setDescription(String description) { this.description = description; }
    public void setHelp(String help) { this.help = help; }
    public void setExample(String example) { this.example = example; }
    public void setCategory(ItemCategory category) { this.category = category; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDefault(Object value) { this.defaultValue = value; }
    public void setNumeric() { this.numeric = true; }
    public void setObject() { this.object = true; }
    public void setGetter() { this.getter = true; }
    public void setZeroPadded() { this.zeroPadded = true; }
    public void setFormatted() { this.formatted = true; }
    public void setRefreshInterval(long millis) { this.updateIntervalMillis = millis; }
    public void setValueFun(Resolver valueFun) {
        this.valueFun = valueFun;
        computed();
    }

    /**
     * The item's value is computed (computeValue): the tag updates (EventBus.updateItems) fetch it
     * on each interval. Items without a value function or pattern are constants holding their
     * default (the built-in function holders).
     */
    private void computed() {
        this.isConstant = false;
        this.updateCallback = this::computeValue;
    }

    public void addFunction(String functionName, String functionTitle, String source, DocBuilder doc) {
        doc.title = functionTitle;
        doc.order = docs.size();
        docs.put(functionName, doc);
        functionSources.put(functionName, source);
    }

    public String getNamespace() {
        if (field != null)
            return ROOT_NAME;
        return variableName != null ? TASKER_NAMESPACE : CUSTOM_NAMESPACE;
    }

    /** The script expression that reads this item's value. */
    public String getExpression() {
        return getNamespace() + "." + name;
    }

    /** Formats the time with the item's date pattern for the clock type (empty pattern, empty text). */
    public String format(TimeFormat timeFormat, ZonedDateTime time, Locale locale) {
        String pattern = labelMap != null ? labelMap.get(timeFormat) : label;
        if (pattern == null || pattern.isEmpty())
            return "";
        String text = DateTimeFormatter.ofPattern(pattern, locale).format(time);
        if (uppercase)
            return text.toUpperCase(locale);
        return lowercase ? text.toLowerCase(locale) : text;
    }

    /** Value from the item's value function, or else its pattern formatted for the request. */
    public Object computeValue(ComplicationRequest request) {
        if (valueFun != null)
            return valueFun.resolve(request);
        if (label != null || labelMap != null)
            return format(request.timeFormat, request.time, request.locale);
        return defaultValue;
    }

    /**
     * The script that creates both namespaces' item objects: each item starts from its default
     * (an object literal such as "{}") and gets its functions attached by name.
     */
    public static String buildInitScript(Context context, List<?> items, ScriptType type) {
        StringBuilder script = new StringBuilder();
        for (Object o : items) {
            DataItem item = (DataItem) o;
            String target = item.getExpression();
            Object initial = item.defaultValue != null ? item.defaultValue : "{}";
            script.append(target).append(" = ").append(initial).append(";\n");
            for (Map.Entry<String, String> function : item.functionSources.entrySet())
                script.append(target).append('.').append(function.getKey()).append(" = ").append(function.getValue()).append(";\n");
        }
        return script.toString();
    }

    /** Replaces each known tag in the expression with the script expression of its item. */
    public static String formatExpression(List<?> items, String expression, Mode mode) {
        String result = expression;
        for (Object o : items) {
            DataItem item = (DataItem) o;
            if (item.tag != null && item.name != null)
                result = result.replace(item.tag, item.getExpression());
        }
        return result;
    }

    /** The same with every tag the scripts know: the custom-element tags and the built-in functions. */
    public static String formatExpression(Context context, String expression, Mode mode) {
        List<DataItem> items = new ArrayList<>(TagRegistry.getItems(TagRegistry.TagGroup.CustomElementAll, false));
        java.util.Collections.addAll(items, BuiltinFunctions.topLevelItems);
        return formatExpression(items, expression, mode);
    }
}
