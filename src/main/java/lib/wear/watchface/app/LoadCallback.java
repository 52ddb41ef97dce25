package lib.wear.watchface.app;

import android.app.Activity;
import android.content.Context;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;

import com.mitazo.wristwear.pujieblack.ComplicationSelectionActivity;

/**
 * Shows each provider the system reports for the face's complications on the picker's places.
 */
public final class LoadCallback extends ProviderInfoRetriever.OnProviderInfoReceivedCallback {
    private final ComplicationSelectionActivity activity;
    private final Context context;

    public LoadCallback(ComplicationSelectionActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onProviderInfoReceived(int complicationId, ComplicationProviderInfo info) {
        ((Activity) context).runOnUiThread(() -> activity.selectionView.setProviderInfo(complicationId, info));
    }
}
