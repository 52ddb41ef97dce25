/*
 * Holds one process-wide instance that owns the application context, a single-thread scheduled
 * executor and the current MessengerClient. send() logs the request, queues it on the current
 * client, and swaps in a fresh client when the current one refuses it. The caller gets the
 * request's Task, which resolves when a reply, failure or timeout completes it. The executor also
 * runs the 30-second timeouts that TaskDispatcher schedules.
 */
package ads.ipc;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.cloudmessaging.zze;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerManager {
    /**
     * Created lazily and read only under the class lock in getInstance().
     */
    public static MessengerManager instance;
    public final Context context;
    /**
     * One thread, so scheduled timeouts run one after another, never in parallel.
     */
    public final ScheduledExecutorService executor;
    /**
     * Replaced in send() whenever enqueue refuses a request; older clients keep the requests they
     * already hold.
     */
    public MessengerClient client = new MessengerClient(this);
    public int nextId = 1;

    public MessengerManager(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        // Keeping the application context stops this long-lived object from holding whatever
        // shorter-lived context was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later contexts are ignored. The inner block takes the
     * same class monitor the method already holds, which is allowed because monitors are
     * reentrant.
     */
    public static synchronized MessengerManager getInstance(Context context) {
        MessengerManager messengerManager;
        synchronized (MessengerManager.class) {
            if (instance == null) {
                zze.zza();
                // The unconfigurable wrapper keeps holders of the executor from changing its
                // settings, such as pool size.
                instance = new MessengerManager(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new W3.b_2("MessengerIpcClient"))));
            }
            messengerManager = instance;
        }
        return messengerManager;
    }

    /**
     * Synchronized, so checking, replacing and enqueueing on the client happen as one step across
     * threads.
     */
    public final synchronized Task send(IpcRequest ipcRequest) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(ipcRequest);
            StringBuilder sb = new StringBuilder(valueOf.length() + 9);
            sb.append("Queueing ");
            sb.append(valueOf);
            Log.d("MessengerIpcClient", sb.toString());
        }
        MessengerClient messengerClient = this.client;
        // On refusal, the request goes to a new client that also serves every later send; the
        // second enqueue's result is not checked.
        if (!messengerClient.enqueue(ipcRequest)) {
            MessengerClient messengerClient2 = new MessengerClient(this);
            this.client = messengerClient2;
            messengerClient2.enqueue(ipcRequest);
        }
        return ipcRequest.completionSource.getTask();
    }
}
