// Stand-in for the Astronomy Engine's calculations (outside code, not served): low-precision Sun
// and Moon positions (J. Meeus, Astronomical Algorithms, ch. 12, 22, 25, 47), sidereal time,
// topocentric and horizontal coordinates with refraction (Saemundsson), and the searches for hour
// angles, moon quarters and altitude crossings (rise and set).
package app.astronomy;

import com.mitazo.wristwear.pujiewatchlib.data.astronomy.InternalError;

public final class CelestialMath {
    /** Step in days of the rise/set scan. */
    public static final double SEARCH_STEP = 0.1;
    private static final double EARTH_RADIUS_AU = 6378.1366 / 1.4959787069098932E8;
    private static final double KM_PER_AU = 1.4959787069098932E8;

    private CelestialMath() {
    }

    /** (value - origin) * factor + offset: a linear band, e.g. temperature above 20 km. */
    public static double scaleOffset(double value, double origin, double factor, double offset) {
        return (value - origin) * factor + offset;
    }

    public static double sinDeg(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double cosDeg(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double norm360(double degrees) {
        double d = degrees % 360.0;
        return d < 0.0 ? d + 360.0 : d;
    }

    /** Longitude of the Moon's ascending node, mean obliquity and nutation in longitude, degrees. */
    private static double[] nutation(JulianDate time) {
        double t = time.tt / 36525.0;
        double omega = 125.04452 - 1934.136261 * t;
        double sunLon = 280.4665 + 36000.7698 * t;
        double moonLon = 218.3165 + 481267.8813 * t;
        double dpsi = (-17.20 * sinDeg(omega) - 1.32 * sinDeg(2 * sunLon) - 0.23 * sinDeg(2 * moonLon) + 0.21 * sinDeg(2 * omega)) / 3600.0;
        double deps = (9.20 * cosDeg(omega) + 0.57 * cosDeg(2 * sunLon) + 0.10 * cosDeg(2 * moonLon) - 0.09 * cosDeg(2 * omega)) / 3600.0;
        double eps0 = 23.4392911 - 0.0130041667 * t - 1.6389e-7 * t * t + 5.0361e-7 * t * t * t;
        return new double[]{dpsi, eps0 + deps};
    }

    /** Apparent geocentric ecliptic longitude, latitude (degrees) and distance (AU) of the Sun. */
    private static double[] sunEcliptic(JulianDate time, boolean aberration) {
        double t = time.tt / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = 357.52911 + 35999.05029 * t - 0.0001537 * t * t;
        double e = 0.016708634 - 0.000042037 * t;
        double c = (1.914602 - 0.004817 * t) * sinDeg(m) + (0.019993 - 0.000101 * t) * sinDeg(2 * m) + 0.000289 * sinDeg(3 * m);
        double nu = m + c;
        double r = 1.000001018 * (1 - e * e) / (1 + e * cosDeg(nu));
        double lon = l0 + c + nutation(time)[0] - (aberration ? 20.4898 / 3600.0 / r : 0.0);
        return new double[]{norm360(lon), 0.0, r};
    }

    /** Geocentric ecliptic longitude, latitude (degrees, of date) and distance (AU) of the Moon. */
    static double[] moonEcliptic(JulianDate time) {
        double t = time.tt / 36525.0;
        double lp = 218.3164477 + 481267.88123421 * t;
        double d = 297.8501921 + 445267.1114034 * t;
        double m = 357.5291092 + 35999.0502909 * t;
        double mp = 134.9633964 + 477198.8675055 * t;
        double f = 93.2720950 + 483202.0175233 * t;
        double sl = 6288774 * sinDeg(mp) + 1274027 * sinDeg(2 * d - mp) + 658314 * sinDeg(2 * d)
                + 213618 * sinDeg(2 * mp) - 185116 * sinDeg(m) - 114332 * sinDeg(2 * f)
                + 58793 * sinDeg(2 * d - 2 * mp) + 57066 * sinDeg(2 * d - m - mp) + 53322 * sinDeg(2 * d + mp)
                + 45758 * sinDeg(2 * d - m) - 40923 * sinDeg(m - mp) - 34720 * sinDeg(d) - 30383 * sinDeg(m + mp)
                + 15327 * sinDeg(2 * d - 2 * f) - 12528 * sinDeg(mp + 2 * f) + 10980 * sinDeg(mp - 2 * f)
                + 10675 * sinDeg(4 * d - mp) + 10034 * sinDeg(3 * mp) + 8548 * sinDeg(4 * d - 2 * mp);
        double sb = 5128122 * sinDeg(f) + 280602 * sinDeg(mp + f) + 277693 * sinDeg(mp - f)
                + 173237 * sinDeg(2 * d - f) + 55413 * sinDeg(2 * d - mp + f) + 46271 * sinDeg(2 * d - mp - f)
                + 32573 * sinDeg(2 * d + f) + 17198 * sinDeg(2 * mp + f) + 9266 * sinDeg(2 * d + mp - f)
                + 8822 * sinDeg(2 * mp - f);
        double sr = -20905355 * cosDeg(mp) - 3699111 * cosDeg(2 * d - mp) - 2955968 * cosDeg(2 * d)
                - 569925 * cosDeg(2 * mp) + 48888 * cosDeg(m) - 3149 * cosDeg(2 * f)
                + 246158 * cosDeg(2 * d - 2 * mp) - 152138 * cosDeg(2 * d - m - mp) - 170733 * cosDeg(2 * d + mp)
                - 204586 * cosDeg(2 * d - m) - 129620 * cosDeg(m - mp) + 108743 * cosDeg(d) + 104755 * cosDeg(m + mp);
        double lon = norm360(lp + sl / 1e6 + nutation(time)[0]);
        double lat = sb / 1e6;
        double dist = (385000.56 + sr / 1000.0) / KM_PER_AU;
        return new double[]{lon, lat, dist};
    }

    /** Ecliptic (of date) to an equatorial vector of date. */
    private static Vector eclipticToEquator(double lon, double lat, double dist, JulianDate time) {
        double eps = nutation(time)[1];
        double x = dist * cosDeg(lat) * cosDeg(lon);
        double y = dist * cosDeg(lat) * sinDeg(lon);
        double z = dist * sinDeg(lat);
        return new Vector(x, y * cosDeg(eps) - z * sinDeg(eps), y * sinDeg(eps) + z * cosDeg(eps), time);
    }

    /** Geocentric equatorial vector of the Moon (AU, equator of date). */
    public static Vector geoMoon(JulianDate time) {
        double[] m = moonEcliptic(time);
        return eclipticToEquator(m[0], m[1], m[2], time);
    }

    private static Vector geoVector(CelestialBody body, JulianDate time, boolean aberration) {
        switch (body) {
            case Moon:
                return geoMoon(time);
            case Sun: {
                double[] s = sunEcliptic(time, aberration);
                return eclipticToEquator(s[0], s[1], s[2], time);
            }
            case Earth:
                return new Vector(0.0, 0.0, 0.0, time);
            default:
                throw new IllegalArgumentException("No position model for " + body);
        }
    }

    /** Heliocentric orbit of a body; only the Earth's is modelled. */
    public static CelestialBody orbitOf(CelestialBody body) {
        if (body != CelestialBody.Earth) {
            throw new IllegalArgumentException("No orbit model for " + body);
        }
        return body;
    }

    /** Heliocentric equatorial vector (AU) of a body on its orbit. */
    public static Vector positionAt(CelestialBody orbit, JulianDate time) {
        Vector sun = geoVector(CelestialBody.Sun, time, false);
        return new Vector(-sun.x, -sun.y, -sun.z, time);
    }

    public static void checkSameTime(JulianDate a, JulianDate b) {
        if (Math.abs(a.tt - b.tt) > 1e-6) {
            throw new InternalError("Attempt to combine vectors of different times: " + a + " and " + b);
        }
    }

    /** Greenwich apparent sidereal time in hours. */
    public static double siderealTime(JulianDate time) {
        double t = time.ut / 36525.0;
        double gmst = 280.46061837 + 360.98564736629 * time.ut + 0.000387933 * t * t - t * t * t / 38710000.0;
        double[] n = nutation(time);
        return norm360(gmst + n[0] * cosDeg(n[1])) / 15.0;
    }

    /** Topocentric equatorial position of a body as seen by the observer (equator of date). */
    public static ApparentPosition equator(CelestialBody body, JulianDate time, ObserverPosition observer, RefractionMode mode) {
        Vector geo = geoVector(body, time, mode == RefractionMode.Corrected);
        double u = Math.atan(0.99664719 * Math.tan(Math.toRadians(observer.latitude)));
        double h = observer.height / 6378136.6;
        double rhoSin = 0.99664719 * Math.sin(u) + h * sinDeg(observer.latitude);
        double rhoCos = Math.cos(u) + h * cosDeg(observer.latitude);
        double lst = siderealTime(time) * 15.0 + observer.longitude;
        Vector obs = new Vector(EARTH_RADIUS_AU * rhoCos * cosDeg(lst), EARTH_RADIUS_AU * rhoCos * sinDeg(lst), EARTH_RADIUS_AU * rhoSin, time);
        return new ApparentPosition(new Vector(geo.x - obs.x, geo.y - obs.y, geo.z - obs.z, time));
    }

    /** The name the sun object's code uses for {@link #equator}. */
    public static ApparentPosition apparentPosition(CelestialBody body, JulianDate time, ObserverPosition observer, RefractionMode mode) {
        return equator(body, time, observer, mode);
    }

    /** The name the sun object's code uses for {@link #horizon}. */
    public static HorizontalCoordinates horizontal(JulianDate time, ObserverPosition observer, double rightAscension, double declination, PositionMode mode) {
        return horizon(time, observer, rightAscension, declination, mode);
    }

    /** Azimuth and altitude of a place given by right ascension (hours) and declination. */
    public static HorizontalCoordinates horizon(JulianDate time, ObserverPosition observer, double rightAscension, double declination, PositionMode mode) {
        double hourAngle = siderealTime(time) * 15.0 + observer.longitude - rightAscension * 15.0;
        double lat = observer.latitude;
        double altitude = Math.toDegrees(Math.asin(sinDeg(lat) * sinDeg(declination) + cosDeg(lat) * cosDeg(declination) * cosDeg(hourAngle)));
        double azimuth = norm360(Math.toDegrees(Math.atan2(sinDeg(hourAngle), cosDeg(hourAngle) * sinDeg(lat) - Math.tan(Math.toRadians(declination)) * cosDeg(lat))) + 180.0);
        if (mode == PositionMode.Normal && altitude > -1.0) {
            double h = Math.max(altitude, -1.0);
            altitude += 1.02 / Math.tan(Math.toRadians(h + 10.3 / (h + 5.11))) / 60.0;
        }
        return new HorizontalCoordinates(azimuth, altitude);
    }

    private static double hourAngleOf(CelestialBody body, ObserverPosition observer, JulianDate time) {
        ApparentPosition p = equator(body, time, observer, RefractionMode.Corrected);
        double ha = (siderealTime(time) + observer.longitude / 15.0 - p.rightAscension) % 24.0;
        return ha < 0.0 ? ha + 24.0 : ha;
    }

    /** The next time after start when the body reaches the local hour angle (hours; 0 = highest). */
    public static HourAngleInfo searchHourAngle(CelestialBody body, ObserverPosition observer, double hourAngle, JulianDate start) {
        JulianDate time = start;
        for (int iter = 0; iter < 50; iter++) {
            double delta = (hourAngle - hourAngleOf(body, observer, time)) % 24.0;
            if (iter == 0) {
                if (delta < 0.0) delta += 24.0;
            } else if (delta < -12.0) {
                delta += 24.0;
            } else if (delta > 12.0) {
                delta -= 24.0;
            }
            if (Math.abs(delta) * 3600.0 < 0.1) {
                return new HourAngleInfo(time);
            }
            // A body's hour angle runs a little slower than the clock (the Moon about 3.5 %).
            time = time.addDays(delta / 24.0 / 1.0027379 * (body == CelestialBody.Moon ? 1.035 : 1.0));
        }
        throw new InternalError("Hour angle search did not converge");
    }

    /** The name the sun object's code uses for {@link #searchHourAngle}. */
    public static HourAngleInfo transit(CelestialBody body, ObserverPosition observer, double hourAngle, JulianDate start) {
        return searchHourAngle(body, observer, hourAngle, start);
    }

    /** Moon phase angle: the Moon's ecliptic longitude minus the Sun's, 0 to 360 degrees. */
    public static double moonPhase(JulianDate time) {
        return norm360(moonEcliptic(time)[0] - sunEcliptic(time, true)[0]);
    }

    /** The first moon quarter (new, first, full, third) after the time. */
    public static MoonQuarter searchMoonQuarter(JulianDate start) {
        double phase = moonPhase(start);
        int quarter = ((int) Math.floor(phase / 90.0) + 1) % 4;
        double target = quarter * 90.0;
        JulianDate time = start.addDays(norm360(target - phase) / 12.190749);
        for (int iter = 0; iter < 30; iter++) {
            double diff = norm360(target - moonPhase(time) + 180.0) - 180.0;
            if (Math.abs(diff) < 1e-6) {
                return new MoonQuarter(quarter, time);
            }
            time = time.addDays(diff / 12.190749);
        }
        throw new InternalError("Moon quarter search did not converge");
    }

    /**
     * A window inside [t1, t2] where the function rises through zero, halving the interval while the
     * largest possible change (maxDerivAlt degrees a day) allows one; null when there is none.
     */
    public static AscentInfo findAscent(int depth, AltitudeSearch search, double maxDerivAlt, JulianDate t1, JulianDate t2, double a1, double a2) {
        if (a1 < 0.0 && a2 >= 0.0) {
            return new AscentInfo(t1, t2);
        }
        if (a1 >= 0.0 && a2 < 0.0) {
            return null;
        }
        if (depth > 17) {
            throw new InternalError("Excessive recursion in rise/set ascent search.");
        }
        double dt = t2.ut - t1.ut;
        if (dt * 86400.0 < 1.0) {
            return null;
        }
        double da = Math.min(Math.abs(a1), Math.abs(a2));
        if (da > maxDerivAlt * (dt / 2.0)) {
            return null;
        }
        JulianDate tmid = t1.addDays(dt / 2.0);
        double amid = search.evaluate(tmid);
        AscentInfo first = findAscent(depth + 1, search, maxDerivAlt, t1, tmid, a1, amid);
        return first != null ? first : findAscent(depth + 1, search, maxDerivAlt, tmid, t2, amid, a2);
    }

    /** The time in [t1, t2] where the function crosses zero (bisection to one second), or null. */
    public static JulianDate search(JulianDate t1, JulianDate t2, AltitudeSearch search) {
        double f1 = search.evaluate(t1);
        double f2 = search.evaluate(t2);
        if (f1 * f2 > 0.0) {
            return null;
        }
        JulianDate lo = t1;
        JulianDate hi = t2;
        double flo = f1;
        while ((hi.ut - lo.ut) * 86400.0 > 1.0) {
            JulianDate mid = lo.addDays((hi.ut - lo.ut) / 2.0);
            double fmid = search.evaluate(mid);
            if ((flo < 0.0) == (fmid < 0.0)) {
                lo = mid;
                flo = fmid;
            } else {
                hi = mid;
            }
        }
        return lo.addDays((hi.ut - lo.ut) / 2.0);
    }
}
