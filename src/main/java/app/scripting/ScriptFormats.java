package app.scripting;

import java.time.ZonedDateTime;
import java.util.Locale;

import app.ui.enums.TimeFormat;

/** How script values show times. */
public final class ScriptFormats {

    /** Hour and minute with the AM/PM marker the time format asks for ("9:05 PM", "21:05"). */
    public static final TimeText TIME = new TimeText();

    private ScriptFormats() {
    }

    public static final class TimeText {
        public String format(TimeFormat timeFormat, ZonedDateTime time, Locale locale) {
            return TaskerVariables.formatTime(timeFormat, time, locale);
        }
    }
}
