/*
 * Counts completions of parallel operations: each success appends its item to a shared list, and
 * when the list reaches the expected size the bitmap cache is cleared and the final callback
 * succeeds. Any error clears the cache and reports at once.
 */
package app.cloud;

import java.util.ArrayList;

import app.callback.ResultCallback;
import app.common.BitmapCache;

public final class CountdownCallback extends ResultCallback {
    public final int expected;
    public final BitmapCache progress;
    public final ArrayList results;
    public final String item;
    public final ResultCallback done;

    public CountdownCallback(ArrayList arrayList, String item, int expected, BitmapCache bitmapCache, ResultCallback resultCallback) {
        super(19);
        this.results = arrayList;
        this.item = item;
        this.expected = expected;
        this.progress = bitmapCache;
        this.done = resultCallback;
    }

    @Override
    public final void onCancelled() {
        this.done.onCancelled();
    }

    @Override
    public final void onError(String message) {
        this.progress.clear();
        this.done.onError(message);
    }

    @Override
    public final void onSuccess() {
        ArrayList arrayList = this.results;
        arrayList.add(this.item);
        // Equality means success fires once, when the last expected item arrives; items already in
        // the shared list count toward it.
        if (arrayList.size() == this.expected) {
            this.progress.clear();
            this.done.onSuccess();
        }
    }
}
