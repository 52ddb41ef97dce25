package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.shape.ElementType2;

import org.junit.Test;

public class ItemTypeTest {

    @Test
    public void partTypesMapToTheirItemKindAndLibrary() {
        assertEquals(ItemType.WatchHand, ItemType.from(ElementType2.WatchHand));
        assertEquals(ItemType.TickMark, ItemType.from(ElementType2.TickMark));
        assertEquals(ItemType.Graphic, ItemType.from(ElementType2.Background));
        assertEquals(ElementType2.Background, ItemType.Graphic.getLibraryKey());
        assertNull(ItemType.from(ElementType2.DigitalClock));
        assertEquals(ElementType2.Complication, ItemType.Complication.getLibraryKey());
        assertNull(ItemType.Preset.getLibraryKey());
    }

    @Test
    public void callersRelyOnTheseOrdinalsAndNames() {
        // 0 preset, 1-4 and 8 parts shared as files, 5 users, 7 collections; the first six have a
        // sync table named after the constant.
        assertEquals(0, ItemType.Preset.ordinal());
        assertEquals(5, ItemType.User.ordinal());
        assertEquals(7, ItemType.Collection.ordinal());
        assertEquals(8, ItemType.TickMark.ordinal());
        assertEquals("watch-hands", ItemType.WatchHand.getCollectionName());
        assertEquals("users", ItemType.User.getCollectionName());
        assertTrue(ItemType.Graphic.isLocal());
        assertFalse(ItemType.User.isLocal());
        assertEquals(ItemType.values().length, ItemType.all().length);
    }
}
