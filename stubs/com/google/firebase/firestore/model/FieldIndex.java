// Stand-in for Firestore's model FieldIndex (index backfill internals): an index of a collection
// group with the sequence number of its last update.
package com.google.firebase.firestore.model;

public final class FieldIndex {
    private final String collectionGroup;
    private final IndexState indexState;

    public FieldIndex(String collectionGroup, long sequenceNumber) {
        this.collectionGroup = collectionGroup;
        this.indexState = new IndexState(sequenceNumber);
    }

    public static final class IndexState {
        private final long sequenceNumber;

        public IndexState(long sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        public long getSequenceNumber() {
            return sequenceNumber;
        }
    }

    public String getCollectionGroup() {
        return collectionGroup;
    }

    public IndexState getIndexState() {
        return indexState;
    }

    /** Orders indexes by collection group. */
    public static int a(FieldIndex first, FieldIndex second) {
        return first.collectionGroup.compareTo(second.collectionGroup);
    }
}
