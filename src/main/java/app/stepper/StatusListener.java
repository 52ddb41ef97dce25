package app.stepper;

/** Told that a task with no result finished. */
public interface StatusListener {
    void invoke();
}
