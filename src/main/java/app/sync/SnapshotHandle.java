package app.sync;

/**
 * The registry's snapshot handle, as the feed's local listener names it.
 */
public interface SnapshotHandle extends app.listener.SnapshotHandle {
}
