package app.easing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.SyncData;
import app.maps.MapHostView;
import app.maps.delegate.MapDelegate;

/** Panning the picker's map to a place makes it the picked location; saving it makes it the phone's manual location. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerMapTest {

    @Test
    public void pannedMapPositionIsSavedAsManualLocation() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LocationPickerFragment picker = new LocationPickerFragment();
        picker.show(activity.getSupportFragmentManager(), "location");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        MapHostView mapView = (MapHostView) ((android.view.ViewGroup) picker.binding.extra).getChildAt(0);
        MapDelegate map = mapView.lifecycle.delegate.content.map;
        map.moveCamera(new CameraPosition(new LatLng(48.2, 16.4), 10.0F));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(picker.locationData);
        assertEquals(48.2, picker.locationData.latLng.latitude, 1e-9);
        picker.locationData.saveToPrefs(activity);
        SyncData data = SyncData.getInstance(activity);
        assertTrue(data.phoneSettings.locationManual);
        assertEquals(16.4f, data.phoneLocation.longitude, 1e-4f);
    }
}
