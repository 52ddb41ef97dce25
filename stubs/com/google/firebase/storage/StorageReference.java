// Stand-in for Cloud Storage's StorageReference: one file of the stand-in bucket folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = pathString;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return new StorageReference(storage, path.isEmpty() ? p : path + "/" + p);
    }

    public String getPath() {
        return "/" + path;
    }

    File file() {
        return new File(storage.root, path);
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            File f = file();
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), bytes);
            return new UploadTask(this, bytes.length, null);
        } catch (IOException e) {
            return new UploadTask(this, 0, e);
        }
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(new StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND));
        }
        try {
            if (f.length() > maxDownloadSizeBytes) {
                return Tasks.forException(new StorageException("The maximum allowed buffer size was exceeded.", StorageException.ERROR_UNKNOWN));
            }
            return Tasks.forResult(Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public FileDownloadTask getFile(File destinationFile) {
        File f = file();
        if (!f.isFile()) {
            return new FileDownloadTask(0, new StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND));
        }
        try {
            destinationFile.getParentFile().mkdirs();
            Files.copy(f.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(f.length(), null);
        } catch (IOException e) {
            return new FileDownloadTask(0, e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(new StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND));
        }
        return Tasks.forResult(Uri.fromFile(f));
    }

    public Task<Void> delete() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(new StorageException("Object does not exist at location.", StorageException.ERROR_OBJECT_NOT_FOUND));
        }
        f.delete();
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "gs://stand-in/" + path;
    }
}
