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

    public final int kind;

    public ValueResolver(int kind) {
        this.kind = kind;
    }

    /**
     * Despite the name this is (value - inMin) * inMax + outMax, a scale-and-offset; e.g. (5, 2,
     * 3, 1) gives 10.
     */
    public static double lerp(double value, double inMin, double inMax, double outMax) {
        final double result = (value - inMin) * inMax;
        return result + outMax;
    }
    
    public static String concat4(String arg0, String arg1) {
        final StringBuilder builder = new StringBuilder(arg0);
        builder.append(arg1);
        return builder.toString();
    }

    public static String concat(String prefix, StringBuilder builder) {
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    @Override
    public void onUpdate() {}

    /** A settings change is handled as a value update. */
    @Override
    public void onChanged() {
        onUpdate();
    }
    
    /**
     * Each kind selects one value for a script; unknown kinds fall through to the UTC offset in
     * hours.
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
                // Geocoding runs only when the location allows it and the platform has a geocoder;
                // otherwise the result is FALSE.
                if (location.hasLocation && Geocoder.isPresent()) {
                    final Geocoder geocoder = new Geocoder(context);
                    Address address = null;
                    try {
                        // Only the first match is used; a failed lookup is logged and also ends in
                        // FALSE.
                        final List<Address> fromLocation = geocoder.getFromLocation(location.latitude, location.longitude, 1);
                        if (fromLocation != null && fromLocation.size() > 0) {
                            address = fromLocation.get(0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (address != null) {
                        final NativeObject object = new NativeObject();
                        final String countryName = address.getCountryName();
                        // Every missing address part becomes an empty string, so scripts always
                        // see each key.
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
                        // getMaxAddressLineIndex is inclusive, hence <=; it is -1 when there are
                        // no lines, giving an empty string.
                        for (int line = 0; line <= address.getMaxAddressLineIndex(); line++) {
                            final String addressLine = address.getAddressLine(line);
                            if (addressLine != null) {
                                builder.append(addressLine);
                                // A null line is skipped, but the newline test uses the index, so
                                // a null last line can leave a trailing newline.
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
            default:
                // Offset in hours as a float, so half-hour zones give e.g. 5.5.
                return request.times.now.getOffset().getTotalSeconds() / 3600f;
        }
    }
    
    @Override
    public void constrain(PointF point) {
        // Clamps x to [-1, 1]; y is never changed.
        if (point.x > 1.0f) {
            point.x = 1.0f;
        }
        if (point.x < -1.0f) {
            point.x = -1.0f;
        }
    }
    
    @Override
    public int getSpan() {
        final ArrayList selectedFaces = SubscribeFragment.selectedFaces;
        return 1;
    }
    
    @Override
    public void notifyListener(EventSource.Listener view, EventSource screen) {
        view.onEvent(screen);
    }
    
    @Override
    public int iconFor(Enum e) {
        return (e == SaveDialogFragment.Visibility.Public) ? R.drawable.shield_outline : R.drawable.shield;
    }
    
    @Override
    public ViewBinding createView(LayoutInflater inflater) {
        return ElementListItemBinding.inflate(inflater);
    }
    
    @Override
    public boolean areEquivalent(Object a, Object b) {
        // Kind 2 compares search hits by text; every other kind compares by identity.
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
        // Kind 25 accepts ElementType2 queries; every other kind accepts strings.
        switch (kind) {
            case 25:
                return query instanceof ElementType2;
            default:
                return query instanceof String;
        }
    }
    
    @Override
    public Object itemAt(int index) {
        // Index must lie within ComplicationType.values(), or an ArrayIndexOutOfBoundsException is
        // thrown.
        return ComplicationType.values()[index];
    }
}
