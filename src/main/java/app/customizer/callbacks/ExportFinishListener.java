/*
 * When the preset repository reports it has finished, this starts a sync of the fragment's preset
 * loader, set to run in the background without a schedule refresh. Any exception is printed and
 * swallowed, so the finish callback itself never throws.
 */
package app.customizer.callbacks;

import app.presets.PresetRepository;
import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ItemStore;
import com.mitazo.wristwear.pujieblack.ui.main.MainSync;

public final class ExportFinishListener implements PresetRepository.FinishListener {
    public final CustomizerFragment fragment;

    public ExportFinishListener(CustomizerFragment owner) {
        fragment = owner;
    }

    @Override
    public void onFinished() {
        CustomizerFragment c = this.fragment;
        c.getClass();
        try {
            ItemStore store = c.presetLoader;
            MainSync.SyncOptions options = new MainSync.SyncOptions();
            // Runs in the background and never asks for a schedule refresh.
            options.runInBackground = true;
            options.refreshSchedule = false;
            store.syncWith(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
