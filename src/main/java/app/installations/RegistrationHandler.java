/*
 * A callback pair for registration results: one receives an exception, the other a persisted
 * entry, and each returns a boolean.
 */
package app.installations;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface RegistrationHandler {

    boolean handleError(Exception e);

    boolean handleEntry(PersistedInstallationEntry persistedInstallationEntry);
}
