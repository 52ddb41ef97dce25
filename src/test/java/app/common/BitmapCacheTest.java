package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    @After
    public void emptyPool() {
        BitmapCache.recyclePool.clear();
    }

    @Test
    public void clearedBitmapsAreReusedOnlyForTheSameSize() {
        BitmapCache first = new BitmapCache();
        Bitmap preview = first.obtain(40, 30, "face");
        assertSame(preview, first.obtain(10, 10, "face"));

        first.clear();
        assertNull(first.get("face"));
        BitmapCache second = new BitmapCache();
        assertNotSame(preview, second.obtain(30, 40, "other"));
        assertSame(preview, second.obtain(40, 30, "face2"));
        assertEquals(0, BitmapCache.recyclePool.size());
    }

    @Test
    public void thePoolKeepsAtMostSixteenBitmaps() {
        for (int i = 0; i < 20; i++) {
            BitmapCache.recycle(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        }
        assertEquals(16, BitmapCache.recyclePool.size());
    }
}
