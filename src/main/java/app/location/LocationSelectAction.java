package app.location;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ads.SyncData;
import app.easing.ui.LocationPickerFragment;
import app.forecast.RefreshListener;
import app.ui.prefs.LocationFetcher;

/**
 * The picker's "automatic" choice: the manual phone location is turned off and saved, the
 * location is fetched when permitted, then the page's rows are refreshed.
 */
public class LocationSelectAction implements LocationPickerFragment.LocationListener {
    public final Fragment page;
    public final Runnable update;
    public final RefreshListener refresh;
    public final int kind;

    public LocationSelectAction(Fragment page, Runnable update, RefreshListener refresh, int kind) {
        this.page = page;
        this.update = update;
        this.refresh = refresh;
        this.kind = kind;
    }

    @Override
    public void onLocationChanged() {
        Context context = page.requireContext();
        SyncData data = SyncData.getInstance(context);
        data.phoneSettings.locationManual = false;
        data.saveToPrefs(context);
        if (data.isLocationAvailable()) {
            LocationFetcher.fetchLocation(context, update::run);
        }
        update.run();
        refresh.onRefresh();
    }
}
