package widget.settings;

import android.content.Context;

import app.shape.BlendState;
import app.shape.ShapeLayer;
import app.shape.WatchFaceDocument;
import app.ui.enums.ComplicationSlot;
import watchface.settings.WatchSetting;

/**
 * The background documents of the widget settings groups: a custom background the user designed
 * (stored as the document's JSON under its setting), or a face-filling fill in the group's colours.
 */
public final class BackgroundLoader {
    private BackgroundLoader() {
    }

    /** The custom background stored under the setting; the current one when none is stored. */
    public static WatchFaceDocument loadBackground(Context context, Object data, WatchSetting setting, WatchFaceDocument current) {
        WatchFaceDocument stored = WatchFaceDocument.fromJsonString(BaseSettings.getString(data, setting));
        return stored != null ? stored : current;
    }

    /**
     * The custom background stored under the setting, or else one rectangle over the face filled
     * in the given style: Flat in the back colour, Smooth from the top to the bottom colour,
     * SmoothRadial from the top colour in the middle to the bottom colour at the edge.
     */
    public static WatchFaceDocument loadFilledBackground(Object data, WatchSetting setting, ComplicationSlot style, String name,
                                                         int topColor, int bottomColor, int backColor, WatchFaceDocument current) {
        WatchFaceDocument stored = WatchFaceDocument.fromJsonString(BaseSettings.getString(data, setting));
        if (stored != null) {
            return stored;
        }
        WatchFaceDocument document = new WatchFaceDocument(name);
        document.watchPart = app.shape.ElementType2.Background;
        ShapeLayer rect = document.shapeCollection.addRect(-1.0F, -1.0F, 2.0F, 2.0F);
        document.shapeCollection.shapes.add(rect);
        BlendState fill = rect.style.fill;
        if (style == ComplicationSlot.Flat) {
            fill.setMode(BlendState.FillMode.Solid);
            fill.setColor(backColor);
        } else {
            fill.setGradient(new BlendState.GradientStop[]{new BlendState.GradientStop(0.0F, 1.0F, topColor),
                new BlendState.GradientStop(1.0F, 1.0F, bottomColor)},
                style == ComplicationSlot.Smooth ? BlendState.FillMode.LinearGradient : BlendState.FillMode.RadialGradient);
            fill.setGradientAngle(90.0F);
        }
        return document;
    }

    /** The same for a part's gradient style: Flat and SmoothRadial as the slot's, the others as the linear gradient. */
    public static WatchFaceDocument loadFilledBackground(Object data, WatchSetting setting, app.ui.enums.FillStyle style, String name,
                                                         int topColor, int bottomColor, int backColor, WatchFaceDocument current) {
        ComplicationSlot slot = style == app.ui.enums.FillStyle.Flat ? ComplicationSlot.Flat
                : style == app.ui.enums.FillStyle.SmoothRadial ? ComplicationSlot.SmoothRadial : ComplicationSlot.Smooth;
        return loadFilledBackground(data, setting, slot, name, topColor, bottomColor, backColor, current);
    }
}
