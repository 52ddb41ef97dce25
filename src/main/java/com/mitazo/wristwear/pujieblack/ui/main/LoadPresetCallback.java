/*
 * Receives the outcome of loading a named preset. Every outcome dismisses the progress dialog, and
 * on success the preset text is read and the screen is asked to confirm switching to it.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.cloud.StateHolder;
import app.common.TypedCallback;
import app.dialog.ProgressDialogBuilder;

public final class LoadPresetCallback implements TypedCallback {
    public final MitazoCustomizer customizer;
    public final CustomizerFragment screen;
    public final ProgressDialogBuilder progress;
    public final String presetName;

    public LoadPresetCallback(ProgressDialogBuilder progress, CustomizerFragment screen, MitazoCustomizer customizer, String presetName) {
        this.progress = progress;
        this.screen = screen;
        this.customizer = customizer;
        this.presetName = presetName;
    }

    @Override
    public final void onCancelled() {
        progress.dismissDialog();
    }

    @Override
    public final void onError(Exception e) {
        progress.dismissDialog();
    }

    @Override
    public final void onSuccess(Object value) {
        final StateHolder holder = (StateHolder) value;
        final String presetData = holder.state.readText();
        // Dismissal comes after the read, so the dialog stays up while the text is being read.
        progress.dismissDialog();

        // Null text ends here with no prompt. A result with both name and data set takes the data
        // branch of PresetApplier.applyPreset.
        if (presetData != null) {
            final PresetApplier.PresetResult result = new PresetApplier.PresetResult();
            result.presetName = presetName;
            result.presetData = presetData;
            screen.confirmPresetSwitch(customizer, result);
        }
    }
}
