package app.scripting;

import static app.scripting.SyncedTagsTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.NativeObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ads.SyncData;

/** The location's object tags: the address through the Geocoder, the sun and the moon computed from the synced location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SunMoonAddressTagsTest.PhoneGeocoder.class)
public class SunMoonAddressTagsTest {
    /** The platform geocoder: Oslo's address for the coordinates asked about. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        static double askedLatitude;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedLatitude = latitude;
            Address address = new Address(Locale.UK);
            address.setLocality("Oslo");
            address.setCountryCode("NO");
            address.setAddressLine(0, "Karl Johans gate 1");
            return Collections.singletonList(address);
        }
    }

    private SyncData data;

    @Before
    public void osloLocation() {
        SyncData.instance = null;
        data = SyncData.getInstance(RuntimeEnvironment.getApplication());
        data.phoneLocation.hasLocation = true;
        data.phoneLocation.latitude = 59.91f;
        data.phoneLocation.longitude = 10.75f;
    }

    @Test
    public void addressTagAsksTheGeocoderAboutTheSyncedLocation() {
        Context context = RuntimeEnvironment.getApplication();
        NativeObject address = (NativeObject) item("[addr_obj]").computeValue(new DataItem.ComplicationRequest(context, ZonedDateTime.now()));

        assertEquals(59.91, PhoneGeocoder.askedLatitude, 0.001);
        assertEquals("Oslo", address.get("locality"));
        assertEquals("NO", address.get("country_code"));
        assertEquals("Karl Johans gate 1", address.get("address"));
        assertEquals("", address.get("postal_code"));
    }

    /** 25 January 2024, 18:00 UTC: the full moon (17:54 UTC); it rose over Oslo in the afternoon. */
    @Test
    public void moonTagComputesTheMoonOverTheSyncedLocation() {
        Context context = RuntimeEnvironment.getApplication();
        ZonedDateTime fullMoon = ZonedDateTime.of(2024, 1, 25, 18, 0, 0, 0, ZoneOffset.UTC);
        NativeObject moon = (NativeObject) item("[moon_obj]").computeValue(new DataItem.ComplicationRequest(context, fullMoon));

        assertEquals("full moon", moon.get("closest_phase"));
        assertEquals(1.0, (Double) moon.get("fraction"), 0.01);
        assertEquals(180.0, (Double) moon.get("phase"), 2.0);
        NativeObject rise = (NativeObject) moon.get("rise");
        assertEquals(25, rise.get("day"));
        assertTrue((Integer) rise.get("hour24") >= 13 && (Integer) rise.get("hour24") <= 16);
        assertTrue((Double) moon.get("distance") > 356_000 && (Double) moon.get("distance") < 407_000);
    }

    /** 11 January 2024, the new moon: over Oslo the moon rises in the morning and sets the same afternoon. */
    @Test
    public void moonlightOfADayTheMoonRisesBeforeItSetsLastsFromRiseToSet() {
        Context context = RuntimeEnvironment.getApplication();
        ZonedDateTime newMoon = ZonedDateTime.of(2024, 1, 11, 12, 0, 0, 0, ZoneOffset.UTC);
        NativeObject moon = (NativeObject) item("[moon_obj]").computeValue(new DataItem.ComplicationRequest(context, newMoon));

        int rise = minuteOfDay((NativeObject) moon.get("rise"));
        int set = minuteOfDay((NativeObject) moon.get("set"));
        assertTrue(rise < set);
        assertEquals(set - rise, ((Number) moon.get("moonlight_min")).doubleValue(), 1.0);
    }

    /** Minutes after midnight of a time object the tags hold. */
    private static int minuteOfDay(NativeObject time) {
        return (Integer) time.get("hour24") * 60 + (Integer) time.get("minutes");
    }

    /**
     * Midsummer 2024 in Oslo: sunrise 03:53, solar noon 13:19 (the sun 53.6 degrees high),
     * sunset 22:44, 18 h 51 min of daylight (local summer time).
     */
    @Test
    public void sunTagGivesSunriseAndSunsetOverTheSyncedLocation() {
        Context context = RuntimeEnvironment.getApplication();
        ZonedDateTime solarNoon = ZonedDateTime.of(2024, 6, 21, 13, 19, 0, 0, ZoneId.of("Europe/Oslo"));
        NativeObject sun = (NativeObject) item("[sun_obj]").computeValue(new DataItem.ComplicationRequest(context, solarNoon));

        NativeObject sunrise = (NativeObject) sun.get("rise");
        NativeObject sunset = (NativeObject) sun.get("set");
        assertEquals(21, sunrise.get("day"));
        assertEquals(3 * 60 + 53, minuteOfDay(sunrise), 3);
        assertEquals(21, sunset.get("day"));
        assertEquals(22 * 60 + 44, minuteOfDay(sunset), 3);
        assertEquals(13 * 60 + 19, minuteOfDay((NativeObject) sun.get("culmination")), 3);
        assertEquals(18 * 60 + 51, ((Number) sun.get("daylight_min")).intValue(), 5);
        assertEquals(53.6, (Double) sun.get("altitude"), 0.5);
        assertEquals(false, sun.get("isSet"));
        assertEquals(22 * 60 + 44 - (13 * 60 + 19), ((Number) sun.get("min_to_set")).intValue(), 3);
        assertEquals(22, ((NativeObject) sun.get("next_rise")).get("day"));
    }
}
