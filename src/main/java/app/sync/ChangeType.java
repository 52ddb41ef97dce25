package app.sync;

/**
 * How a document of a live query changed, in the order of Firestore's change types.
 */
public enum ChangeType {
    ADDED,
    MODIFIED,
    REMOVED
}
