package app.shape;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paint of one part of a layer style (fill, stroke or shadow): nothing, a solid colour, or a
 * linear, radial or sweep gradient through colour stops, turned by gradientAngle.
 */
public final class BlendState {

    /** Ordinals are read by the style editors: None, Solid, then the three gradients. */
    public enum FillMode {
        None, Solid, LinearGradient, RadialGradient, SweepGradient;

        /** The mode's name as the settings rows show it: "Linear gradient" for LinearGradient. */
        public String getDisplayName() {
            String spaced = name().replaceAll("(?<=[a-z])(?=[A-Z])", " ");
            return spaced.charAt(0) + spaced.substring(1).toLowerCase();
        }
    }

    /** One gradient stop: position 0..1 along the gradient, opacity 0..1 and an RGB colour. */
    public static class GradientStop {
        public float position;
        public float opacity;
        public int color;

        public GradientStop(float position, float opacity, int color) {
            this.position = position;
            this.opacity = opacity;
            this.color = color;
        }
    }

    public FillMode mode = FillMode.Solid;
    public int color = Color.WHITE;
    public float opacity = 1f;
    public GradientStop[] stops = {new GradientStop(0f, 1f, Color.WHITE), new GradientStop(1f, 1f, Color.BLACK)};
    public int selectedStop = 0;
    public float gradientAngle = 0f;
    /** Size factor of the gradient; a change drops the cached shader. */
    public float scale = 1f;
    public boolean dirty = true;
    /** The gradient built for cachedBounds; null when it must be built again. */
    public Shader cachedPaint;
    public final RectF cachedBounds = new RectF();
    /** The shader last set on a paint, or null for solid colours. */
    public Shader shader;

    public void setMode(FillMode mode) {
        this.mode = mode;
        changed();
    }

    /** setMode under the name the element templates use. */
    public void setFillMode(FillMode mode) {
        setMode(mode);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        changed();
    }

    public void setStops(GradientStop[] stops) {
        this.stops = stops;
        changed();
    }

    public void selectStop(int index) {
        selectedStop = index;
    }

    public void setGradient(GradientStop[] stops, FillMode mode) {
        this.stops = stops;
        this.mode = mode;
        changed();
    }

    public void setGradientAngle(float angle) {
        gradientAngle = angle;
        changed();
    }

    public boolean isGradient() {
        return mode.ordinal() >= FillMode.LinearGradient.ordinal();
    }

    /** A drawable of this paint: the solid colour, or the stops as a linear, radial or sweep gradient. */
    public GradientDrawable createDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        if (!isGradient()) {
            drawable.setColor(solidColor());
            return drawable;
        }
        drawable.setGradientType(mode == FillMode.LinearGradient ? GradientDrawable.LINEAR_GRADIENT
                : mode == FillMode.RadialGradient ? GradientDrawable.RADIAL_GRADIENT : GradientDrawable.SWEEP_GRADIENT);
        drawable.setColors(gradientColors(), gradientPositions());
        return drawable;
    }

    /** The solid colour with the opacity as its alpha. */
    public int solidColor() {
        return withOpacity(color, opacity);
    }

    public int[] gradientColors() {
        int[] colors = new int[stops.length];
        for (int i = 0; i < stops.length; i++)
            colors[i] = withOpacity(stops[i].color, stops[i].opacity * opacity);
        return colors;
    }

    public float[] gradientPositions() {
        float[] positions = new float[stops.length];
        for (int i = 0; i < stops.length; i++)
            positions[i] = stops[i].position;
        return positions;
    }

    /**
     * Replaces colour from with to in the solid colour and in every stop, keeping each alpha.
     * Returns whether anything matched.
     */
    public boolean hitsPoint(int from, int to) {
        boolean hit = false;
        if ((color & 0xFFFFFF) == (from & 0xFFFFFF)) {
            color = (color & 0xFF000000) | (to & 0xFFFFFF);
            hit = true;
        }
        for (GradientStop stop : stops) {
            if ((stop.color & 0xFFFFFF) == (from & 0xFFFFFF)) {
                stop.color = (stop.color & 0xFF000000) | (to & 0xFFFFFF);
                hit = true;
            }
        }
        if (hit)
            changed();
        return hit;
    }

    /** Sets the colour or gradient on paint for content in bounds (view coordinates). */
    public void apply(Paint paint, RectF bounds) {
        if (!isGradient()) {
            shader = null;
            paint.setShader(null);
            paint.setColor(solidColor());
            return;
        }
        if (cachedPaint == null || dirty || !cachedBounds.equals(bounds)) {
            cachedPaint = buildShader(bounds);
            cachedBounds.set(bounds);
            dirty = false;
        }
        shader = cachedPaint;
        paint.setColor(Color.BLACK);
        paint.setShader(shader);
    }

    private Shader buildShader(RectF bounds) {
        float cx = bounds.centerX(), cy = bounds.centerY();
        float radius = Math.max(Math.max(bounds.width(), bounds.height()) / 2f * scale, 0.0001f);
        int[] colors = gradientColors();
        float[] positions = gradientPositions();
        Shader built;
        switch (mode) {
            case RadialGradient:
                built = new RadialGradient(cx, cy, radius, colors, positions, Shader.TileMode.CLAMP);
                break;
            case SweepGradient:
                built = new SweepGradient(cx, cy, colors, positions);
                break;
            default:
                built = new LinearGradient(cx - radius, cy, cx + radius, cy, colors, positions, Shader.TileMode.CLAMP);
                break;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(gradientAngle, cx, cy);
        built.setLocalMatrix(matrix);
        return built;
    }

    private void changed() {
        dirty = true;
        cachedPaint = null;
    }

    public static int withOpacity(int color, float opacity) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, opacity)) * 255);
        return (color & 0xFFFFFF) | (alpha << 24);
    }

    public BlendState copy() {
        BlendState copy = new BlendState();
        copy.mode = mode;
        copy.color = color;
        copy.opacity = opacity;
        copy.stops = new GradientStop[stops.length];
        for (int i = 0; i < stops.length; i++)
            copy.stops[i] = new GradientStop(stops[i].position, stops[i].opacity, stops[i].color);
        copy.gradientAngle = gradientAngle;
        copy.scale = scale;
        return copy;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Mode", mode.name());
        json.put("Color", color);
        json.put("Opacity", (double) opacity);
        json.put("Angle", (double) gradientAngle);
        JSONArray array = new JSONArray();
        for (GradientStop stop : stops) {
            JSONObject item = new JSONObject();
            item.put("Position", (double) stop.position);
            item.put("Opacity", (double) stop.opacity);
            item.put("Color", stop.color);
            array.put(item);
        }
        json.put("Stops", array);
        return json;
    }

    public static BlendState fromJson(JSONObject json) throws JSONException {
        BlendState state = new BlendState();
        state.mode = FillMode.valueOf(json.optString("Mode", FillMode.Solid.name()));
        state.color = json.optInt("Color", Color.WHITE);
        state.opacity = (float) json.optDouble("Opacity", 1);
        state.gradientAngle = (float) json.optDouble("Angle", 0);
        JSONArray array = json.optJSONArray("Stops");
        if (array != null && array.length() > 0) {
            state.stops = new GradientStop[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                state.stops[i] = new GradientStop((float) item.getDouble("Position"), (float) item.optDouble("Opacity", 1), item.getInt("Color"));
            }
        }
        return state;
    }
}
