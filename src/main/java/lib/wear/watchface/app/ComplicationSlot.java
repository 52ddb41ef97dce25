package lib.wear.watchface.app;

import android.content.ComponentName;
import android.support.wearable.complications.ComplicationProviderInfo;

import lib.wear.watchface.engine.elements.shapes.ComplicationData2;

/**
 * One place the slot picker outlines: a circle (indicator or tap place) or the shape of a live-text
 * complication, the complication id it feeds, and the provider it shows now.
 */
public final class ComplicationSlot {
    public final float centerX;
    public final float centerY;
    public final float radius;
    public final ComponentName watchFace;
    public final int complicationId;
    public final int[] supportedTypes;
    public final SlotSelection selection;
    public final Enum type;
    public final ComplicationData2 shape;
    public ComplicationProviderInfo providerInfo;
    public boolean enabled;

    public ComplicationSlot(float centerX, float centerY, float radius, ComponentName watchFace, int complicationId,
            int[] supportedTypes, SlotSelection selection, Enum type) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.watchFace = watchFace;
        this.complicationId = complicationId;
        this.supportedTypes = supportedTypes;
        this.selection = selection;
        this.type = type;
        this.shape = null;
    }

    /** A live-text place: its shape gives the complication id. */
    public ComplicationSlot(LayoutElement element, ComponentName watchFace, int complicationId, int[] supportedTypes,
            SlotSelection selection, Enum type) {
        this.centerX = 0f;
        this.centerY = 0f;
        this.radius = 0f;
        this.watchFace = watchFace;
        this.complicationId = complicationId;
        this.supportedTypes = supportedTypes;
        this.selection = selection;
        this.type = type;
        this.shape = element.shape;
    }
}
