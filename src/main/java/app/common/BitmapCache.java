/*
 * Hands out bitmaps by key and reuses same-sized bitmaps from one static pool of at most 16,
 * shared by all caches. obtain takes a bitmap from the pool or allocates one; clear and release
 * return a cache's bitmaps to the pool. Every pool access holds poolLock.
 */
package app.common;

import android.graphics.Bitmap;


import java.util.ArrayList;
import java.util.HashMap;

public final class BitmapCache {
    private static final int POOL_SIZE = 16;

    public static final ArrayList<Bitmap> recyclePool = new ArrayList<>(POOL_SIZE);
    public static final Object poolLock = new Object();

    public final HashMap<String, Bitmap> cache = new HashMap<>();

    public int count;
    public ArrayList extras;

    public static void recycle(Bitmap b) {
        synchronized (poolLock) {
            if (recyclePool.size() < POOL_SIZE) {
                recyclePool.add(b);
            }
            else {
                b.isRecycled();
            }
        }
    }

    public synchronized void clear() {
        for (Bitmap b : cache.values()) {
            if (b != null)
                recycle(b);
        }
        cache.clear();
    }

    /** Done with the cache: its bitmaps go back to the shared pool (see clear). */
    public void release() {
        clear();
    }

    public Bitmap obtain(int width, int height, String key) {
        Bitmap b = null;

        // A key hit returns the stored bitmap whatever its size. For example, obtain(200, 100, k)
        // after obtain(100, 100, k) returns the 100x100 bitmap.
        if (cache.containsKey(key)) {
            b = cache.get(key);
        } else {
            b = null;
        }
        if (b != null) return b;
        Bitmap out = null;
        synchronized (poolLock) {
            for (Bitmap cached : recyclePool) {
                if (cached.getWidth() == width && cached.getHeight() == height) {
                    out = cached;
                    break;
                }
            }

            // A pooled bitmap comes back with its old pixels, not erased. Only a newly created
            // bitmap starts transparent.
            if (out != null)
                recyclePool.remove(out);
            else
                out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        cache.put(key, out);
        return out;
    }

    public Bitmap get(String key) {
        Bitmap bitmap = null;
        if (cache.containsKey(key)) {
            bitmap = cache.get(key);
        }

        return bitmap;
    }

}
