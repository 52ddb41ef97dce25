package app.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutomationPropertyTest {

    @Test
    public void savedAutomationsReadBackAsALayerLoadsThem() throws Exception {
        AutomationProperty automation = new AutomationProperty();
        automation.values = new HashMap<>();
        AutomationProperty.Property rotation = AutomationProperty.Property.Rotation;
        automation.values.put(rotation, new AutomationValue("[sec] * 6", AutomationProperty.PropertyMapper.typeOf(rotation)));
        automation.values.put(AutomationProperty.Property.Visibility, new AutomationValue("[bat] > 20", AutomationValue.ExampleType.Boolean));

        JSONObject saved = new JSONObject(AutomationProperty.toJson(automation.values).toString());

        JSONObject linked = saved.getJSONObject("LinkedValues");
        HashMap<AutomationProperty.Property, AutomationValue> loaded = new HashMap<>();
        for (Iterator<String> keys = linked.keys(); keys.hasNext(); ) {
            AutomationProperty.Property property = AutomationProperty.Property.valueOf(keys.next());
            loaded.put(property, AutomationValue.fromJson(linked.getJSONObject(property.name())));
        }
        assertEquals(2, loaded.size());
        assertEquals("[sec] * 6", loaded.get(rotation).expression);
        assertEquals(AutomationValue.ExampleType.Number, loaded.get(rotation).type);
        assertEquals(AutomationValue.ExampleType.Boolean, loaded.get(AutomationProperty.Property.Visibility).type);
    }

    @Test
    public void styleCacheKeysCoverOnlyStylePropertiesAndFollowTheirExpressions() {
        AutomationProperty automation = new AutomationProperty();
        automation.values = new HashMap<>();
        automation.values.put(AutomationProperty.Property.Rotation, new AutomationValue("[sec] * 6", AutomationValue.ExampleType.Number));
        AutomationValue stroke = new AutomationValue("[bat] / 10", AutomationValue.ExampleType.Number);
        automation.values.put(AutomationProperty.Property.LayerStyle_Stroke_Size, stroke);

        HashMap<AutomationProperty.Property, AutomationValue> style = automation.collectValues(AutomationProperty.Property.styleProperties());
        String key = AutomationProperty.encode(style).toString();

        assertEquals(1, style.size());
        assertEquals("{\"LayerStyle_Stroke_Size\":\"[bat] \\/ 10\"}", key);
        stroke.expression = "[bat] / 5";
        assertNotEquals(key, AutomationProperty.encode(automation.collectValues(AutomationProperty.Property.styleProperties())).toString());
    }
}
