// Stand-in for androidx.wear:wear-remote-interactions RemoteActivityHelper: the real one asks Play
// services to open an intent on a connected watch. Here the watch program runs in the same process,
// so the intent is started there.
package androidx.wear.remote.interactions;

import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class RemoteActivityHelper {
    private final Context context;
    private final Executor executor;

    public RemoteActivityHelper(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    /** Opens the intent on the watch (nodeId null: any connected watch); fails when nothing can open it. */
    public ListenableFuture<Void> startRemoteActivity(Intent intent, String nodeId) {
        ResolvableFuture<Void> result = ResolvableFuture.create();
        executor.execute(() -> {
            try {
                context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                result.set(null);
            } catch (RuntimeException e) {
                result.setException(e);
            }
        });
        return result;
    }
}
