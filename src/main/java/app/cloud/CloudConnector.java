package app.cloud;

/** Callback types of the cloud screens. */
public final class CloudConnector {

    /** Told once a step (loading purchases, opening the subscribe screen) has finished. */
    public interface Listener {
        void onDone();
    }
}
