/*
 * Callable that runs CommentData.load for one key, context and flag set, wrapping its single
 * listener in a one-element unmodifiable list.
 */
package app.async2;

import android.content.Context;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LoadTask implements Callable {
    public final String key;
    public final Context context;
    public final AppServices listener;
    public final int flags;

    public LoadTask(String key, Context context, AppServices listener, int flags) {
        this.key = key;
        this.context = context;
        this.listener = listener;
        this.flags = flags;
    }

    @Override
    public final Object call() {
        Object[] items = new Object[]{listener};
        ArrayList list = new ArrayList(1);
        Object item = items[0];
        // A null listener fails here with NullPointerException, before load is called.
        Objects.requireNonNull(item);
        list.add(item);
        // The read-only wrapper stops load from adding or removing listeners through this list.
        List listeners = Collections.unmodifiableList(list);
        return CommentData.load(key, context, listeners, flags);
    }
}
