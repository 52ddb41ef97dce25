package app.shape;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * A timing curve for animations: maps progress 0..1 to eased progress. Step, Back and Elastic
 * read their parameters from params; Custom is a cubic bezier through (params[0], params[1]) and
 * (params[2], params[3]).
 */
public final class EasingCurve {

    public enum EaseType { EaseIn, EaseOut, EaseInOut }

    /** The families the editor offers; its switches read the ordinals. */
    public enum SettingsMode {
        Linear, Step, Quad, Cubic, Quart, Quint, Back, Circ, Expo, Sine, Elastic, Bounce, Custom;

        public String getTitle() {
            return name();
        }

        public boolean hasParameters() {
            return this == Step || this == Back || this == Elastic || this == Custom;
        }
    }

    /**
     * Linear, Step and Smoothstep, then In, Out and InOut of each family in SettingsMode order
     * (ordinals 3 to 32), then Custom (33).
     */
    public enum EasingFunction {
        Linear, Step, Smoothstep,
        EaseInQuad, EaseOutQuad, EaseInOutQuad,
        EaseInCubic, EaseOutCubic, EaseInOutCubic,
        EaseInQuart, EaseOutQuart, EaseInOutQuart,
        EaseInQuint, EaseOutQuint, EaseInOutQuint,
        EaseInBack, EaseOutBack, EaseInOutBack,
        EaseInCirc, EaseOutCirc, EaseInOutCirc,
        EaseInExpo, EaseOutExpo, EaseInOutExpo,
        EaseInSine, EaseOutSine, EaseInOutSine,
        EaseInElastic, EaseOutElastic, EaseInOutElastic,
        EaseInBounce, EaseOutBounce, EaseInOutBounce,
        Custom;

        public SettingsMode toSettingsMode() {
            int ordinal = ordinal();
            if (this == Linear || this == Smoothstep)
                return SettingsMode.Linear;
            if (this == Step)
                return SettingsMode.Step;
            if (this == Custom)
                return SettingsMode.Custom;
            return SettingsMode.values()[(ordinal - 3) / 3 + 2];
        }

        public EaseType easeType() {
            if (ordinal() < 3 || this == Custom)
                return EaseType.EaseOut;
            return EaseType.values()[(ordinal() - 3) % 3];
        }
    }

    public static final EasingCurve DEFAULT_CURVE = new EasingCurve(EasingFunction.Custom);

    public EasingFunction function;
    public float[] params;

    public EasingCurve() {
        this(EasingFunction.Linear);
    }

    public EasingCurve(EasingFunction function) {
        this.function = function;
        this.params = defaultParams(function);
    }

    public static float[] defaultParams(EasingFunction function) {
        switch (function.toSettingsMode()) {
            case Step:
                return new float[]{6f, 0f, 0f, 0f};
            case Back:
                return new float[]{1.70158f, 0f, 0f, 0f};
            case Elastic:
                return new float[]{1f, 0.5f, 0f, 0f};
            default:
                return new float[]{0.25f, 0.1f, 0.25f, 1f};
        }
    }

    public void setFunction(EasingFunction function) {
        this.function = function;
    }

    public float[] getParams() {
        return params;
    }

    public void setParams(float[] params) {
        this.params = params;
    }

    /** Takes the function and a copy of the parameters of other. */
    public void setCurve(EasingCurve other) {
        function = other.function;
        params = other.params != null ? other.params.clone() : null;
    }

    public float apply(float t) {
        return evaluate(t);
    }

    public float evaluate(float t) {
        switch (function) {
            case Linear:
                return t;
            case Step: {
                float steps = Math.max(1f, Math.round(param(0, 6f)));
                return Math.min(1f, (float) Math.floor(t * steps) / steps);
            }
            case Smoothstep:
                return t * t * (3 - 2 * t);
            case Custom:
                return cubicBezier(t, param(0, 0.25f), param(1, 0.1f), param(2, 0.25f), param(3, 1f));
            default:
                break;
        }
        EaseType type = function.easeType();
        SettingsMode mode = function.toSettingsMode();
        switch (type) {
            case EaseIn:
                return easeIn(mode, t);
            case EaseOut:
                return 1 - easeIn(mode, 1 - t);
            default:
                return t < 0.5f ? easeIn(mode, t * 2) / 2 : 1 - easeIn(mode, (1 - t) * 2) / 2;
        }
    }

    private float easeIn(SettingsMode mode, float t) {
        switch (mode) {
            case Quad:
                return t * t;
            case Cubic:
                return t * t * t;
            case Quart:
                return t * t * t * t;
            case Quint:
                return t * t * t * t * t;
            case Sine:
                return 1 - (float) Math.cos(t * Math.PI / 2);
            case Expo:
                return t == 0 ? 0 : (float) Math.pow(2, 10 * t - 10);
            case Circ:
                return 1 - (float) Math.sqrt(1 - t * t);
            case Back: {
                float s = param(0, 1.70158f);
                return t * t * ((s + 1) * t - s);
            }
            case Elastic: {
                if (t == 0 || t == 1)
                    return t;
                float amplitude = Math.max(1f, param(0, 1f));
                float period = Math.max(0.01f, param(1, 0.5f));
                double s = period / (2 * Math.PI) * Math.asin(1 / amplitude);
                return (float) (-amplitude * Math.pow(2, 10 * (t - 1)) * Math.sin((t - 1 - s) * 2 * Math.PI / period));
            }
            case Bounce:
                return 1 - bounceOut(1 - t);
            default:
                return t;
        }
    }

    private static float bounceOut(float t) {
        float n = 7.5625f, d = 2.75f;
        if (t < 1 / d)
            return n * t * t;
        if (t < 2 / d) {
            t -= 1.5f / d;
            return n * t * t + 0.75f;
        }
        if (t < 2.5f / d) {
            t -= 2.25f / d;
            return n * t * t + 0.9375f;
        }
        t -= 2.625f / d;
        return n * t * t + 0.984375f;
    }

    /** y of the bezier from (0,0) to (1,1) at the point whose x is x. */
    private static float cubicBezier(float x, float x1, float y1, float x2, float y2) {
        float lo = 0f, hi = 1f, u = x;
        for (int i = 0; i < 30; i++) {
            u = (lo + hi) / 2;
            if (bezier(u, x1, x2) < x)
                lo = u;
            else
                hi = u;
        }
        return bezier(u, y1, y2);
    }

    private static float bezier(float u, float p1, float p2) {
        float v = 1 - u;
        return 3 * v * v * u * p1 + 3 * v * u * u * p2 + u * u * u;
    }

    private float param(int index, float fallback) {
        return params != null && params.length > index ? params[index] : fallback;
    }

    public String getControlPointsText() {
        return String.format(Locale.US, "%.2f, %.2f, %.2f, %.2f", param(0, 0.25f), param(1, 0.1f), param(2, 0.25f), param(3, 1f));
    }

    public String getDisplayName() {
        if (function == EasingFunction.Custom)
            return "Custom (" + getControlPointsText() + ")";
        return function.name().replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    public String describe() {
        return getDisplayName();
    }

    /** Four numbers separated by commas or spaces give a Custom curve; anything else null. */
    public static EasingCurve parse(String text) {
        if (text == null)
            return null;
        String[] parts = text.trim().split("[,\\s]+");
        if (parts.length != 4)
            return null;
        float[] values = new float[4];
        try {
            for (int i = 0; i < 4; i++)
                values[i] = Float.parseFloat(parts[i]);
        } catch (NumberFormatException e) {
            return null;
        }
        EasingCurve curve = new EasingCurve(EasingFunction.Custom);
        curve.params = values;
        return curve;
    }

    public static EasingCurve fromString(String text) {
        return parse(text);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Function", function.name());
        JSONArray array = new JSONArray();
        if (params != null)
            for (float value : params)
                array.put((double) value);
        json.put("Params", array);
        return json;
    }

    public static EasingCurve fromJson(JSONObject json) throws JSONException {
        EasingCurve curve = new EasingCurve(EasingFunction.valueOf(json.optString("Function", EasingFunction.Linear.name())));
        JSONArray array = json.optJSONArray("Params");
        if (array != null) {
            curve.params = new float[array.length()];
            for (int i = 0; i < array.length(); i++)
                curve.params[i] = (float) array.getDouble(i);
        }
        return curve;
    }
}
