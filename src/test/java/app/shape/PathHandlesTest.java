package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The path vertex rules the designer's select and move tools rest on. */
@RunWith(RobolectricTestRunner.class)
public class PathHandlesTest {

    @Test
    public void pickingAHandleSelectsItsVertex() {
        PathHandles vertex = new PathHandles(0f, 0f, -0.5f, 0f, 0.5f, 0f);
        // Nothing selected yet: a hit test returns the main point.
        assertSame(vertex.mainPoint, vertex.nearestPoint(0.45f, 0f, false));

        vertex.selectPoint(vertex.rightHandle);
        assertTrue(vertex.isActive());
        assertTrue(vertex.mainPoint.selected);
        assertFalse(vertex.leftHandle.selected);
        // Once active, the nearest of the three wins.
        assertSame(vertex.rightHandle, vertex.nearestPoint(0.45f, 0f, false));
        assertSame(vertex.leftHandle, vertex.nearestPoint(-0.4f, 0.1f, true));
    }

    @Test
    public void unlinkedVertexOffersOnlyItsMainPoint() {
        PathHandles corner = new PathHandles(1f, 1f, 0);
        assertFalse(corner.linked);
        corner.selectPoint(corner.mainPoint);
        assertSame(corner.mainPoint, corner.nearestPoint(0.7f, 1f, false));
    }

    @Test
    public void aligningMirrorsTheKeptHandle() {
        PathHandles vertex = new PathHandles(5f, 5f, 3f, 4f, 9f, 9f);
        vertex.mirrorOnDrag = false;
        vertex.alignHandles(false);

        assertEquals(7f, vertex.rightHandle.position.x, 1e-6);
        assertEquals(6f, vertex.rightHandle.position.y, 1e-6);
        assertEquals(3f, vertex.leftHandle.position.x, 1e-6);
        assertTrue(vertex.mirrorOnDrag);
    }
}
