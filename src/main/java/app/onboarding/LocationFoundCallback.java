package app.onboarding;

import androidx.fragment.app.Fragment;

import app.forecast.RefreshListener;
import app.location.LocationSelectAction;

/** The onboarding page's "automatic location" choice: same work as {@link LocationSelectAction}. */
public final class LocationFoundCallback extends LocationSelectAction {
    public LocationFoundCallback(Fragment page, Runnable update, RefreshListener refresh, int kind) {
        super(page, update, refresh, kind);
    }
}
