// Stand-in for the Astronomy Engine's rise/set direction (outside code, not served).
package app.astronomy;

public enum EventType {
    Rise, Set
}
