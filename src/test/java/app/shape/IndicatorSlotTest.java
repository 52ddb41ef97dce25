package app.shape;

import static org.junit.Assert.assertEquals;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.Test;

/** The sweep a progress ring shows for each unit it follows. */
public class IndicatorSlotTest {

    @Test
    public void sweepFollowsTheUnitsCycle() {
        ZonedDateTime time = ZonedDateTime.of(2024, 5, 6, 15, 30, 15, 0, ZoneOffset.UTC);
        IndicatorSlot slot = new IndicatorSlot();

        slot.unit = IndicatorSlot.Unit.Seconds;
        assertEquals(90f, slot.valueAt(time.getDayOfWeek(), time), 0.01f);
        slot.unit = IndicatorSlot.Unit.Minutes;
        assertEquals(181.5f, slot.valueAt(time.getDayOfWeek(), time), 0.01f);
        // 15:30 is half past three on a 12-hour ring and past the quarter on a 24-hour one.
        slot.unit = IndicatorSlot.Unit.Hours12;
        assertEquals(105.125f, slot.valueAt(time.getDayOfWeek(), time), 0.01f);
        slot.unit = IndicatorSlot.Unit.Hours24;
        assertEquals(232.5625f, slot.valueAt(time.getDayOfWeek(), time), 0.01f);
    }
}
