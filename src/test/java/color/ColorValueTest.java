package color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorValueTest {

    @Test
    public void scriptObjectBecomesColour() {
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            Object rgb = cx.evaluateString(scope, "({r: 255, g: 128.9, b: 0})", "rgb", 1, null);
            Object hsl = cx.evaluateString(scope, "({h: 240, s: 1, l: 0.5})", "hsl", 1, null);

            assertEquals("#ff8000", ColorValue.fromJsObject(rgb).hex);
            assertEquals("#0000ff", ColorValue.fromJsObject(hsl).hex);
            assertEquals("#ffa500", ColorValue.fromJsObject("orange").hex);
            assertThrows(IllegalArgumentException.class, () -> ColorValue.fromJsObject(42));
        } finally {
            Context.exit();
        }
    }

    @Test
    public void keywordsMapToTheirCssColours() {
        assertEquals("#663399", ColorValue.parse("RebeccaPurple").hex);
        assertEquals("#808080", ColorValue.parse(" grey ").hex);
        assertEquals("#708090", ColorValue.parse("slategray").hex);
    }

    @Test
    public void functionalFormsAndHex() {
        ColorValue rgba = ColorValue.parse("rgba(100%, 50%, 0%, 0.5)");
        assertEquals(255, rgba.red);
        assertEquals(128, rgba.green);
        assertEquals(0.5, rgba.opacity, 1e-9);
        assertEquals("#00ffff", ColorValue.parse("hsl(0.5turn, 100%, 50%)").hex);
        assertEquals("#ff8000", ColorValue.parse("cmyk(0, 50%, 100%, 0)").hex);
        ColorValue shortHex = ColorValue.parseHex("#fa08");
        assertEquals(0xff, shortHex.red);
        assertEquals(0x88 / 255.0, shortHex.opacity, 1e-9);
        assertEquals("#fa08", shortHex.hex);
        assertThrows(IllegalArgumentException.class, () -> ColorValue.parse("rgb(100%, 128, 0)"));
    }
}
