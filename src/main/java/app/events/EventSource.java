package app.events;

import java.util.ArrayList;

/**
 * A source of events with its listeners; a Notification decides how each listener is told.
 */
public class EventSource {

    public interface Listener {
        void onEvent(EventSource source);
    }

    public interface Notification {
        void notifyListener(Listener listener, EventSource source);
    }

    private final ArrayList<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners(Notification notification) {
        for (Listener listener : new ArrayList<>(listeners)) {
            notification.notifyListener(listener, this);
        }
    }
}
