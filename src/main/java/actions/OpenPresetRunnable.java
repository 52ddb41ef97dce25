package actions;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier;

/**
 * Opens a shared preset code (an scv1 link or a pasted code) in the customizer: the code goes
 * through the same switch confirmation as a preset picked in the library.
 */
public final class OpenPresetRunnable implements Runnable {
    public final MitazoCustomizer customizer;
    public final String presetCode;
    public final boolean isWidget;

    public OpenPresetRunnable(MitazoCustomizer customizer, String presetCode, boolean isWidget) {
        this.customizer = customizer;
        this.presetCode = presetCode;
        this.isWidget = isWidget;
    }

    @Override
    public void run() {
        CustomizerFragment fragment = customizer.getCustomizerFragment();
        if (fragment == null) {
            fragment = customizer.openCustomizerFragment(null, true);
        }
        PresetApplier.PresetResult result = new PresetApplier.PresetResult();
        result.presetData = presetCode;
        result.isWidget = isWidget;
        fragment.confirmPresetSwitch(customizer, result);
    }
}
