// Stand-in for the wearable support library's android.support.wearable.complications.ProviderInfoRetriever
// (not served): asks the system which provider each complication slot of a watch face shows. Wear OS
// keeps that choice; here the host side (the provider chooser's stand-in, or a test) records it with
// setProviderInfo, and retrieveProviderInfo answers from that record on the given executor.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);

        public void onRetrievalFailed() {
        }
    }

    private static final Map<String, ComplicationProviderInfo> chosen = new HashMap<>();

    private final Executor executor;
    private boolean bound;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.executor = executor;
    }

    public void init() {
        bound = true;
    }

    public void release() {
        bound = false;
    }

    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback, ComponentName watchFace, int... ids) {
        executor.execute(() -> {
            if (!bound) {
                callback.onRetrievalFailed();
                return;
            }
            for (int id : ids) {
                ComplicationProviderInfo info;
                synchronized (chosen) {
                    info = chosen.get(key(watchFace, id));
                }
                callback.onProviderInfoReceived(id, info);
            }
        });
    }

    /** Host side: the provider the user picked for a slot (null clears it). */
    public static void setProviderInfo(ComponentName watchFace, int id, ComplicationProviderInfo info) {
        synchronized (chosen) {
            chosen.put(key(watchFace, id), info);
        }
    }

    private static String key(ComponentName watchFace, int id) {
        return watchFace.flattenToString() + "#" + id;
    }
}
