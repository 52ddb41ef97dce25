// BackgroundTask's library-internal cases 1-4 (Firebase executor, Firestore bundle load, HTTP call relay, EmojiCompat loader) and their imports.
/*
import com.google.firebase.concurrent.g_2$a;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.core.FirestoreClient;
import app.http.CallbackExecutorAdapter;
import app.http.CallbackExecutorAdapter$ExecutorCall$Relay;
import app.http.HttpCallback;
import app.http.HttpResponse;
import androidx.emoji2.text.EmojiCompatInitializer;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import app.dispatch.TaskRunner;
            case 1: {
                final com.google.firebase.concurrent.f_2 executorService = (com.google.firebase.concurrent.f_2) first;
                final Object completer = (g_2$a) third;
                final Runnable command = (Runnable) second;
                final TaskRunner runner = new TaskRunner(9, command, completer);
                executorService.a.execute(runner);
                break;
            }
            case 2: {
                final BundleReader bundleReader = (BundleReader) second;
                FirestoreClient.c((FirestoreClient) first, bundleReader, (LoadBundleTask) third);
                break;
            }
            case 3: {
                final CallbackExecutorAdapter.ExecutorCall call = ((CallbackExecutorAdapter$ExecutorCall$Relay) first).this$0;
                final boolean canceled = call.delegate.isCanceled();
                final HttpCallback callback = (HttpCallback) second;
                // A cancelled call is reported as a failure even when a response arrived.
                if (canceled) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, (HttpResponse) third);
                }
                break;
            }
            case 4: {
                final EmojiCompatInitializer.c_2 loader = (EmojiCompatInitializer.c_2) first;
                final androidx.emoji2.text.c_2.h_2 loaderCallback = (androidx.emoji2.text.c_2.h_2) second;
                final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;
                loader.getClass();
                try {
                    final androidx.emoji2.text.c_2.c_3 config = androidx.emoji2.text.a_2.a(loader.a);
                    // A missing font provider is thrown so it goes through the same failure path
                    // below.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final androidx.emoji2.text.e_2.b_2 metadataLoader = (androidx.emoji2.text.e_2.b_2) config.a;
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor;
                    }
                    config.a.a(new androidx.emoji2.text.d_2(loaderCallback, threadPoolExecutor));
                } catch (Throwable e) {
                    loaderCallback.a(e);
                    threadPoolExecutor.shutdown();
                }
                break;
            }
*/
