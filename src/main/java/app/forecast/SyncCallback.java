package app.forecast;

import android.content.Context;
import android.util.Log;

/** Told when a sync to the watch has been handed to the data layer; logs it under its kind. */
public final class SyncCallback implements PrefsUtil.SyncCallback {
    public final Context context;
    public final int kind;

    public SyncCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void invoke() {
        Log.d("SyncCallback", "sync " + kind + " sent");
    }
}
