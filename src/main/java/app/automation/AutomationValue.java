package app.automation;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Script;

/**
 * One automation of a layer property (or a document's global data): a script expression and the
 * kind of result it gives, with the compiled script and the last numeric result once it has run.
 */
public final class AutomationValue {

    /** A fixed entry of a data source's script slots (ComplicationData.SLOTS). */
    public interface Slot {
    }

    /** Told when a value changes. */
    public interface Listener {
        void onUpdate();
    }

    /** Told to drop what it computed (OptionHelper). */
    public interface Callback {
        void reset();
    }

    /** The kind of result an expression gives; Global marks a document's global script. */
    public enum ExampleType { String, Number, Boolean, Color, FullColor, Global }

    public String expression;
    public ExampleType type;
    /** Compiled form of the expression; null until it is first run. */
    public Script script;
    public int runCount;
    /** Last numeric result. */
    public float value;
    /** What the last run drew, kept until the script or its data changes; version counts the runs it stands for. */
    public android.graphics.Bitmap cachedBitmap;
    public android.graphics.Path cachedPath;
    public int version;

    /** The tag items the expression reads, with the change counts they had when it last ran. */
    public static final class Bindings {
        public final java.util.HashMap<app.scripting.DataItem, Long> items = new java.util.HashMap<>();
    }

    public Bindings bindings;
    /** Set when the script must run again (its text or its data changed). */
    public boolean dirty = true;
    /** What the last run returned. */
    public Object result;

    /**
     * Runs the compiled script (compiling it first when needed); a global value publishes its
     * result as the [global] item, so the layers' scripts read it.
     */
    public final void execute(android.content.Context context, Object data)
            throws com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.IllegalScriptException {
        Object value = script == null ? AutomationProperty.runScript(context, this, null, data)
                : AutomationProperty.run(context, this);
        AutomationProperty.ScriptHost host = AutomationProperty.host();
        if (type == ExampleType.Global && host != null)
            host.publish(context, app.scripting.BuiltinFunctions.globalData, value);
    }

    public AutomationValue(String expression, ExampleType type) {
        this.expression = expression;
        this.type = type;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Expression", expression);
        json.put("Type", type.name());
        return json;
    }

    /** An unknown type name throws IllegalArgumentException, as Enum.valueOf does. */
    public static AutomationValue fromJson(JSONObject json) throws JSONException {
        return new AutomationValue(json.optString("Expression", ""), ExampleType.valueOf(json.getString("Type")));
    }

    /** A full-colour script result: a colour, or a gradient {type, colors: [{color, pos, opacity}]} of [color].grad. */
    public static FullColorResult parse(Object result) {
        return new FullColorResult(result);
    }

    public static final class FullColorResult {
        public final Object result;

        public FullColorResult(Object result) {
            this.result = result;
        }

        /** Sets the fill to the gradient (linear unless radial or sweep) or to the solid colour. */
        public void applyTo(app.shape.BlendState fill) {
            if (result instanceof java.util.Map && ((java.util.Map) result).get("colors") instanceof java.util.List) {
                java.util.Map gradient = (java.util.Map) result;
                java.util.List colors = (java.util.List) gradient.get("colors");
                app.shape.BlendState.GradientStop[] stops = new app.shape.BlendState.GradientStop[colors.size()];
                for (int i = 0; i < stops.length; i++) {
                    java.util.Map stop = (java.util.Map) colors.get(i);
                    stops[i] = new app.shape.BlendState.GradientStop(((Number) stop.get("pos")).floatValue(),
                            ((Number) stop.get("opacity")).floatValue(), color.ColorValue.fromJsObject(stop.get("color")).toAndroidColor());
                }
                String type = String.valueOf(gradient.get("type"));
                fill.setGradient(stops, "radial".equals(type) ? app.shape.BlendState.FillMode.RadialGradient
                        : "sweep".equals(type) ? app.shape.BlendState.FillMode.SweepGradient : app.shape.BlendState.FillMode.LinearGradient);
            } else {
                fill.setColor(color.ColorValue.fromJsObject(result).toAndroidColor());
                fill.setMode(app.shape.BlendState.FillMode.Solid);
            }
        }
    }
}
