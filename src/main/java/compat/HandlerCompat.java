/*
 * Builds a Handler whose messages are not held back by sync barriers.
 */
package compat;

import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
