package app.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

/** Date and time helpers on java.time values, in the device's zone unless one is given. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Midnight at the start of the time's day, in its zone. */
    public static ZonedDateTime startOfDay(ZonedDateTime time) {
        return time.truncatedTo(ChronoUnit.DAYS);
    }

    /** Whether both times fall on the same calendar day (in the first time's zone). */
    public static boolean isSameDay(ZonedDateTime a, ZonedDateTime b) {
        return a.toLocalDate().equals(b.withZoneSameInstant(a.getZone()).toLocalDate());
    }

    /** Whether the time comes less than the given hours after now (or is already past). */
    public static boolean isWithinHours(ZonedDateTime now, ZonedDateTime time, int hours) {
        return time.isBefore(now.plusHours(hours));
    }

    /** The moment of the epoch milliseconds, in the device's zone. */
    public static ZonedDateTime fromEpochMilli(long millis) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    /** The same moment seen in another zone. */
    public static ZonedDateTime toZonedDateTime(ZonedDateTime time, ZoneId zone) {
        return time.withZoneSameInstant(zone);
    }

    public static LocalDate toLocalDate(ZonedDateTime time) {
        return time.toLocalDate();
    }

    /** The value clamped into the int range. */
    public static int clampToInt(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }
}
