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
}
