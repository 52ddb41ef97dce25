/*
 * Name callback that renames the preset stored for one element type to the name the library
 * reports, using the given context and the flag true.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import app.preset.PresetManager;
import app.presets.PresetHelper;
import app.shape.ElementType2;

public final class SaveNameCallback implements PresetManager.NameCallback {
    public final ElementType2 type;
    public final ScreenMetrics context;

    public SaveNameCallback(ElementType2 type, ScreenMetrics context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onName(String name) {
        PresetHelper.renamePreset(type, context, name, true);
    }
}
