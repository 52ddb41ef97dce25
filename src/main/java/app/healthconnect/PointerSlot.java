package app.healthconnect;

import android.content.Context;

import app.ads.SyncData;
import app.forecast.RefreshListener;

/**
 * The end of one Health Connect read: the phone fitness data it filled is saved, then the owner
 * hears that it was updated.
 */
public final class PointerSlot {
    public final Context context;
    public final RefreshListener onUpdated;

    public PointerSlot(Context context, RefreshListener onUpdated) {
        this.context = context;
        this.onUpdated = onUpdated;
    }

    public void notifyUpdated() {
        SyncData.getInstance(context).saveToPrefs(context);
        onUpdated.onRefresh();
    }
}
