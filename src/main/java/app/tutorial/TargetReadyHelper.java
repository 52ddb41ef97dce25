package app.tutorial;

/**
 * Runs a coach mark's action once its target is ready to be shown.
 */
public final class TargetReadyHelper {

    /** The work to run when the target is ready. */
    public interface ReadyAction {
        void run();
    }

    private TargetReadyHelper() {
    }
}
