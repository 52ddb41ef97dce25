package app.util;

/** Gives a setting's current value when asked. */
public interface ValueSource {
    Object get();
}
