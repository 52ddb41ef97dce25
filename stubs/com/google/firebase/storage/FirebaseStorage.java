// Stand-in for Cloud Storage for Firebase: the bucket is a folder on this machine (the system
// property "firebase.storage.dir", else a folder under java.io.tmpdir); references read and write
// its files.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File root;

    private FirebaseStorage(File root) {
        this.root = root;
        root.mkdirs();
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String dir = System.getProperty("firebase.storage.dir");
            instance = new FirebaseStorage(dir != null ? new File(dir)
                    : new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
