package app.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.graphics.ScreenMetrics;
import app.graphics.ViewportMapper;

/**
 * What the face drawer reads of a placed element (ElementSelection is one): its layer, its tick
 * positions, the highlight of the designer, and its twin in the other display state.
 */
public class ComplicationSlot {

    /** How a progress ring's ends are drawn. */
    public enum RingStyle {
        Round,
        RoundCorrected,
        Flat
    }

    /** The element's drawn layer and the shape it is cut to. */
    public static final class SlotLayer {
        public VectorLayer layer;
        public ShapeLayer shape;

        public ShapeLayer getShape() {
            return shape;
        }
    }

    public String key;
    public boolean highlighted;
    public ComplicationSlot counterpart;
    public final TickConfig tickConfig = new TickConfig();
    /** The labels of a tick layer (ticks is the same object). */
    public final TickSettings tickSettings = new TickSettings();
    public final TickSettings ticks = tickSettings;
    public SlotLayer slotLayer;
    /** The complication id the slot shows (its tap goes to that complication). */
    public int index = -1;
    /** Reused by the drawer to outline the slot. */
    public final Path scratchPath = new Path();

    public SlotLayer getSlotLayer() {
        return slotLayer;
    }

    /**
     * The transform from the slot's own shape to the face (a placed element overrides it with its
     * offset, scale and rotation); a plain slot maps one to one.
     */
    public Matrix computeMatrix(Context context, ViewportMapper mapper, ScreenMetrics metrics, float fade, boolean dimmed) {
        return new Matrix();
    }

    /** Links the element to its twin of the other display state. */
    public void setCounterpart(ComplicationSlot counterpart) {
        this.counterpart = counterpart;
    }

    /** Outlines the element's bounds, moved by the given offset; dimmed when the host is off. */
    public void drawSlot(Context context, Canvas canvas, ViewportMapper mapper, float offsetX, float offsetY, boolean dimmed) {
        if (slotLayer == null || slotLayer.layer == null) {
            return;
        }
        RectF bounds = new RectF(slotLayer.layer.getBounds());
        bounds.offset(offsetX, offsetY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setColor(dimmed ? 0x80FFFFFF : 0xFFFFFFFF);
        canvas.drawRect(bounds, paint);
    }

    /** The tick positions and style, as the CustomTicks setting stores them. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("type", tickConfig.markType.name());
        json.put("length", tickConfig.length);
        json.put("width", tickConfig.width);
        json.put("color", tickConfig.color);
        json.put("scale", (double) tickConfig.scale);
        json.put("numberType", tickConfig.numberType);
        JSONArray marks = new JSONArray();
        for (int mark : tickConfig.marks) {
            marks.put(mark);
        }
        json.put("marks", marks);
        return json;
    }
}
