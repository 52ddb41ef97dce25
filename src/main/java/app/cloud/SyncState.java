/*
 * Change time and synced flag for one item, matching CloudDatabase's changed and synced columns.
 */
package app.cloud;

public final class SyncState {
    public boolean synced;
    public long changedTime;

    public SyncState(final long changedTime) {
        this.changedTime = changedTime;
    }

    public SyncState(final long changedTime, final boolean synced) {
        this.changedTime = changedTime;
        this.synced = synced;
    }
}
