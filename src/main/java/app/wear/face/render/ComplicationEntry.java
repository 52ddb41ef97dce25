package app.wear.face.render;

import android.support.wearable.complications.ComplicationData;

/**
 * The latest data of one complication slot, and whether the user enabled that slot.
 */
public final class ComplicationEntry {
    public final ComplicationData data;
    public final boolean enabled;

    public ComplicationEntry(ComplicationData data, boolean enabled) {
        this.data = data;
        this.enabled = enabled;
    }
}
