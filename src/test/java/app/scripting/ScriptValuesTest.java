package app.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScriptExecutor;

import color.ColorValue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScriptValuesTest {

    /** A part's script scope as the script host builds it: namespaces, then the built-in items. */
    private static ScriptableObject partScope() {
        ScriptExecutor executor = ScriptExecutor.instance;
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            ScriptableObject scope = (ScriptableObject) cx.newObject(executor.getGlobalScope());
            scope.setPrototype(executor.getGlobalScope());
            scope.setParentScope(null);
            cx.evaluateString(scope, DataItem.CUSTOM_NAMESPACE + " = {};", "customInit", 0, null);
            cx.evaluateString(scope, DataItem.TASKER_NAMESPACE + " = {};", "taskerInit", 0, null);
            cx.evaluateString(scope, DataItem.buildInitScript(RuntimeEnvironment.getApplication(),
                    BuiltinFunctions.allItems, DataItem.ScriptType.CustomElement), "initQuick", 0, null);
            return scope;
        } finally {
            Context.exit();
        }
    }

    private static Object eval(ScriptableObject scope, List<?> items, String expression) throws Exception {
        ScriptExecutor executor = ScriptExecutor.instance;
        String src = "function() { return " + DataItem.formatExpression(items, expression, DataItem.Mode.All) + "}";
        return executor.run(executor.compile(src, scope), scope).value;
    }

    @Test
    public void builtInFunctionsRunInAPartScope() throws Exception {
        ScriptableObject scope = partScope();

        assertEquals("02", Context.toString(eval(scope, BuiltinFunctions.allItems, "[frmt].lzero(2, 2)")));
        assertEquals("123", Context.toString(eval(scope, BuiltinFunctions.allItems, "[frmt].lzero(123, 2)")));
        Object rgb = eval(scope, BuiltinFunctions.allItems, "[color].rgb(0, 255, 0)");
        assertEquals(Color.GREEN, ColorValue.fromJsObject(rgb).toAndroidColor());
    }

    @Test
    public void tagValuesAreReadBackByScripts() throws Exception {
        ScriptableObject scope = partScope();
        DataItem steps = new DataItem();
        steps.setTag("[stp]");
        ArrayList<DataItem> items = new ArrayList<>(BuiltinFunctions.allItems);
        items.add(steps);

        assertEquals("none", ScriptExecutor.getValue(scope, steps, "none"));
        ScriptExecutor.setValue(scope, steps, 4200);
        assertEquals(4201.0, Context.toNumber(eval(scope, items, "[stp] + 1")), 0.0);
    }

    @Test
    public void brokenScriptsAreReported() {
        ScriptableObject scope = partScope();
        assertThrows(ScriptExecutor.IllegalScriptException.class,
                () -> eval(scope, BuiltinFunctions.allItems, "[frmt].lzero(2, "));
        assertThrows(ScriptExecutor.IllegalScriptException.class,
                () -> eval(scope, BuiltinFunctions.allItems, "[frmt].nothing(1)"));
    }
}
