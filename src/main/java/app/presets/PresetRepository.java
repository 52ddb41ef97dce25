package app.presets;

import updates.DataUpdateManager;

/**
 * The customizer's data refresh under the name its reset uses (the same instance as
 * DataUpdateManager's).
 */
public final class PresetRepository {

    /** Told when a data refresh has finished. */
    public interface FinishListener {
        void onFinished();
    }

    public static final DataUpdateManager INSTANCE = DataUpdateManager.instance;

    private PresetRepository() {
    }
}
