// Stand-in for the Astronomy Engine's Time (outside code, not served): days since 2000-01-01 12:00
// UT, with the terrestrial time the ephemeris formulas use.
package app.astronomy;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public final class JulianDate {
    /** Days of universal time since J2000.0. */
    public final double ut;
    /** Days of terrestrial time since J2000.0. */
    public final double tt;
    private final ZoneId zone;

    private JulianDate(double ut, ZoneId zone) {
        this.ut = ut;
        this.zone = zone;
        // Delta T in seconds (Espenak and Meeus polynomial for 2005 to 2050).
        double y = ut / 365.25;
        double deltaT = 62.92 + 0.32217 * y + 0.005589 * y * y;
        this.tt = ut + deltaT / 86400.0;
    }

    public static JulianDate fromDateTime(ZonedDateTime time) {
        return new JulianDate((time.toInstant().toEpochMilli() - 946728000000L) / 86400000.0, time.getZone());
    }

    /** The name the rise/set code uses for {@link #fromDateTime}. */
    public static JulianDate fromZoned(ZonedDateTime time) {
        return fromDateTime(time);
    }

    /** The name the sun object's code uses for {@link #fromDateTime}. */
    public static JulianDate fromTime(ZonedDateTime time) {
        return fromDateTime(time);
    }

    public ZonedDateTime toZonedDateTime() {
        return toDateTime();
    }

    public JulianDate addDays(double days) {
        return new JulianDate(ut + days, zone);
    }

    /** The name the sun object's code uses for {@link #toDateTime}. */
    public ZonedDateTime value() {
        return toDateTime();
    }

    public ZonedDateTime toDateTime() {
        return Instant.ofEpochMilli(Math.round(ut * 86400000.0) + 946728000000L).atZone(zone);
    }

    @Override
    public String toString() {
        return toDateTime().toString();
    }
}
