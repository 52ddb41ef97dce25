/*
 * Once a file download finishes, hands the callback the local File the download was written to
 * rather than the task snapshot; failures are not handled here, and the callback must not be null.
 */
package app.cloud;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

public final class DownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final CloudRepository.FileCallback callback;
    public final File file;

    public DownloadSuccessListener(CloudRepository.FileCallback fileCallback, File file) {
        this.callback = fileCallback;
        this.file = file;
    }

    @Override
    public final void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        this.callback.onSuccess(this.file);
    }
}
