// ValueResolver's library-internal members, moved here verbatim (kept inside comments): the Crashlytics report JSON reader f() and the Play Integrity App Check token continuation then(), with their imports and the implements entries SuccessContinuation, CrashlyticsReportJsonTransform.a_2. Also resolve() cases 10, 11, 13, 14, 18-21 (kinds no caller constructs) and getItems(Context) (overrides nothing, no caller).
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
    // resolve(DataItem.ComplicationRequest) cases no caller constructs a ValueResolver for (kinds 10, 11, 13, 14, 18-21: sun, moon, display, cadence, weather summary, calendar), and getItems(Context), which no implemented interface declares and nothing calls:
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
            case 20: {
                final SyncData.LocationData location = request.syncData.phoneLocation;
                final ClockModel.Times times = request.times;
                final ZonedDateTime start = times.now;
                final ZonedDateTime end = times.dayStart;
                final TimeFormat format = request.settings.timeOptions.format;
                final Locale locale = request.locale;
                final NativeObject moon = new NativeObject();
                final JulianDate julianDayNumber = JulianDate.fromDateTime(start);
                final ObserverPosition observer = new ObserverPosition(location.latitude, location.longitude, location.altitude);
                // The next_ values search from now, the plain ones from the start of the day; both
                // may be null when no event is found.
                final ChronoZonedDateTime next_rise = ColorParser.putEvent(moon, "next_rise", observer, CelestialBody.Moon, EventType.Rise, start, format, locale);
                final ChronoZonedDateTime next_set = ColorParser.putEvent(moon, "next_set", observer, CelestialBody.Moon, EventType.Set, start, format, locale);
                final ChronoZonedDateTime rise = ColorParser.putEvent(moon, "rise", observer, CelestialBody.Moon, EventType.Rise, end, format, locale);
                final ChronoZonedDateTime set = ColorParser.putEvent(moon, "set", observer, CelestialBody.Moon, EventType.Set, end, format, locale);
                moon.put("culmination", moon, ColorParser.formatTime(CelestialMath.searchHourAngle(CelestialBody.Moon, observer, 0.0, JulianDate.fromDateTime(end)).time.toDateTime(), false, format, locale));
                moon.put("lowest", moon, ColorParser.formatTime(CelestialMath.searchHourAngle(CelestialBody.Moon, observer, 12.0, JulianDate.fromDateTime(end)).time.toDateTime(), false, format, locale));
                MoonQuarter newMoon = CelestialMath.searchMoonQuarter(julianDayNumber);
                int quarterIndex = 0;
                JulianDate date = null;
                String s = null;
                // Records four quarters in order, starting from whichever quarter comes first
                // after now.
                while (quarterIndex < 4) {
                    switch (newMoon.quarter) {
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
                    // Quarters are about 7.4 days apart, so searching 6 days on finds the
                    // following one rather than the same one.
                    newMoon = CelestialMath.searchMoonQuarter(date.addDays(6.0));
                    // A skipped or repeated quarter would put the wrong date under a key, so the
                    // order is checked and an error thrown.
                    if (newMoon.quarter != expected) {
                        throw new com.mitazo.wristwear.pujiewatchlib.data.astronomy.InternalError("Expected to find next quarter " + expected + ", but found " + newMoon.quarter);
                    }
                    ++quarterIndex;
                }
                final ApparentPosition apparent = CelestialMath.equator(CelestialBody.Moon, julianDayNumber, observer, RefractionMode.Corrected);
                final HorizontalCoordinates horizontal = CelestialMath.horizon(julianDayNumber, observer, apparent.rightAscension, apparent.declination, PositionMode.Normal);
                moon.put("altitude", moon, SyncData.LocationData.round2(horizontal.altitude));
                moon.put("azimuth", moon, SyncData.LocationData.round2(horizontal.azimuth));
                // The distance is scaled by kilometres per astronomical unit, giving kilometres.
                moon.put("distance", moon, new MoonPosition(julianDayNumber).spherical().getDist() * 1.4959787069098932E8);
                final Vector earth = CelestialMath.positionAt(CelestialMath.orbitOf(CelestialBody.Earth), julianDayNumber);
                final Vector geoMoon = CelestialMath.geoMoon(julianDayNumber);
                final Vector helioMoon = earth.add(geoMoon);
                CelestialMath.checkSameTime(geoMoon.time, helioMoon.time);

                // Cosine of the angle between the geocentric and heliocentric moon vectors; values
                // outside [-1, 1] from rounding are clamped before acos.
                final double dot = geoMoon.x * helioMoon.x + geoMoon.y * helioMoon.y + geoMoon.z * helioMoon.z;
                final double cosAngle = dot / (helioMoon.length() * geoMoon.length());
                final double elongation;
                if (cosAngle <= -1.0) {
                    elongation = 180.0;
                } else if (cosAngle >= 1.0) {
                    elongation = 0.0;
                } else {
                    elongation = Math.acos(cosAngle) * 57.29577951308232;
                }
                Math.abs(0.017453292519943295 * elongation);
                Math.log10(geoMoon.length() / 0.002573570052980638 * helioMoon.length());
                // Lit fraction is (cos(elongation) + 1) / 2; e.g. 0 degrees gives 1.0 and 180
                // gives 0.0.
                moon.put("fraction", moon, SyncData.LocationData.round2((CelestialMath.cosDeg(elongation) + 1.0) / 2.0));

                final double phaseAngle = CelestialMath.moonPhase(julianDayNumber);
                moon.put("phase", moon, SyncData.LocationData.round2(phaseAngle));

                // Java's % keeps the sign, so a negative angle is moved into [0, 360).
                double cyclePosition = phaseAngle % 360.0;
                if (cyclePosition < 0.0) {
                    cyclePosition += 360.0;
                }
                MoonPhase after = MoonPhase.NEW_MOON;
                // Eight 45-degree bins centred on the named phases; under 22.5 and from 337.5 up
                // both mean new moon.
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

                moon.put("closest_phase", moon, after.name().replace("_", " ").toLowerCase());

                // A missing next event counts as 0 minutes, which decides isSet in that case.
                long minutesToSet = 0L;
                long minutesToRise;
                if (next_rise != null) {
                    minutesToRise = (next_rise.toEpochSecond() - start.toEpochSecond()) / 60L;
                }
                else {
                    minutesToRise = 0L;
                }
                if (next_set != null) {
                    minutesToSet = (next_set.toEpochSecond() - start.toEpochSecond()) / 60L;
                }
                moon.put("isSet", moon, minutesToRise < minutesToSet);
                if (rise != null && set != null) {
                    // Moonlight minutes are 1440 minus the rise-to-set gap in minutes; e.g. rise
                    // 120 minutes after set gives 1320.
                    moon.put("moonlight_min", moon, 1440L - (rise.toEpochSecond() - set.toEpochSecond()) / 60L);
                }
                moon.put("min_to_rise", moon, minutesToRise);
                moon.put("min_to_set", moon, minutesToSet);
                final ApparentPosition apparentMoon = CelestialMath.equator(CelestialBody.Moon, julianDayNumber, observer, RefractionMode.None);
                final ApparentPosition apparentSun = CelestialMath.equator(CelestialBody.Sun, julianDayNumber, observer, RefractionMode.None);
                final HorizontalCoordinates horizontalMoon = CelestialMath.horizon(julianDayNumber, observer, apparentMoon.rightAscension, apparentMoon.declination, PositionMode.None);
                final double sinLat = CelestialMath.sinDeg(observer.latitude);
                final double cosLat = CelestialMath.cosDeg(observer.latitude);
                final double sinLon = CelestialMath.sinDeg(observer.longitude);
                final double cosLon = CelestialMath.cosDeg(observer.longitude);
                // Sidereal time in hours times -15 is a rotation angle in degrees.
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
                // Tilt comes from where the sun lands in the frame centred on the moon, converted
                // to degrees.
                final double tilt = -(Math.atan2(sunInFrame.y, sunInFrame.z) * 57.29577951308232);
                // The 90-degree offset flips sign between waxing (phase up to 180) and waning.
                moon.put("tilt_angle", moon, SyncData.LocationData.round2((phaseAngle > 180.0) ? (tilt + 90.0) : (tilt - 90.0)));
                final double latitude = location.latitude;
                final double cycleFraction = phaseAngle / 360.0;
                final double colatitude = 90.0 - latitude;
                // Inside the cycle-fraction band the colatitude is subtracted from 19, outside it
                // is added.
                moon.put("observer_angle", moon, SyncData.LocationData.round2(!(cycleFraction > 0.966136806691289) && !(cycleFraction < 0.533863193308711) ? (19.0 - colatitude) : (19.0 + colatitude)));
                // Age in days is the cycle fraction times the synodic month, rounded to three
                // decimals.
                moon.put("age", moon, Math.round(cycleFraction * 29.530588 * 1000.0) / 1000.0);

                moon.put("waxing", moon, phaseAngle < 180.0);
                moon.put("waning", moon, phaseAngle >= 180.0);
                return moon;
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
