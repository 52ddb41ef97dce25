/*
 * Implements many small callback interfaces in one class; where a method has more than one role,
 * the final kind field picks the branch. Its largest part, resolve, turns the synced phone data in
 * a complication request into script values: battery, heart rate, location state, a
 * reverse-geocoded address object, or a moon object built from astronomy searches, with the
 * clock's UTC offset in hours as the fallback. The other callbacks are small: clamping a point, a
 * fixed span, an icon choice, view inflation, item equivalence and matching, and lookup by index.
 * Instances hold only kind, so calls need no set order.
 */
package app.astro;

import app.listeners.SaveDialogFragment;

import app.events.EventSource;

import app.onboarding.SubscribeFragment;

import app.astronomy.ApparentPosition;
import app.astronomy.CelestialBody;
import app.astronomy.CelestialMath;
import app.astronomy.EventType;
import app.astronomy.HorizontalCoordinates;
import app.astronomy.JulianDate;
import app.astronomy.MoonPosition;
import app.astronomy.MoonQuarter;
import app.astronomy.ObserverPosition;
import app.astronomy.PositionMode;
import app.astronomy.RefractionMode;
import app.astronomy.RotationMatrix;
import app.astronomy.Vector;

import app.cloud.CloudRepository;
import app.cloud.SearchResults;

import app.scripting.DataItem;
import app.scripting.ScriptFormats;

import app.automation.AutomationValue;

import app.clock.ClockModel;

import app.ui.enums.TimeFormat;

import app.ui.ElementListItemBinding;

import app.ads.SyncData;
import app.ads.ColorParser;

import app.stepper.TagSelectorView;
import app.stepper.SettingsSectionBuilder;

import app.shape.ElementType2;
import app.shape.AnchorPoint;

import app.ui3.SectionedList;

import app.forecast.CalendarEvent;
import app.forecast.EventSchedule;

import app.moon.MoonPhase;

import app.util.DateUtils;

import androidx.viewbinding.ViewBinding;

import app.complications.ComplicationType;

import android.content.Context;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.util.JsonReader;
import android.view.LayoutInflater;

import com.mitazo.wristwear.pujieblack.R;

import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.mozilla.javascript.NativeObject;

/** @noinspection unchecked, ResultOfMethodCallIgnored */
public final class ValueResolver
    implements SectionedList.SpanProvider, TagSelectorView.IconProvider, EventSource.Notification, SectionedList.ItemComparator, SettingsSectionBuilder.ChangeListener, DataItem.Resolver, AutomationValue.Listener, SectionedList.ItemMatcher, SectionedList.ItemProvider, SectionedList.ViewFactory, AnchorPoint.Constraint {

    /**
     * Selects the branch taken by resolve, areEquivalent and matches; the values handled here are
     * 2, 12, 15, 16, 17, 20 and 25, and any other value takes each switch's default.
     */
    public final int kind;

    public ValueResolver(int kind) {
        this.kind = kind;
    }

    /**
     * Computes (value - inMin) * inMax + outMax; e.g. value 5, inMin 1, inMax 2 and outMax 3 give
     * 4 * 2 + 3 = 11.
     */
    public static double lerp(double value, double inMin, double inMax, double outMax) {
        final double result = (value - inMin) * inMax;
        return result + outMax;
    }
    
    /**
     * Joins the two strings in order; e.g. "ab" and "cd" give "abcd".
     */
    public static String concat4(String arg0, String arg1) {
        final StringBuilder builder = new StringBuilder(arg0);
        builder.append(arg1);
        return builder.toString();
    }

    /**
     * Appends the builder's current contents to prefix and returns the result as a new string,
     * leaving the builder unchanged.
     */
    public static String concat(String prefix, StringBuilder builder) {
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    /**
     * Does nothing, so a settings change routed through onChanged also has no effect.
     */
    @Override
    public void onUpdate() {}

    /** A settings change is handled as a value update. */
    @Override
    public void onChanged() {
        onUpdate();
    }
    
    /**
     * Dispatches on kind: 12 gives phone battery percent, 15 the last heart rate rounded to a
     * long, 16 the phone location state, 17 an address object or false, 20 a moon object, and
     * anything else the current UTC offset in hours.
     */
    @Override
    public Object resolve(DataItem.ComplicationRequest request) {
        switch (kind) {
            case 12:
                return request.syncData.phoneBattery.percent();
            case 15:
                return Math.round(request.syncData.phoneFitness.heartRate.last);
            case 16:
                return request.syncData.phoneLocation.state;
            case 17: {
                final SyncData.LocationData location = request.syncData.phoneLocation;
                final Context context = request.context;
                // Geocoding is tried only when the synced location is valid and the platform has a
                // geocoder; otherwise the branch returns Boolean.FALSE.
                if (location.hasLocation && Geocoder.isPresent()) {
                    final Geocoder geocoder = new Geocoder(context);
                    Address address = null;
                    try {
                        // Asks for at most one match, so only the best address is used.
                        final List<Address> fromLocation = geocoder.getFromLocation(location.latitude, location.longitude, 1);
                        if (fromLocation != null && fromLocation.size() > 0) {
                            address = fromLocation.get(0);
                        }
                    } catch (IOException e) {
                        // A geocoder IOException is printed and swallowed, leaving address null,
                        // so the caller gets Boolean.FALSE rather than an exception.
                        e.printStackTrace();
                    }
                    if (address != null) {
                        final NativeObject object = new NativeObject();
                        final String countryName = address.getCountryName();
                        // Each missing address part is stored as an empty string, so scripts
                        // always read a string under every key.
                        object.put("country", object, countryName == null ? "" : countryName);
                        final String countryCode = address.getCountryCode();
                        object.put("country_code", object, countryCode == null ? "" : countryCode);
                        final String locality = address.getLocality();
                        object.put("locality", object, locality == null ? "" : locality);
                        final String subLocality = address.getSubLocality();
                        object.put("locality_sub", object, subLocality == null ? "" : subLocality);
                        final String adminArea = address.getAdminArea();
                        object.put("admin_area", object, adminArea == null ? "" : adminArea);
                        final String subAdminArea = address.getSubAdminArea();
                        object.put("admin_area_sub", object, subAdminArea == null ? "" : subAdminArea);
                        final String featureName = address.getFeatureName();
                        object.put("feature_name", object, featureName == null ? "" : featureName);
                        final String postalCode = address.getPostalCode();
                        object.put("postal_code", object, postalCode == null ? "" : postalCode);
                        final String subThoroughfare = address.getSubThoroughfare();
                        object.put("thoroughfare_sub", object, subThoroughfare == null ? "" : subThoroughfare);
                        final String thoroughfare = address.getThoroughfare();
                        object.put("thoroughfare", object, thoroughfare == null ? "" : thoroughfare);
                        final String premises = address.getPremises();
                        object.put("premises", object, premises == null ? "" : premises);
                        // Address lines joined by newlines
                        final StringBuilder builder = new StringBuilder();
                        // getMaxAddressLineIndex is -1 when the address has no lines, so the loop
                        // is skipped and "address" becomes an empty string.
                        for (int line = 0; line <= address.getMaxAddressLineIndex(); line++) {
                            final String addressLine = address.getAddressLine(line);
                            if (addressLine != null) {
                                builder.append(addressLine);
                                // The newline goes only between lines; e.g. lines "a" and "b" give
                                // "a\nb" with no trailing newline.
                                if (line < address.getMaxAddressLineIndex()) {
                                    builder.append("\n");
                                }
                            }
                        }
                        final String lines = builder.toString();
                        object.put("address", object, lines != null ? lines : "");
                        return object;
                    }
                }
                return Boolean.FALSE;
            }
            case 20: {
                final SyncData.LocationData location = request.syncData.phoneLocation;
                final ClockModel.Times times = request.times;
                // Upcoming events are searched from now, while today's rise, set, culmination and
                // lowest point are searched from the start of the day.
                final ZonedDateTime start = times.now;
                final ZonedDateTime end = times.dayStart;
                final TimeFormat format = request.timeFormat;
                final Locale locale = request.locale;
                final NativeObject moon = new NativeObject();
                final JulianDate julianDayNumber = JulianDate.fromDateTime(start);
                final ObserverPosition observer = new ObserverPosition(location.latitude, location.longitude, location.altitude);
                // Each putEvent result may be null when no event is found; the null checks below
                // rely on that for the minute counts and moonlight span.
                final ChronoZonedDateTime next_rise = ColorParser.putEvent(moon, "next_rise", observer, CelestialBody.Moon, EventType.Rise, start, format, locale);
                final ChronoZonedDateTime next_set = ColorParser.putEvent(moon, "next_set", observer, CelestialBody.Moon, EventType.Set, start, format, locale);
                final ChronoZonedDateTime rise = ColorParser.putEvent(moon, "rise", observer, CelestialBody.Moon, EventType.Rise, end, format, locale);
                final ChronoZonedDateTime set = ColorParser.putEvent(moon, "set", observer, CelestialBody.Moon, EventType.Set, end, format, locale);
                // Hour angle 0 gives the moon's meridian crossing and hour angle 12 the opposite
                // point, both searched from the start of the day.
                moon.put("culmination", moon, ColorParser.formatTime(CelestialMath.searchHourAngle(CelestialBody.Moon, observer, 0.0, JulianDate.fromDateTime(end)).time.toDateTime(), false, format, locale));
                moon.put("lowest", moon, ColorParser.formatTime(CelestialMath.searchHourAngle(CelestialBody.Moon, observer, 12.0, JulianDate.fromDateTime(end)).time.toDateTime(), false, format, locale));
                MoonQuarter newMoon = CelestialMath.searchMoonQuarter(julianDayNumber);
                int quarterIndex = 0;
                JulianDate date = null;
                String s = null;
                // Records the next four quarter times under their names, starting with whichever
                // quarter comes first after now.
                while (quarterIndex < 4) {
                    switch (newMoon.quarter) {
                        // Any quarter value outside 0 to 2 is labelled "third_quarter".
                        default:
                        case 3: {
                            s = "third_quarter";
                            break;
                        }
                        case 2: {
                            s = "full_moon";
                            break;
                        }
                        case 1: {
                            s = "first_quarter";
                            break;
                        }
                        case 0: {
                            s = "new_moon";
                            break;
                        }
                    }
                    date = newMoon.time;
                    moon.put(s, moon, ColorParser.formatTime(date.toDateTime(), false, format, locale));
                    final int expected = (newMoon.quarter + 1) % 4;
                    // Searching again six days after the found quarter must land on the following
                    // quarter, e.g. quarter 3 must be followed by 0; anything else throws, so a
                    // skipped or repeated quarter never reaches the object.
                    newMoon = CelestialMath.searchMoonQuarter(date.addDays(6.0));
                    if (newMoon.quarter != expected) {
                        throw new com.mitazo.wristwear.pujiewatchlib.data.astronomy.InternalError("Expected to find next quarter " + expected + ", but found " + newMoon.quarter);
                    }
                    ++quarterIndex;
                }
                // Altitude and azimuth use the refraction-corrected position and are rounded by
                // round2 before storing.
                final ApparentPosition apparent = CelestialMath.equator(CelestialBody.Moon, julianDayNumber, observer, RefractionMode.Corrected);
                final HorizontalCoordinates horizontal = CelestialMath.horizon(julianDayNumber, observer, apparent.rightAscension, apparent.declination, PositionMode.Normal);
                moon.put("altitude", moon, SyncData.LocationData.round2(horizontal.altitude));
                moon.put("azimuth", moon, SyncData.LocationData.round2(horizontal.azimuth));
                // The spherical distance of the moon's position is multiplied by a fixed factor
                // before storing.
                moon.put("distance", moon, new MoonPosition(julianDayNumber).spherical().getDist() * 1.4959787069098932E8);
                final Vector earth = CelestialMath.positionAt(CelestialMath.orbitOf(CelestialBody.Earth), julianDayNumber);
                final Vector geoMoon = CelestialMath.geoMoon(julianDayNumber);
                // Adds the Earth's heliocentric vector to the geocentric moon vector to get the
                // moon's heliocentric vector; checkSameTime confirms both vectors are for the same
                // instant.
                final Vector helioMoon = earth.add(geoMoon);
                CelestialMath.checkSameTime(geoMoon.time, helioMoon.time);

                final double dot = geoMoon.x * helioMoon.x + geoMoon.y * helioMoon.y + geoMoon.z * helioMoon.z;
                // The dot product divided by the two lengths gives the cosine of the angle between
                // the geocentric and heliocentric moon vectors.
                final double cosAngle = dot / (helioMoon.length() * geoMoon.length());
                final double elongation;
                // Rounding can push the cosine just outside -1 to 1, where Math.acos returns NaN,
                // so the ends are clamped to 180 and 0 degrees.
                if (cosAngle <= -1.0) {
                    elongation = 180.0;
                } else if (cosAngle >= 1.0) {
                    elongation = 0.0;
                } else {
                    // Math.acos returns radians; multiplying by 180/pi gives degrees.
                    elongation = Math.acos(cosAngle) * 57.29577951308232;
                }
                Math.abs(0.017453292519943295 * elongation);
                Math.log10(geoMoon.length() / 0.002573570052980638 * helioMoon.length());
                // Illuminated fraction is (cos(elongation) + 1) / 2; e.g. 0 degrees gives 1, 90
                // gives 0.5 and 180 gives 0.
                moon.put("fraction", moon, SyncData.LocationData.round2((CelestialMath.cosDeg(elongation) + 1.0) / 2.0));

                final double phaseAngle = CelestialMath.moonPhase(julianDayNumber);
                moon.put("phase", moon, SyncData.LocationData.round2(phaseAngle));

                // Java's % keeps the sign of the dividend, so a negative angle is shifted up; e.g.
                // -30 becomes 330.
                double cyclePosition = phaseAngle % 360.0;
                if (cyclePosition < 0.0) {
                    cyclePosition += 360.0;
                }
                // Splits the cycle into eight 45-degree sectors centred on multiples of 45; e.g.
                // 100 gives FIRST_QUARTER, and 337.5 or more wraps back to NEW_MOON.
                MoonPhase after = MoonPhase.NEW_MOON;
                if (!(cyclePosition < 22.5)) {
                    if (cyclePosition < 67.5) {
                        after = MoonPhase.WAXING_CRESCENT;
                    } else if (cyclePosition < 112.5) {
                        after = MoonPhase.FIRST_QUARTER;
                    } else if (cyclePosition < 157.5) {
                        after = MoonPhase.WAXING_GIBBOUS;
                    } else if (cyclePosition < 202.5) {
                        after = MoonPhase.FULL_MOON;
                    } else if (cyclePosition < 247.5) {
                        after = MoonPhase.WANING_GIBBOUS;
                    } else if (cyclePosition < 292.5) {
                        after = MoonPhase.LAST_QUARTER;
                    } else if (cyclePosition < 337.5) {
                        after = MoonPhase.WANING_CRESCENT;
                    }
                }

                // Turns the enum name into words, e.g. WAXING_GIBBOUS becomes "waxing gibbous".
                moon.put("closest_phase", moon, after.name().replace("_", " ").toLowerCase());

                long minutesToSet = 0L;
                long minutesToRise;
                if (next_rise != null) {
                    // Whole minutes from now to the next rise, truncated by long division; a
                    // missing event counts as 0.
                    minutesToRise = (next_rise.toEpochSecond() - start.toEpochSecond()) / 60L;
                }
                else {
                    minutesToRise = 0L;
                }
                if (next_set != null) {
                    minutesToSet = (next_set.toEpochSecond() - start.toEpochSecond()) / 60L;
                }
                // True when the next rise comes before the next set; e.g. rise in 30 minutes and
                // set in 400 gives true, as does a missing rise with any later set.
                moon.put("isSet", moon, minutesToRise < minutesToSet);
                if (rise != null && set != null) {
                    // When the moon rises after it sets, moonlight minutes are 1440 minus the gap in
                    // minutes; e.g. rise 120 minutes after set gives 1320. When it sets after rising,
                    // they are the rise-to-set duration itself.
                    final long gapMinutes = (rise.toEpochSecond() - set.toEpochSecond()) / 60L;
                    moon.put("moonlight_min", moon, gapMinutes >= 0L ? 1440L - gapMinutes : -gapMinutes);
                }
                moon.put("min_to_rise", moon, minutesToRise);
                moon.put("min_to_set", moon, minutesToSet);
                // Positions without refraction are used for the orientation frame, so the tilt is
                // based on geometry alone.
                final ApparentPosition apparentMoon = CelestialMath.equator(CelestialBody.Moon, julianDayNumber, observer, RefractionMode.None);
                final ApparentPosition apparentSun = CelestialMath.equator(CelestialBody.Sun, julianDayNumber, observer, RefractionMode.None);
                final HorizontalCoordinates horizontalMoon = CelestialMath.horizon(julianDayNumber, observer, apparentMoon.rightAscension, apparentMoon.declination, PositionMode.None);
                final double sinLat = CelestialMath.sinDeg(observer.latitude);
                final double cosLat = CelestialMath.cosDeg(observer.latitude);
                final double sinLon = CelestialMath.sinDeg(observer.longitude);
                final double cosLon = CelestialMath.cosDeg(observer.longitude);
                // Sidereal time in hours is turned into a rotation angle in degrees at 15 degrees
                // per hour, with the sign flipped.
                final double siderealAngle = CelestialMath.siderealTime(julianDayNumber) * -15.0;
                final double cosSidereal1 = CelestialMath.cosDeg(siderealAngle);
                final double sinSidereal1 = CelestialMath.sinDeg(siderealAngle);
                final double cosSidereal2 = CelestialMath.cosDeg(siderealAngle);
                final double sinSidereal2 = CelestialMath.sinDeg(siderealAngle);
                final double cosSidereal3 = CelestialMath.cosDeg(siderealAngle);
                final double sinSidereal3 = CelestialMath.sinDeg(siderealAngle);
                // Equatorial-to-horizontal rotation, then turned so the moon lies on the reference axis
                final RotationMatrix rotation = new RotationMatrix(
                        sinSidereal2 * (-sinLat * sinLon) + cosSidereal2 * (-sinLat * cosLon),
                        sinSidereal3 * -cosLon + cosSidereal3 * sinLon,
                        sinSidereal1 * (cosLat * sinLon) + cosSidereal1 * (cosLat * cosLon),
                        cosSidereal2 * (-sinLat * sinLon) + -sinSidereal2 * (-sinLat * cosLon),
                        cosSidereal3 * -cosLon + -sinSidereal3 * sinLon,
                        cosSidereal1 * (cosLat * sinLon) + -sinSidereal1 * (cosLat * cosLon),
                        cosLat, 0.0, sinLat).pivot(2, horizontalMoon.azimuth).pivot(1, horizontalMoon.altitude);
                rotation.rotate(apparentMoon.vector);
                final Vector sunInFrame = rotation.rotate(apparentSun.vector);
                // In the moon-aligned frame, the sun's direction in the y-z plane gives the tilt
                // in degrees, negated.
                final double tilt = -(Math.atan2(sunInFrame.y, sunInFrame.z) * 57.29577951308232);
                // Shifts the tilt by a quarter turn whose sign depends on the half of the cycle;
                // e.g. tilt 10 at phase 200 gives 100, and at phase 100 gives -80.
                moon.put("tilt_angle", moon, SyncData.LocationData.round2((phaseAngle > 180.0) ? (tilt + 90.0) : (tilt - 90.0)));
                final double latitude = location.latitude;
                final double cycleFraction = phaseAngle / 360.0;
                final double colatitude = 90.0 - latitude;
                // Inside the cycle-fraction band between the two constants the angle is 19 minus
                // colatitude, otherwise 19 plus it; e.g. latitude 40 gives colatitude 50, so
                // fraction 0.7 gives -31 and fraction 0.2 gives 69.
                moon.put("observer_angle", moon, SyncData.LocationData.round2(!(cycleFraction > 0.966136806691289) && !(cycleFraction < 0.533863193308711) ? (19.0 - colatitude) : (19.0 + colatitude)));
                // Age in days is the cycle fraction times 29.530588, rounded to three decimals;
                // e.g. phase 180 gives 0.5 and age 14.765.
                moon.put("age", moon, Math.round(cycleFraction * 29.530588 * 1000.0) / 1000.0);

                // Exactly one of waxing and waning is true, split at 180 degrees with 180 itself
                // counted as waning.
                moon.put("waxing", moon, phaseAngle < 180.0);
                moon.put("waning", moon, phaseAngle >= 180.0);
                return moon;
            }
            default:
                // Total offset seconds divided by 3600 as a float; e.g. +05:30 is 19800 seconds,
                // giving 5.5.
                return request.times.now.getOffset().getTotalSeconds() / 3600f;
        }
    }
    
    @Override
    public void constrain(PointF point) {
        // Clamps x to the range -1 to 1 in place, e.g. 1.5 becomes 1, and leaves y as it is.
        if (point.x > 1.0f) {
            point.x = 1.0f;
        }
        if (point.x < -1.0f) {
            point.x = -1.0f;
        }
    }
    
    @Override
    public int getSpan() {
        // Every item gets a span of 1.
        final ArrayList selectedFaces = SubscribeFragment.selectedFaces;
        return 1;
    }
    
    @Override
    public void notifyListener(EventSource.Listener view, EventSource screen) {
        // Passes the event source straight to the listener, with nothing filtered or changed.
        view.onEvent(screen);
    }
    
    @Override
    public int iconFor(Enum e) {
        // Public visibility gets the outlined shield, and every other value, null included, gets
        // the filled shield.
        return (e == SaveDialogFragment.Visibility.Public) ? R.drawable.shield_outline : R.drawable.shield;
    }
    
    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        // Each new row view is an inflated ElementListItemBinding.
        return ElementListItemBinding.inflate(inflater);
    }
    
    @Override
    public boolean areEquivalent(Object a, Object b) {
        // Kind 2 compares search hits by name content; every other kind compares the ElementType2
        // references by identity, and any mismatched type makes the cast throw ClassCastException.
        switch (kind) {
            case 2:
                final SearchResults.SearchHit line = (SearchResults.SearchHit)a;
                final SearchResults.SearchHit line2 = (SearchResults.SearchHit)b;
                return line.name.contentEquals(line2.name);
            default:
                return (ElementType2)a == (ElementType2)b;
        }
    }
    
    @Override
    public boolean matches(Object query) {
        // Kind 25 accepts ElementType2 queries and every other kind accepts strings; null never
        // matches because instanceof is false for null.
        switch (kind) {
            case 25:
                return query instanceof ElementType2;
            default:
                return query instanceof String;
        }
    }
    
    @Override
    public Object itemAt(int index) {
        // Looks up the ComplicationType constant by ordinal; an index outside the constant count
        // throws ArrayIndexOutOfBoundsException.
        return ComplicationType.values()[index];
    }
}
