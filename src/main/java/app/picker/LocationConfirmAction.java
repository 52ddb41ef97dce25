package app.picker;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ads.SyncData;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.LocationPickerFragment;
import app.forecast.RefreshListener;
import app.ui.prefs.LocationFetcher;

/**
 * Result of the location picker opened from a settings page: the picked location is saved as the
 * manual phone location, fetched when weather may use it, then the page's rows are refreshed.
 */
public final class LocationConfirmAction implements BaseBottomSheetDialog.OnResultListener<LocationPickerFragment.LocationData> {
    public final Fragment page;
    public final Runnable update;
    public final RefreshListener refresh;
    public final int kind;

    public LocationConfirmAction(Fragment page, Runnable update, RefreshListener refresh, int kind) {
        this.page = page;
        this.update = update;
        this.refresh = refresh;
        this.kind = kind;
    }

    @Override
    public void onResult(LocationPickerFragment.LocationData data) {
        Context context = page.requireContext();
        data.saveToSyncData(context);
        if (SyncData.getInstance(context).isLocationAvailable()) {
            LocationFetcher.fetchLocation(context, update::run);
        }
        update.run();
        refresh.onRefresh();
    }
}
