package app.ads;

import app.scripting.TaskerVariables;
import app.ui.enums.TimeFormat;

import java.time.ZonedDateTime;
import java.util.Locale;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

/**
 * The weather-icon and script-object helpers of Designer's companion (app/ads/Designer.kt) that the
 * Java code calls under this name: copies of its logic, except putEvent, which calls Designer itself.
 */
public final class ColorParser {

    private ColorParser() {
    }

    /** The drawable of a weather icon key, as the complications show it. */
    public static int parseColor(String iconKey) {
        return WeatherIcons.parseIconColor(iconKey);
    }

    /**
     * The icon name for an OpenWeatherMap code with its day/night prefix ("d500", "n800"); unmatched
     * codes give "unknown" (Designer.openWeatherCodeToIcon).
     */
    public static String toIconKey(String owmCode) {
        switch (owmCode) {
            case "d200": case "d201": case "d202": case "d230": case "d231": case "d232":
                return "wi_day_thunderstorm";
            case "d210": case "d211": case "d212": case "d221":
                return "wi_day_lightning";
            case "d300": case "d301": case "d321": case "d500":
                return "wi_day_sprinkle";
            case "d302": case "d310": case "d311": case "d312": case "d313": case "d314":
            case "d501": case "d502": case "d503": case "d504":
                return "wi_day_rain";
            case "d511": case "d611": case "d612": case "d615": case "d616": case "d620":
                return "wi_day_rain_mix";
            case "d520": case "d521": case "d522":
                return "wi_day_showers";
            case "d531":
                return "wi_day_storm_showers";
            case "d600": case "d602": case "d621": case "d622":
                return "wi_day_snow";
            case "d601":
                return "wi_day_sleet";
            case "d701": case "d741":
                return "wi_day_fog";
            case "d711": case "n711":
                return "wi_smoke";
            case "d721": case "n721":
                return "wi_day_haze";
            case "d731": case "d761": case "d762": case "n731": case "n761": case "n762":
                return "wi_dust";
            case "d781": case "d900": case "n781": case "n900":
                return "wi_tornado";
            case "d800":
                return "wi_day_sunny";
            case "d801": case "d802": case "d803":
                return "wi_day_cloudy_gusts";
            case "d804":
                return "wi_day_sunny_overcast";
            case "d902": case "n902":
                return "wi_hurricane";
            case "d903": case "n903":
                return "wi_snowflake_cold";
            case "d904": case "n904":
                return "wi_hot";
            case "d906":
                return "wi_day_hail";
            case "d957": case "n957":
                return "wi_strong_wind";
            case "n200": case "n201": case "n202": case "n230": case "n231": case "n232":
                return "wi_night_alt_thunderstorm";
            case "n210": case "n211": case "n212": case "n221":
                return "wi_night_alt_lightning";
            case "n300": case "n301": case "n321": case "n500":
                return "wi_night_alt_sprinkle";
            case "n302": case "n310": case "n311": case "n312": case "n313": case "n314":
            case "n501": case "n502": case "n503": case "n504":
                return "wi_night_alt_rain";
            case "n511": case "n611": case "n612": case "n615": case "n616": case "n620":
                return "wi_night_alt_rain_mix";
            case "n520": case "n521": case "n522": case "n701":
                return "wi_night_alt_showers";
            case "n531":
                return "wi_night_alt_storm_showers";
            case "n600": case "n602": case "n621": case "n622":
                return "wi_night_alt_snow";
            case "n601":
                return "wi_night_alt_sleet";
            case "n741":
                return "wi_night_fog";
            case "n800":
                return "wi_night_clear";
            case "n801": case "n802": case "n803":
                return "wi_night_alt_cloudy_gusts";
            case "n804":
                return "wi_night_alt_cloudy";
            case "n906":
                return "wi_night_alt_hail";
            default:
                return "unknown";
        }
    }

    /**
     * The icon name for a met.no weather code (ForecastData.symbolToCode); codes without a case give
     * null (Designer.weatherCodeToIcon).
     */
    public static String iconKeyForCode(int code) {
        switch (code) {
            case 1:
                return "wi_day_sunny";
            case 2: case 3:
                return "wi_day_cloudy";
            case 4:
                return "wi_cloud";
            case 5: case 9: case 41:
                return "wi_day_rain_mix";
            case 6: case 20: case 22: case 23: case 24: case 25: case 26: case 27: case 30:
            case 31: case 32:
                return "wi_thunderstorm";
            case 7:
                return "wi_day_sunny_overcast";
            case 8:
                return "wi_day_snow";
            case 10: case 46:
                return "wi_rain";
            case 11:
                return "wi_day_thunderstorm";
            case 12:
                return "wi_day_sleet";
            case 13: case 44: case 45: case 49: case 50:
                return "wi_snow";
            case 14: case 21: case 28: case 29: case 33: case 34:
                return "wi_day_snow_thunderstorm";
            case 15:
                return "wi_day_fog";
            case 40:
                return "wi_day_rain";
            case 42: case 43: case 47: case 48:
                return "wi_sleet";
            default:
                return null;
        }
    }

    /** Two nulls are equal; a null and a non-null are not. Nested objects and arrays by content. */
    public static boolean arraysEqual(NativeArray a1, NativeArray a2) {
        if (a1 == null && a2 != null) {
            return false;
        }
        if (a2 == null && a1 != null) {
            return false;
        }
        if (a1 == null) {
            return true;
        }
        if (a1.size() != a2.size()) {
            return false;
        }
        for (int i = 0; i < a1.size(); i++) {
            if (!same(a1.get(i), a2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** Equal key sets and equal values under each key; nested objects and arrays by content. */
    public static boolean objectsEqual(NativeObject o1, NativeObject o2) {
        if (o1 == null && o2 != null) {
            return false;
        }
        if (o2 == null && o1 != null) {
            return false;
        }
        if (o1 == null) {
            return true;
        }
        if (o1.keySet().size() != o2.keySet().size()) {
            return false;
        }
        for (Object key : o1.keySet()) {
            if (!o2.containsKey(key) || !same(o1.get(key), o2.get(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object r1, Object r2) {
        if (r1 instanceof NativeObject && r2 instanceof NativeObject) {
            return objectsEqual((NativeObject) r1, (NativeObject) r2);
        }
        if (r1 instanceof NativeArray && r2 instanceof NativeArray) {
            return arraysEqual((NativeArray) r1, (NativeArray) r2);
        }
        if (r1 != null && !r1.equals(r2)) {
            return false;
        }
        return r2 == null || r2.equals(r1);
    }

    /** The body's next rise or set from the moment, stored under the key as a time object or false (Designer.computeRiseSet). */
    public static ZonedDateTime putEvent(NativeObject out, String key, app.astronomy.ObserverPosition observer, app.astronomy.CelestialBody body,
                                         app.astronomy.EventType type, ZonedDateTime start, TimeFormat format, Locale locale) {
        return Designer.computeRiseSet(out, key, observer, body, type, start, format, locale);
    }

    /** The name the sun object's code uses for {@link #putEvent}. */
    public static ZonedDateTime computeEvent(NativeObject out, String key, app.astronomy.ObserverPosition observer, app.astronomy.CelestialBody body,
                                             app.astronomy.EventType type, ZonedDateTime start, TimeFormat format, Locale locale) {
        return putEvent(out, key, observer, body, type, start, format, locale);
    }

    /** The time as a script object (Designer.timeToObject). */
    public static NativeObject formatTime(ZonedDateTime time, boolean includeOffset, TimeFormat format, Locale locale) {
        NativeObject o = new NativeObject();
        putTimeFields(o, time, includeOffset, format, locale);
        return o;
    }

    /** The name the sun object's code uses for {@link #formatTime}. */
    public static NativeObject computeAngle(ZonedDateTime time, boolean includeOffset, TimeFormat format, Locale locale) {
        return formatTime(time, includeOffset, format, locale);
    }

    /**
     * Day, month, year, hours (24 h, 12 h, by the format), minutes, am/pm, whole minutes since the
     * epoch and the formatted time; with includeOffset, the minutes from now (Designer.putTimeFields).
     */
    public static void putTimeFields(NativeObject o, ZonedDateTime time, boolean includeOffset, TimeFormat format, Locale locale) {
        o.put("day", o, time.getDayOfMonth());
        o.put("month", o, time.getMonthValue());
        o.put("year", o, time.getYear());
        // Only hours after 12 are reduced, so 13 becomes 1, while 12 stays 12 and midnight gives 0.
        int h = time.getHour() > 12 ? time.getHour() % 12 : time.getHour();
        int h24 = time.getHour();
        o.put("hour24", o, h24);
        o.put("hour12", o, h);
        o.put("hour", o, format == TimeFormat.Hour24 ? h24 : h);
        o.put("minutes", o, time.getMinute());
        o.put("ampm", o, TaskerVariables.AM_PM.format(format, time, locale));
        o.put("unix_minutes", o, time.toEpochSecond() / 60);
        String ampm = TaskerVariables.AM_PM_CONDITIONAL_UPPER.format(format, time, locale);
        o.put("time", o, TaskerVariables.HOUR.format(format, time, locale) + ":" + TaskerVariables.MINUTE.format(format, time, locale)
                + (ampm.length() > 0 ? " " + ampm : ""));
        if (includeOffset) {
            long offsetMillis = time.toInstant().toEpochMilli() - System.currentTimeMillis();
            o.put("offset", o, (int) (offsetMillis / 60000));
        }
    }

    // ---- customizer tutorial steps (Designer.createTarget / attachTarget / createDrawerTarget)

    /** A tutorial step on a view, in the activity's colours. */
    public static app.cloud.card.TutorialViewTarget createTarget(android.app.Activity activity, android.view.View view, String title, String description) {
        app.cloud.card.TutorialViewTarget target = new app.cloud.card.TutorialViewTarget(view, title, description);
        attachTarget(activity, target);
        return target;
    }

    /** Gives a tutorial step the activity's theme colours: the spotlight in its primary colour, its text readable on it. */
    public static void attachTarget(android.app.Activity activity, com.getkeepsafe.taptargetview.TapTarget target) {
        target.outerCircleColorInt(com.google.android.material.color.MaterialColors.getColor(activity, com.google.android.material.R.attr.colorPrimary, android.graphics.Color.BLACK));
        target.textColorInt(com.google.android.material.color.MaterialColors.getColor(activity, com.google.android.material.R.attr.colorOnPrimary, android.graphics.Color.WHITE));
    }

    /** A tutorial step on the toolbar's navigation (drawer) button. */
    public static app.cloud.card.TutorialViewTarget createDrawerTarget(android.app.Activity activity, String description) {
        androidx.appcompat.widget.Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
        android.view.View button = null;
        for (int i = 0; toolbar != null && i < toolbar.getChildCount(); i++) {
            android.view.View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                button = child;
            }
        }
        return createTarget(activity, button, "Navigation drawer", description);
    }

    private static androidx.appcompat.widget.Toolbar findToolbar(android.view.View view) {
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            return (androidx.appcompat.widget.Toolbar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.appcompat.widget.Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- Safe-parcel writing (Designer's SafeParcelWriter helpers): fields as id/size headers

    /** Opens an object: its header with a size filled in by {@link #finishHeader}; gives the start. */
    public static int beginHeader(int id, android.os.Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObjectHeader(int id, android.os.Parcel parcel) {
        return beginHeader(id, parcel);
    }

    /** Closes what {@link #beginHeader} opened, writing its size. */
    public static void finishHeader(int start, android.os.Parcel parcel) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void finishObjectHeader(int start, android.os.Parcel parcel) {
        finishHeader(start, parcel);
    }

    /** The header of a field of a known size; the value follows. */
    public static void writeHeader(android.os.Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeString(android.os.Parcel parcel, int id, String value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void writeParcelable(android.os.Parcel parcel, int id, android.os.Parcelable value, int flags, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void writeBundle(android.os.Parcel parcel, int id, android.os.Bundle value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(parcel, id, value, writeNull);
    }

    public static void writeByteArray(android.os.Parcel parcel, int id, byte[] value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeByteArray(parcel, id, value, writeNull);
    }

    public static void writeList(android.os.Parcel parcel, int id, java.util.List value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeList(parcel, id, value, writeNull);
    }
}
