/*
 * Completes a task source with the installation id once a persisted entry reaches a final state.
 * It ignores errors and reports through its return value whether it finished the task.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public final class RegistrationResultHandler implements RegistrationHandler {
    public final TaskCompletionSource<String> source;

    public RegistrationResultHandler(TaskCompletionSource<String> taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final boolean handleError(Exception e) {
        // Errors leave the task source untouched and report that nothing was handled.
        return false;
    }

    @Override
    public final boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry) {
        // Only an entry that is unregistered, registered or errored completes the source. Any
        // other state returns false, so the handler keeps waiting.
        if (!persistedInstallationEntry.isUnregistered() && !persistedInstallationEntry.isRegistered() && !persistedInstallationEntry.isErrored()) {
            return false;
        } else {
            // trySetResult does not throw if the source is already complete, so a repeated final
            // entry is harmless.
            this.source.trySetResult(persistedInstallationEntry.getFirebaseInstallationId());
            return true;
        }
    }
}
