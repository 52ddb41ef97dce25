package app.cloud2;

/**
 * Holder of the listener that DispatchTaskListener case 0 tells when a task completes.
 */
public final class CloudTask {
    private CloudTask() {
    }

    public interface SuccessListener {
        void onSuccess();
    }
}
