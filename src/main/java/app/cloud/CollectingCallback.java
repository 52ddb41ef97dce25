/*
 * Gathers the answers of a known number of asynchronous loads, filing each as a loaded item or a
 * failure, and hands the items on once every load has answered.
 */
package app.cloud;

import app.NamedItemsCallback;
import app.callback.ResultCallback;

import java.util.ArrayList;

public final class CollectingCallback extends ResultCallback {
    public final ArrayList items;
    public final ArrayList failures;
    public final int expectedCount;
    public final NamedItemsCallback callback;

    public CollectingCallback(ArrayList arrayList, ArrayList arrayList2, int i2, NamedItemsCallback namedItemsCallback) {
        super(20);
        this.items = arrayList;
        this.failures = arrayList2;
        this.expectedCount = i2;
        this.callback = namedItemsCallback;
    }

    @Override
    public final void onError(Exception exc) {
        this.failures.add("failed");
        // Both lists together count the answers so far; example: with expectedCount 3, two items
        // and one failure fire onSuccess with a two-item list, and the failures themselves are not
        // passed on.
        if (this.items.size() + this.failures.size() == this.expectedCount) {
            this.callback.onSuccess(this.items);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null result counts as a failure so the total can still reach expectedCount.
        if (obj != null) {
            this.items.add((CloudItem) obj);
        } else {
            this.failures.add("failed");
        }
        if (this.items.size() + this.failures.size() == this.expectedCount) {
            this.callback.onSuccess(this.items);
        }
    }
}
