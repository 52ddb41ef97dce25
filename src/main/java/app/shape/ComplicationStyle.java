package app.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The look of a layer: fill, stroke and shadow paints with stroke geometry, dash and shadow
 * offset/blur. Sizes are in document units; prepare turns them into pixels for one frame.
 */
public final class ComplicationStyle extends JsonConvertible {

    public enum StrokeCap { BUTT, ROUND, SQUARE }

    public enum StrokeJoin { MITER, ROUND, BEVEL }

    public enum FillType { WINDING, EVEN_ODD, INVERSE_WINDING, INVERSE_EVEN_ODD }

    /** NONE hides the shadow; the others index BlurTable.masks with ordinal - 1. */
    public enum ShadowBlur { NONE, NORMAL, SOLID, OUTER, INNER }

    public static final class StrokeCapTable {
        public static final Paint.Cap[] caps = {Paint.Cap.BUTT, Paint.Cap.ROUND, Paint.Cap.SQUARE};
    }

    public static final class StrokeJoinTable {
        public static final Paint.Join[] joins = {Paint.Join.MITER, Paint.Join.ROUND, Paint.Join.BEVEL};
    }

    public static final class BlurTable {
        public static final BlurMaskFilter.Blur[] masks = {BlurMaskFilter.Blur.NORMAL, BlurMaskFilter.Blur.SOLID, BlurMaskFilter.Blur.OUTER, BlurMaskFilter.Blur.INNER};
    }

    public BlendState fill = new BlendState();
    public BlendState stroke = new BlendState();
    public BlendState shadow = new BlendState();

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean antiAlias = true;

    public float strokeWidth = 2f;
    public StrokeCap strokeCap = StrokeCap.BUTT;
    public StrokeJoin strokeJoin = StrokeJoin.MITER;
    public FillType fillType = FillType.WINDING;
    public ShadowBlur shadowBlur = ShadowBlur.NONE;
    public float shadowDx = 0f, shadowDy = 0f, shadowRadius = 2f;
    public float[] strokeDashIntervals;
    public float strokeDashOffset = 0f;
    /** A colour drawn over every paint (SRC_ATOP), or 0 for none. */
    public int blendColor = 0;
    public boolean configured = false;
    /** Opacity of the whole layer, 0..1, applied on top of each paint's own alpha. */
    public float opacity = 1f;
    /** The layer measured its content with this style; cleared when the content is empty. */
    public boolean ready = false;
    /** Set by editors when a value changed; cleared when the paints are rebuilt. */
    public boolean dirty = true;

    public ComplicationStyle() {
        stroke.setMode(BlendState.FillMode.None);
        shadow.setColor(0xFF000000);
        shadow.setOpacity(0.5f);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    public boolean hasFill() {
        return fill.mode != BlendState.FillMode.None;
    }

    public boolean hasStroke() {
        return stroke.mode != BlendState.FillMode.None && strokeWidth > 0;
    }

    public boolean hasShadow() {
        return shadowBlur != ShadowBlur.NONE;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void notifyChanged() {
        dirty = true;
    }

    public void markDirty() {
        dirty = true;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        dirty = true;
    }

    public void setStrokeCap(StrokeCap cap) {
        strokeCap = cap;
        dirty = true;
    }

    public void setStrokeJoin(StrokeJoin join) {
        strokeJoin = join;
        dirty = true;
    }

    public void setShadowBlur(ShadowBlur blur) {
        shadowBlur = blur;
        dirty = true;
    }

    public void setDashOffset(float offset) {
        strokeDashOffset = offset;
        dirty = true;
    }

    /** Gives fill and stroke one colour. */
    public void setColor(int color) {
        fill.setColor(color);
        stroke.setColor(color);
    }

    public void setBlendMode(int color) {
        blendColor = color;
        dirty = true;
    }

    /** Guide layers: the fill and stroke take start as their colour, gradients run start to end. */
    public void setRange(int start, int end) {
        for (BlendState state : new BlendState[]{fill, stroke}) {
            state.setColor(start);
            BlendState.GradientStop[] stops = state.stops;
            if (stops.length > 0) {
                stops[0].color = start;
                stops[stops.length - 1].color = end;
            }
        }
        dirty = true;
    }

    /**
     * Sets the paints up for one frame: stroke width, dash and shadow sizes in pixels (scaled by
     * scale when the layer's options ask for it) and gradients across bounds, or across
     * strokedBounds for the stroke.
     */
    public void prepare(ViewTransform transform, RectF bounds, RectF strokedBounds, float scale, boolean scaleStroke, boolean scaleShadow) {
        PorterDuffColorFilter filter = blendColor != 0 ? new PorterDuffColorFilter(blendColor, PorterDuff.Mode.SRC_ATOP) : null;
        for (Paint paint : new Paint[]{fillPaint, strokePaint, shadowPaint}) {
            paint.setAntiAlias(antiAlias);
            paint.setColorFilter(filter);
        }
        fill.apply(fillPaint, bounds);
        stroke.apply(strokePaint, strokedBounds != null ? strokedBounds : bounds);
        shadow.apply(shadowPaint, bounds);

        float width = transform.fromFraction(strokeWidth) * (scaleStroke ? scale : 1f);
        strokePaint.setStrokeWidth(width);
        strokePaint.setStrokeCap(StrokeCapTable.caps[strokeCap.ordinal()]);
        strokePaint.setStrokeJoin(StrokeJoinTable.joins[strokeJoin.ordinal()]);
        if (strokeDashIntervals != null && strokeDashIntervals.length >= 2) {
            float[] intervals = new float[strokeDashIntervals.length];
            for (int i = 0; i < intervals.length; i++)
                intervals[i] = Math.max(transform.fromFraction(strokeDashIntervals[i]) * (scaleStroke ? scale : 1f), 0.01f);
            strokePaint.setPathEffect(new DashPathEffect(intervals, transform.fromFraction(strokeDashOffset)));
        } else {
            strokePaint.setPathEffect(null);
        }

        if (hasShadow()) {
            float radius = transform.fromFraction(shadowRadius) * (scaleShadow ? scale : 1f);
            shadowPaint.setMaskFilter(new BlurMaskFilter(Math.max(radius, 0.000001f), BlurTable.masks[shadowBlur.ordinal() - 1]));
        } else {
            shadowPaint.setMaskFilter(null);
        }
        dirty = false;
    }

    /** Multiplies the alpha of each paint by alpha / 255 (0..255). */
    public void setAlpha(int alpha) {
        for (Paint paint : new Paint[]{fillPaint, strokePaint, shadowPaint})
            paint.setAlpha(Math.round(paint.getAlpha() * alpha / 255f * opacity));
    }

    @Override
    public JSONObject toJson() {
        try {
            return toStyleJson();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject toStyleJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("FillShader", fill.toJson());
        json.put("StrokeShader", stroke.toJson());
        json.put("ShadowShader", shadow.toJson());
        json.put("HasFill", hasFill());
        json.put("HasStroke", stroke.mode != BlendState.FillMode.None);
        json.put("HasShadow", hasShadow());
        json.put("StrokeWidth", (double) strokeWidth);
        json.put("StrokeCap", strokeCap.name());
        json.put("StrokeJoin", strokeJoin.name());
        json.put("ShadowDx", (double) shadowDx);
        json.put("ShadowDy", (double) shadowDy);
        json.put("ShadowRadius", (double) shadowRadius);
        json.put("FillType", fillType.name());
        json.put("ShadowBlur", shadowBlur.name());
        if (strokeDashIntervals != null) {
            JSONArray intervals = new JSONArray();
            for (float interval : strokeDashIntervals)
                intervals.put((double) interval);
            json.put("StrokeDashIntervals", intervals);
        }
        json.put("StrokeDashOffset", (double) strokeDashOffset);
        return json;
    }

    /** The same as copy(), under the name the layer rows use. */
    @Override
    public ComplicationStyle clone() {
        return copy();
    }

    public ComplicationStyle copy() {
        ComplicationStyle copy = new ComplicationStyle();
        copy.fill = fill.copy();
        copy.stroke = stroke.copy();
        copy.shadow = shadow.copy();
        copy.antiAlias = antiAlias;
        copy.strokeWidth = strokeWidth;
        copy.strokeCap = strokeCap;
        copy.strokeJoin = strokeJoin;
        copy.fillType = fillType;
        copy.shadowBlur = shadowBlur;
        copy.shadowDx = shadowDx;
        copy.shadowDy = shadowDy;
        copy.shadowRadius = shadowRadius;
        copy.strokeDashIntervals = strokeDashIntervals != null ? strokeDashIntervals.clone() : null;
        copy.strokeDashOffset = strokeDashOffset;
        copy.blendColor = blendColor;
        copy.configured = configured;
        copy.opacity = opacity;
        return copy;
    }
}
