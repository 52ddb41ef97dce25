/*
 * Observes a lifecycle and passes each event, with its source, to the static
 * BaseSheetFragment.dispatchLifecycleEvent together with the fragment and callback stored at
 * construction; it holds no other state.
 */
package app.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleForwarder implements LifecycleEventObserver {

    public final NotificationFetchCallback receiver;
    public final BaseSheetFragment owner;

    public LifecycleForwarder(BaseSheetFragment owner, NotificationFetchCallback receiver) {
        this.receiver = receiver;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        BaseSheetFragment owner = this.owner;
        BaseSheetFragment.dispatchLifecycleEvent(receiver, owner, source, event);
    }
}
