package app.automation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The automations of one layer: for each automated property, the expression that drives it.
 */
public final class AutomationProperty {

    /** The layer properties an expression can drive. */
    public enum Property {
        Visibility, Rotation, TranslateX, TranslateY, Scale, ScaleX, ScaleY, TapAction,
        LayerStyle_Fill, LayerStyle_Stroke, LayerStyle_Stroke_Size, LayerStyle_Stroke_Opacity,
        LayerStyle_Stroke_Gradient_Angle, LayerStyle_Stroke_DashOffset, LayerStyle_Shadow,
        FontStyle_Text;

        /** The properties that change a layer's style (fill, stroke, shadow). */
        public static List<Property> styleProperties() {
            return Arrays.asList(LayerStyle_Fill, LayerStyle_Stroke, LayerStyle_Stroke_Size, LayerStyle_Stroke_Opacity,
                    LayerStyle_Stroke_Gradient_Angle, LayerStyle_Stroke_DashOffset, LayerStyle_Shadow);
        }

        /** The properties that change a text layer's font style. */
        public static List<Property> fontProperties() {
            return Arrays.asList(FontStyle_Text);
        }

        /** The properties that change an arc's style: its stroke. */
        public static List<Property> arcProperties() {
            return Arrays.asList(LayerStyle_Stroke, LayerStyle_Stroke_Size, LayerStyle_Stroke_Opacity,
                    LayerStyle_Stroke_Gradient_Angle, LayerStyle_Stroke_DashOffset);
        }
    }

    /** Which kind of result each property takes from its expression. */
    public static final class PropertyMapper {
        public static AutomationValue.ExampleType typeOf(Property property) {
            switch (property) {
                case Visibility:
                    return AutomationValue.ExampleType.Boolean;
                case FontStyle_Text:
                case TapAction:
                    return AutomationValue.ExampleType.String;
                case LayerStyle_Fill:
                case LayerStyle_Stroke:
                case LayerStyle_Shadow:
                    return AutomationValue.ExampleType.FullColor;
                default:
                    return AutomationValue.ExampleType.Number;
            }
        }
    }

    /** Null until the first automation is added. */
    public HashMap<Property, AutomationValue> values;

    /** Set while the layer's automations run (not paused); the layer's own values are then overridden. */
    public boolean applying;

    public final boolean hasValue(Property property) {
        return values != null && values.get(property) != null;
    }

    public final boolean hasProperty(Property property) {
        return hasValue(property);
    }

    /** The automations of the given properties, for a cache key or a cached style. */
    public final HashMap<Property, AutomationValue> collectValues(List<Property> properties) {
        HashMap<Property, AutomationValue> result = new HashMap<>();
        for (Property property : properties) {
            if (hasValue(property)) {
                result.put(property, values.get(property));
            }
        }
        return result;
    }

    /** Property name to expression, for keys that must change when an expression changes. */
    public static JSONObject encode(Map<Property, AutomationValue> values) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Property, AutomationValue> entry : values.entrySet()) {
                json.put(entry.getKey().name(), entry.getValue().expression);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The form a layer saves under "LayerAutomation": {"LinkedValues": {property: value}}. */
    public static JSONObject toJson(Map<Property, AutomationValue> values) throws JSONException {
        JSONObject linked = new JSONObject();
        if (values != null) {
            for (Map.Entry<Property, AutomationValue> entry : values.entrySet()) {
                linked.put(entry.getKey().name(), entry.getValue().toJson());
            }
        }
        JSONObject json = new JSONObject();
        json.put("LinkedValues", linked);
        return json;
    }

    /** A layer that takes the results of its automations (VectorLayer). */
    public interface Target {
        void setAutomated(Property property, Object result, float number);
    }

    /** The shared tag scope and its change counts; EventBus installs itself here when it loads. */
    public interface ScriptHost {
        org.mozilla.javascript.Scriptable getScope(android.content.Context context);

        Long changeCount(app.scripting.DataItem item);

        void publish(android.content.Context context, app.scripting.DataItem item, Object value);
    }

    public static ScriptHost host;

    static ScriptHost host() {
        if (host == null) {
            try {
                Class.forName("app.ads.EventBus");
            } catch (ClassNotFoundException e) {
                // Without the tag bus the scripts run in the plain shared scope.
            }
        }
        return host;
    }

    private static org.mozilla.javascript.ScriptableObject scope(android.content.Context context) {
        ScriptHost h = host();
        return h != null ? (org.mozilla.javascript.ScriptableObject) h.getScope(context)
                : com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.INSTANCE.getSharedScope();
    }

    /** Runs every automation of the layer and puts the results on it (evaluate under the name the action editor calls). */
    public final void evaluate(android.content.Context context, Object transform, Target layer,
                               Object data, AutomationValue globalData) {
        apply(context, transform, layer, data, globalData);
    }

    /** Runs every automation of the layer and puts the results on it. */
    public final void apply(android.content.Context context, Object transform, Target layer,
                            Object data, AutomationValue globalData) {
        if (values == null) return;
        for (Map.Entry<Property, AutomationValue> entry : values.entrySet())
            apply(context, transform, layer, entry.getKey(), entry.getValue(), globalData, data);
    }

    /** Runs one automation and puts its result on the layer's property; a failing script is printed and skipped. */
    public static void apply(android.content.Context context, Object transform, Target layer, Property property,
                             AutomationValue value, AutomationValue globalData, Object data) {
        if (value == null) return;
        Object result;
        try {
            result = value.script == null ? runScript(context, value, null, data) : run(context, value);
        } catch (com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.IllegalScriptException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        layer.setAutomated(property, result, result instanceof Number ? ((Number) result).floatValue() : value.value);
    }

    /**
     * Compiles the value's expression (tags replaced by their script expressions) in the shared
     * tag scope, notes the tag items it reads with their change counts, and runs it once.
     */
    public static Object runScript(android.content.Context context, AutomationValue value, Object thisObj, Object data)
            throws com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.IllegalScriptException {
        java.util.List<app.scripting.DataItem> items = new java.util.ArrayList<>(
                app.scripting.TagRegistry.getItems(app.scripting.TagRegistry.TagGroup.CustomElementAll, false));
        java.util.Collections.addAll(items, app.scripting.BuiltinFunctions.topLevelItems);
        String source = value.expression == null ? "" : value.expression;
        value.bindings = new AutomationValue.Bindings();
        ScriptHost h = host();
        for (app.scripting.DataItem item : items) {
            if (item.tag != null && source.contains(item.tag)) {
                Long count = h == null ? null : h.changeCount(item);
                value.bindings.items.put(item, count == null ? 1L : count);
            }
        }
        String body = app.scripting.DataItem.formatExpression(items, source, app.scripting.DataItem.Mode.All);
        org.mozilla.javascript.ScriptableObject scope = scope(context);
        com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor executor = com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.INSTANCE;
        org.mozilla.javascript.Function function;
        try {
            function = executor.compile("function() { return (\n" + body + "\n); }", scope);
        } catch (com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.IllegalScriptException e) {
            // Statements (a tap action's script) are not an expression: compile them as the body.
            function = executor.compile("function() {\n" + body + "\n}", scope);
        }
        value.script = (org.mozilla.javascript.Script) function;
        return run(context, value);
    }

    /** Runs the compiled script of a value and keeps its result (and its number, when it is one). */
    public static Object run(android.content.Context context, AutomationValue value)
            throws com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.IllegalScriptException {
        Object result = com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor.INSTANCE
                .run((org.mozilla.javascript.Function) value.script, scope(context)).value;
        value.runCount++;
        value.result = result;
        value.dirty = false;
        if (result instanceof Number) value.value = ((Number) result).floatValue();
        else if (result instanceof Boolean) value.value = ((Boolean) result) ? 1f : 0f;
        return result;
    }
}
