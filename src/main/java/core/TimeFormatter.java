package core;

import android.content.Context;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;

import app.scripting.TaskerVariables;
import app.ui.enums.TimeFormat;

/** A moment as the face shows times: hour and minute in the chosen clock type. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** The time of date in the device's zone, or in UTC when utc is set. */
    public static String format(Context context, Date date, boolean utc, TimeFormat format) {
        ZonedDateTime time = ZonedDateTime.ofInstant(date.toInstant(), utc ? ZoneOffset.UTC : ZoneId.systemDefault());
        return TaskerVariables.formatTime(format, time, context.getResources().getConfiguration().getLocales().get(0));
    }
}
