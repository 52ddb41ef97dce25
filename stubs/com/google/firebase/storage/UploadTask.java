// Stand-in for Cloud Storage's UploadTask: an upload into the stand-in bucket folder.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot {
        private final StorageReference ref;
        private final long bytes;

        TaskSnapshot(StorageReference ref, long bytes) {
            this.ref = ref;
            this.bytes = bytes;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        public StorageReference getStorage() {
            return ref;
        }
    }

    UploadTask(StorageReference ref, long bytes, Exception error) {
        super(new TaskSnapshot(ref, bytes), error);
    }
}
