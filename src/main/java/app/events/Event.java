package app.events;

/** An event handed from a dispatcher to a sink. */
public class Event {

    /** Receives events. */
    public interface Sink {
        void receive(Event event);
    }

    /** Hands an event to a sink. */
    public interface Dispatcher {
        void dispatch(Sink sink, Event event);
    }
}
