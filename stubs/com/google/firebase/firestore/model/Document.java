// Stand-in for Firestore's model Document (local store internals): a document known by its key path.
package com.google.firebase.firestore.model;

public interface Document {
    String getKey();
}
