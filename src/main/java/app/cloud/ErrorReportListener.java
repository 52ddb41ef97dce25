/*
 * Name callback that, given a preset name, calls PresetHelper.renamePreset with the category's
 * library key, the context and that name, with true as the last argument.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.presets.PresetHelper;
import app.preset.PresetManager;

public final class ErrorReportListener implements PresetManager.NameCallback {
    public final Context context;
    public final ItemType category;

    public ErrorReportListener(Context context, ItemType category) {
        this.category = category;
        this.context = context;
    }

    @Override public final void onName(final String presetName) {
        PresetHelper.renamePreset(this.category.getLibraryKey(), this.context, presetName, true);
    }
}
