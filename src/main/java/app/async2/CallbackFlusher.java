/*
 * Delivers one shared WatchElement to every consumer queued under a key in CommentData.pending,
 * guarded by CommentData.lock.
 */
package app.async2;

import app.collection.SimpleMap;
import app.function.Consumer;

import java.util.ArrayList;

public final class CallbackFlusher implements Consumer {
    public final String key;

    public CallbackFlusher(String key) {
        this.key = key;
    }

    @Override
    public final void accept(Object value) {
        CommentData.WatchElement result = (CommentData.WatchElement) value;
        ArrayList list;
        int index;
        // take the waiting consumers under the lock, then notify them outside it
        synchronized (CommentData.lock) {
            SimpleMap<String, ArrayList<Consumer<CommentData.WatchElement>>> pending = CommentData.pending;
            list = pending.get(key);
            if (list == null) {
                return;
            }

            // Removing the key before delivery means a second flush for the same key finds no list
            // and returns without calling anyone.
            pending.remove(key);
            index = 0;
        }

        while (index < list.size()) {
            ((Consumer) list.get(index)).accept(result);
            ++index;
        }

    }
}
