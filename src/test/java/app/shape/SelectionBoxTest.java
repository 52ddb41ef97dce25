package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transform frame around a selected layer, and the scaling options saved with each layer. */
@RunWith(RobolectricTestRunner.class)
public class SelectionBoxTest {

    /** Document units to view pixels: x2 and shifted by 100. */
    private static final ViewTransform VIEW = new ViewTransform() {
        public float fromFraction(float v) { return v * 2; }
        public float toViewY(float y) { return y * 2 + 100; }
        public float toDataX(float x) { return (x - 100) / 2; }
        public boolean isEnabled() { return false; }
        public float scaleFromPixels(float v) { return v / 2; }
        public float toViewX(float x) { return x * 2 + 100; }
        public float scaleToPixels(float v) { return v * 2; }
        public void setEnabled(boolean enabled) { }
        public float toDataY(float y) { return (y - 100) / 2; }
    };

    @Test
    public void frameHandlesFollowTheShapeAndTheRotation() {
        SelectionBox box = new SelectionBox();
        // The shape's bounds in view pixels; the handles stand in document units.
        box.updateFromView(VIEW, new RectF(80, 90, 120, 110), false, true);

        assertEquals(-10f, box.scalePointLt.position.x, 1e-4);
        assertEquals(-5f, box.scalePointLt.position.y, 1e-4);
        assertEquals(10f, box.scalePointR.position.x, 1e-4);
        assertEquals(0f, box.movePoint.position.x, 1e-4);
        // The pivot starts at the centre of the shape.
        assertEquals(0f, box.rotatePoint.position.y, 1e-4);
        assertEquals(20f, box.scaledWidth, 1e-4);
        assertSame(box.scalePointRb, box.getHandle(AnchorPoint.HandleType.SCALE_POINT_RB));

        // The rotate tool offers the pivot until a rotation is under way.
        assertTrue(Arrays.asList(box.getHandles(DrawingTool.ROTATE)).contains(box.rotatePoint));
        box.rotated = true;
        box.rotationDeg = 90;
        assertFalse(Arrays.asList(box.getHandles(DrawingTool.ROTATE)).contains(box.rotatePoint));
        box.updateFromView(VIEW, new RectF(80, 90, 120, 110), true, true);
        // A quarter turn about (0, 0) takes the right edge handle below the pivot.
        assertEquals(0f, box.scalePointR.position.x, 1e-3);
        assertEquals(10f, box.scalePointR.position.y, 1e-3);
        assertFalse(Arrays.asList(box.getHandles(DrawingTool.TRANSFORM)).contains(box.rotatePoint));
    }

    @Test
    public void scalingOptionsRoundTripAndRequireTheAspectFlag() throws Exception {
        ScaleOptions options = new ScaleOptions();
        options.keepAspectRatio = true;
        options.scaleShadowSizes = false;
        ScaleOptions read = ScaleOptions.fromJson(options.toJson());
        assertTrue(read.keepAspectRatio);
        assertFalse(read.scaleShadowSizes);
        assertTrue(read.scaleStrokeSize);

        ScaleOptions older = ScaleOptions.fromJson(new JSONObject("{\"KeepAspectRatio\":false}"));
        assertTrue(older.scaleShadowSizes);
        try {
            ScaleOptions.fromJson(new JSONObject("{}"));
            throw new AssertionError("a missing KeepAspectRatio must fail");
        } catch (Exception expected) {
            assertTrue(expected instanceof org.json.JSONException);
        }
    }
}
