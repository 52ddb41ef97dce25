// Stand-in for Cloud Storage's FileDownloadTask: a copy from the stand-in bucket folder to a file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    public static class TaskSnapshot {
        private final long bytes;

        TaskSnapshot(long bytes) {
            this.bytes = bytes;
        }

        public long getTotalByteCount() {
            return bytes;
        }
    }

    FileDownloadTask(long bytes, Exception error) {
        super(new TaskSnapshot(bytes), error);
    }
}
