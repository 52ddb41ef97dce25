package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;

public class GeometryAndTimeTest {

    @Test
    public void dialAnglesStartAtTheBottomAndTurnClockwise() {
        // A hand at 0 degrees is drawn with half a turn added, so it points up.
        double up = Math.PI;
        assertEquals(100f, DensityUtils.polarX(100f, up, 40f), 1e-4f);
        assertEquals(60f, DensityUtils.polarY(100f, up, 40f), 1e-4f);
        // 90 degrees (3 o'clock) points right.
        double right = (180.0 + 90.0) / 360.0 * 2 * Math.PI;
        assertEquals(140f, DensityUtils.polarX(100f, right, 40f), 1e-4f);
        assertEquals(100f, DensityUtils.polarY(100f, right, 40f), 1e-4f);
    }

    @Test
    public void pooledPolarPointsStartAtTwelveOnCircleOrSquare() {
        android.graphics.PointF center = new android.graphics.PointF(100f, 100f);
        app.graphics.ShapePool.PooledShape up = DensityUtils.polarPoint(40f, 0f, center);
        assertEquals(100f, up.point.x, 1e-4f);
        assertEquals(60f, up.point.y, 1e-4f);
        app.graphics.ShapePool.PooledShape three = DensityUtils.polarPoint(40f, 90f, center);
        assertEquals(140f, three.point.x, 1e-4f);
        assertEquals(100f, three.point.y, 1e-4f);
        // On the square, 45 degrees reaches the corner, not the circle.
        app.graphics.ShapePool.PooledShape corner = DensityUtils.squarePolarPoint(40f, 45f, center);
        assertEquals(140f, corner.point.x, 1e-3f);
        assertEquals(60f, corner.point.y, 1e-3f);
        assertTrue(corner.inUse);
        up.inUse = false;
        three.inUse = false;
        corner.inUse = false;
    }

    @Test
    public void towardStepsBackFromTheTip() {
        assertEquals(8f, DensityUtils.towardX(0f, 0f, 10f, 0f, 2f), 1e-4f);
        assertEquals(0f, DensityUtils.towardY(0f, 0f, 10f, 0f, 2f), 1e-4f);
        assertEquals(0f, DensityUtils.lerp(0.5f, -1f, 1f), 0f);
        assertEquals(212f, DensityUtils.toFahrenheit(100f), 1e-4f);
    }

    @Test
    public void calendarDayRules() {
        ZoneId zone = ZoneId.of("Europe/Berlin");
        ZonedDateTime evening = ZonedDateTime.of(2024, 3, 7, 23, 30, 0, 0, zone);
        assertEquals(ZonedDateTime.of(2024, 3, 7, 0, 0, 0, 0, zone), DateUtils.startOfDay(evening));
        assertTrue(DateUtils.isSameDay(evening, evening.minusHours(23)));
        assertFalse(DateUtils.isSameDay(evening, evening.plusHours(1)));
        // The same moment seen from UTC is still 7 March 22:30, the same day.
        assertTrue(DateUtils.isSameDay(evening, evening.withZoneSameInstant(ZoneId.of("UTC"))));
        assertTrue(DateUtils.isWithinHours(evening, evening.plusHours(11), 12));
        assertFalse(DateUtils.isWithinHours(evening, evening.plusHours(13), 12));
        assertEquals(Integer.MAX_VALUE, DateUtils.clampToInt(1L << 40));
    }
}
