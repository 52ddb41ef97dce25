package updates;

import android.content.Context;

import java.util.ArrayList;

import app.calendar.SyncManager;
import app.presets.PresetRepository;

/**
 * Refreshes the phone's data for the faces (calendar and battery, fitness) and tells the
 * registered screens once it is gathered, so their previews redraw with it.
 */
public final class DataUpdateManager {
    public static final DataUpdateManager instance = new DataUpdateManager();

    /** Told after each refresh; the customizer re-syncs its preview. */
    public final ArrayList<PresetRepository.FinishListener> listeners = new ArrayList<>();

    /**
     * Gathers the calendar and battery state (calendar or battery), the fitness history (fitness),
     * and sends the data container to the watch (send); the listeners run once the data is in.
     */
    public void refresh(Context context, boolean calendar, boolean battery, boolean fitness, boolean send) {
        if (calendar || battery || send) {
            SyncManager.sync(context, fitness ? null : this::notifyFinished, send);
        }
        if (fitness) {
            SyncManager.syncFit(context, this::notifyFinished);
        } else if (!calendar && !battery && !send) {
            notifyFinished();
        }
    }

    /** The same refresh, as the customizer's reset asks for it. */
    public void reset(Context context, boolean calendar, boolean battery, boolean fitness, boolean send) {
        refresh(context, calendar, battery, fitness, send);
    }

    private void notifyFinished() {
        for (PresetRepository.FinishListener listener : new ArrayList<>(listeners)) {
            listener.onFinished();
        }
    }
}
