package app.dispatch;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.SyncData;
import app.easing.ui.LocationPickerFragment;
import app.forecast.RefreshListener;
import app.location.LocationSelectAction;
import app.ui.items.VoidSetting;
import app.ui.prefs.LocationFetcher;

import com.google.android.gms.maps.model.LatLng;

/**
 * The weather page's "location method" row: the location picker, opened on the manual location
 * when one is set. A picked place becomes the manual location, "automatic" turns it off; either way
 * the location is fetched when available, then the page's rows are refreshed.
 */
public final class TaskCallback implements VoidSetting.Binder2 {
    public final int kind;
    public final Fragment page;
    public final Runnable update;

    public TaskCallback(int kind, Fragment page, Runnable update) {
        this.kind = kind;
        this.page = page;
        this.update = update;
    }

    @Override
    public void bind(View view, RefreshListener refresh) {
        Context context = page.requireContext();
        SyncData data = SyncData.getInstance(context);
        LocationPickerFragment picker = new LocationPickerFragment();
        if (data.phoneSettings.locationManual) {
            picker.location = new LatLng(data.phoneLocation.latitude, data.phoneLocation.longitude);
        }
        picker.resultListener = result -> {
            ((LocationPickerFragment.LocationData) result).saveToSyncData(context);
            if (data.isLocationAvailable()) {
                LocationFetcher.fetchLocation(context, update::run);
            }
            update.run();
            refresh.onRefresh();
        };
        picker.locationListener = new LocationSelectAction(page, update, refresh, kind);
        picker.show(page.getChildFragmentManager(), "");
    }
}
