package app.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.ResultCallback;
import app.common.ActionCallback;
import app.common.ItemType;
import app.preset.PresetManager;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

/**
 * The cloud library sync (also known as ItemSyncStatus and cloud.SyncManager): a queue of sync
 * requests worked through one at a time, the progress shown in the library's footer (kept in
 * CloudDatabase and broadcast as "SyncStatusUpdate"), and the steps of a sync: the signed-in
 * user's cloud items are listed, local items not yet synced are uploaded, and the user's cloud
 * items missing here are taken into the local state.
 */
public final class CloudSyncManager {
    public static final CloudSyncManager instance = new CloudSyncManager();
    public static final CloudSyncManager INSTANCE = instance;

    public enum SyncMode { Full, Item }

    /** Told whenever the progress changes. */
    public interface ProgressListener {
        void onProgress(ProgressState progress);
    }

    /** One queued sync: the whole library (Full) or one item (Item). */
    public static final class SyncRequest {
        public final Context context;
        public final SyncMode mode;
        public final ItemType itemType;
        public final String itemName;
        /** Also counts items already synced. */
        public final boolean forceAll;
        /** Runs only on an unmetered network, not on any network. */
        public final boolean wifiOnly;
        public final boolean now;
        public volatile boolean cancelRequested;
        /** Set while the request is being worked on. */
        public ResultCallback callback;
        public final CompletableFuture<Void> future = new CompletableFuture<>();
        /** Runs once when the request ends, whatever the outcome. */
        public final Runnable completion = () -> future.complete(null);

        public SyncRequest(Context context, ItemType itemType, String itemName) {
            this.context = context;
            this.mode = SyncMode.Item;
            this.itemType = itemType;
            this.itemName = itemName;
            this.forceAll = false;
            this.wifiOnly = false;
            this.now = true;
        }

        public SyncRequest(Context context, boolean forcedWithoutWifi, boolean forced, boolean now) {
            this.context = context;
            this.mode = SyncMode.Full;
            this.itemType = null;
            this.itemName = null;
            this.forceAll = forced;
            this.wifiOnly = !forcedWithoutWifi;
            this.now = now;
        }

        /** Whether the request may run on the network there is now. */
        public boolean canRun() {
            if (wifiOnly) {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity == null || connectivity.isActiveNetworkMetered()) {
                    return false;
                }
            }
            return DeviceUtil.isConnected(context);
        }

        @Override
        public String toString() {
            return "SyncRequest(" + mode + (itemName != null ? " " + itemType + "/" + itemName : "") + ")";
        }
    }

    /** What the footer shows: running, failed or offline, the message and the counts. */
    public static final class ProgressState {
        public int state;
        public int total;
        public boolean complete;
        public boolean running;
        public boolean failed;
        public boolean offline;
        public String message = "";
        public String detail = "";

        /** Under the names the sync panel reads: a sync is active, done, its title and subtitle. */
        public boolean getActive() {
            return running;
        }

        public boolean getDone() {
            return complete;
        }

        public String getTitle() {
            return message;
        }

        public String getSubtitle() {
            return detail;
        }

        /** The part of the items synced so far, 0 to 1; 0 while the count is unknown. */
        public float progress() {
            return total > 0 ? (float) state / total : 0f;
        }

        public void setStatus(boolean running, boolean failed, boolean offline) {
            this.running = running;
            this.failed = failed;
            this.offline = offline;
        }

        public JSONObject getStatus() {
            JSONObject status = new JSONObject();
            try {
                status.put("running", running).put("failed", failed).put("offline", offline)
                        .put("message", message).put("detail", detail).put("done", state).put("total", total);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return status;
        }

        public void readStatus(String json) {
            try {
                JSONObject status = new JSONObject(json);
                running = status.optBoolean("running");
                failed = status.optBoolean("failed");
                offline = status.optBoolean("offline");
                message = status.optString("message");
                detail = status.optString("detail");
                state = status.optInt("done");
                total = status.optInt("total");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Items transferred by the running sync. */
    public static final class Stats {
        public int count;
    }

    public final ArrayList<SyncRequest> queue = new ArrayList<>();
    public SyncRequest current;
    public boolean running;
    public long lastSyncTime;
    public final ProgressState progress = new ProgressState();
    public final Stats stats = new Stats();
    /** The signed-in user's cloud items by category, filled by loadItems. */
    public final HashMap<ItemType, List> itemLists = new HashMap<>();
    public ProgressListener listener;
    public boolean receiverRegistered;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");
            if (status != null) {
                progress.readStatus(status);
            }
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    };
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Queues a request; the queue is worked through on a background thread. */
    public final synchronized void enqueue(SyncRequest request) {
        queue.add(request);
        if (!running) {
            running = true;
            worker.execute(new DispatchRunnable((Object) this, 0));
        }
    }

    /** Starts a request: the account checks first, then the sync itself. */
    public final void process(SyncRequest request) {
        current = request;
        lastSyncTime = System.currentTimeMillis();
        stats.count = 0;
        SyncResultCallback callback = new SyncResultCallback(this, request);
        request.callback = callback;
        if (!CloudRepository.isSignedIn()) {
            callback.onCancelled();
            return;
        }
        if (request.mode == SyncMode.Full) {
            new SyncStarter(this, request.context, request, callback).run();
        } else {
            FetchCallback fetch = new FetchCallback(this, request.context, request, 0, false, false, callback);
            StepCallback step = new StepCallback(this, request.context, request.itemType, request, 0, fetch);
            CloudRepository.instance.loadUserProfile(CloudRepository.instance.getUserId(), false,
                    new SyncStartCallback(this, step, request.context, request.itemType, request.itemName));
        }
    }

    /** Access is granted: the full sync runs. */
    public static void startDownload(CloudSyncManager manager, Context context, SyncRequest request, SyncResultCallback callback) {
        new SyncOnLoginCallback(manager, context, request, callback).onSuccess();
    }

    /** Lists the signed-in user's cloud items of categories[index..5] into itemLists, then done. */
    public final void loadItems(Context context, ItemType[] categories, int index, ActionCallback done) {
        if (index >= 6 || index >= categories.length) {
            done.onSuccess();
            return;
        }
        ItemType category = categories[index];
        FirebaseFirestore.getInstance().collection(category.getCollectionName())
                .whereEqualTo("uuid", CloudRepository.instance.getUserId()).get().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        done.onError(task.getException().getMessage());
                        return;
                    }
                    ArrayList<Preset> items = new ArrayList<>();
                    for (DocumentSnapshot document : task.getResult().getDocuments()) {
                        items.add(Preset.fromSnapshot(document, category));
                    }
                    itemLists.put(category, items);
                    loadItems(context, categories, index + 1, done);
                });
    }

    /** A cloud item already known here (or removed from the cloud) is not taken in again. */
    public static boolean isExcluded(Context context, Preset item, ItemType category) {
        return CloudDatabase.getItemState(context, category, item.name2) != null;
    }

    /**
     * The transfer: local items waiting (PresetManager.allItems) are uploaded, then the cloud
     * items waiting (itemLists) are recorded as synced here. Skips a phase marked done.
     */
    public final void runSync(Context context, SyncRequest request, int type, boolean transfer, boolean downloadsDone, boolean designsDone, ResultCallback callback) {
        if (request.cancelRequested) {
            callback.onCancelled();
            return;
        }
        ArrayList<UploadStep> steps = new ArrayList<>();
        if (transfer && !downloadsDone) {
            for (Object item : PresetManager.getInstance(context, false, null).allItems) {
                steps.add(new UploadStep(ItemType.Preset, ((app.preset.PresetItem) item).name, ((app.preset.PresetItem) item).modified));
            }
        }
        if (!designsDone) {
            for (ItemType category : itemLists.keySet()) {
                for (Object item : itemLists.get(category)) {
                    Preset preset = (Preset) item;
                    steps.add(new UploadStep(category, preset, preset.lastUpdated));
                }
            }
        }
        runSteps(context, request, steps, type, callback);
    }

    private static final class UploadStep {
        final ItemType category;
        final String name;
        final Preset cloudItem;
        final long time;

        UploadStep(ItemType category, String name, long time) {
            this.category = category;
            this.name = name;
            this.cloudItem = null;
            this.time = time;
        }

        UploadStep(ItemType category, Preset cloudItem, long time) {
            this.category = category;
            this.name = cloudItem.name2;
            this.cloudItem = cloudItem;
            this.time = time;
        }
    }

    private void runSteps(Context context, SyncRequest request, ArrayList<UploadStep> steps, int index, ResultCallback callback) {
        if (request.cancelRequested) {
            callback.onCancelled();
            return;
        }
        if (index >= steps.size()) {
            progress.setStatus(false, false, false);
            progress.message = "Synchronized";
            progress.detail = stats.count + (stats.count == 1 ? " item" : " items");
            saveState(context);
            callback.onSuccess();
            return;
        }
        UploadStep step = steps.get(index);
        progress.state = index + 1;
        progress.detail = step.name;
        saveState(context);
        ResultCallback next = new ResultCallback(19) {
            @Override
            public void onSuccess() {
                runSteps(context, request, steps, index + 1, callback);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }

            @Override
            public void onCancelled() {
                callback.onCancelled();
            }
        };
        String userId = CloudRepository.instance.getUserId();
        if (step.cloudItem != null) {
            applyPreset(this, context, null, step.cloudItem, step.category, userId, next);
        } else {
            upload(context, step.category, step.name, step.time, new LinkCallback(this, step.name, uploadedItem(step), context, step.category, next));
        }
    }

    private static Preset uploadedItem(UploadStep step) {
        Preset preset = new Preset();
        preset.name2 = step.name;
        preset.itemType = step.category;
        preset.lastUpdated = step.time;
        return preset;
    }

    /** Writes the item's cloud document ({collection}/{owner}_{name}); the callback hears its id. */
    private static void upload(Context context, ItemType category, String name, long time, ResultCallback callback) {
        String userId = CloudRepository.instance.getUserId();
        String id = userId + "_" + name;
        HashMap<String, Object> document = new HashMap<>();
        document.put("uuid", userId);
        document.put("name", name);
        document.put("name-lower", name.toLowerCase());
        document.put("time", time);
        document.put("last-updated", time);
        document.put("deleted", Preset.DeleteReason.None.code);
        document.put("public", false);
        CloudRepository.itemDocument(category, id).set(document).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                callback.onSuccess(id);
            } else {
                callback.onFailure(task.getException());
            }
        });
    }

    /**
     * A cloud item of the user's: recorded here as synced (with the given state, or a new one
     * from the item's time); an item the cloud marks deleted is forgotten instead.
     */
    public static void applyPreset(CloudSyncManager manager, Context context, SyncState settings, Preset preset, ItemType category, String userId, ResultCallback callback) {
        if (preset == null) {
            callback.onSuccess();
            return;
        }
        if (preset.deleted != Preset.DeleteReason.None && preset.deleted != Preset.DeleteReason.MakeLocal) {
            CloudDatabase.deleteItem(context, category, preset.name2);
            callback.onSuccess();
            return;
        }
        new ActivateCallback(callback, settings != null ? settings : new SyncState(preset.lastUpdated), manager, context, preset.name2, category).onSuccess();
    }

    /** Writes the progress to CloudDatabase and tells the listeners. */
    public final void saveState(Context context) {
        CloudDatabase.getInstance(context).writeSyncStatus(progress);
        Intent intent = new Intent("SyncStatusUpdate");
        intent.setPackage(context.getPackageName());
        intent.putExtra("status", progress.getStatus().toString());
        context.sendBroadcast(intent);
    }

    /** Nothing to do (no network): the progress goes back to idle. */
    public final void resetState(Context context) {
        progress.setStatus(false, false, false);
        progress.state = 0;
        progress.total = 0;
        progress.message = "";
        progress.detail = "";
        saveState(context);
    }

    /** Reads the saved progress and tells the listener. */
    public final void refresh(Context context) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public final void hideProgress(Context context) {
        progress.running = false;
        saveState(context);
    }

    /** The request has ended: it is no longer current. */
    public final void finishSync(Context context) {
        if (current != null && current.context == context) {
            current.callback = null;
        }
    }

    public static void markFailed(CloudSyncManager manager, Context context) {
        manager.progress.setStatus(false, true, false);
        manager.progress.message = "Sync failed";
        manager.saveState(context);
    }

    public static void finish(CloudSyncManager manager, Context context) {
        manager.progress.setStatus(false, false, false);
        manager.progress.message = "Sync cancelled";
        manager.saveState(context);
    }

    /** One item: a local item not yet synced is uploaded first, then the cloud copy is read. */
    public final void startSync(Context context, SyncState state, ItemType category, String name, StepCallback callback) {
        progress.setStatus(true, false, false);
        progress.message = "Syncing " + name;
        saveState(context);
        if (state == null || state.synced) {
            callback.onSuccess();
            return;
        }
        Preset item = new Preset();
        item.name2 = name;
        item.lastUpdated = state.changedTime;
        upload(context, category, name, state.changedTime, new LinkCallback(this, name, item, context, category, callback));
    }

    /** The steps of one item's sync are done: the fetch follows. */
    public final void syncStep(Context context, ItemType category, SyncRequest request, int index, FetchCallback next) {
        if (request.cancelRequested) {
            next.onCancelled();
        } else {
            next.onSuccess();
        }
    }

    /** Reads the item's cloud copy and records it here; retried up to three times. */
    public final void fetch(Context context, SyncRequest request, int retryCount, boolean retried, boolean useCache, boolean skipCheck, ResultCallback next) {
        if (request.itemName == null) {
            next.onSuccess();
            return;
        }
        String userId = CloudRepository.instance.getUserId();
        CloudRepository.loadItem(userId, request.itemName, request.itemType, Preset.DeleteReason.None, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                new ProfileLoadCallback(CloudSyncManager.this, context, request.itemType, userId, next).onSuccess(result);
            }

            @Override
            public void onError(Exception exception) {
                if (retryCount < 3 && !skipCheck) {
                    new RetryFetchCallback(CloudSyncManager.this, context, request, retryCount, useCache, skipCheck, next).onSuccess();
                } else {
                    next.onError(exception.getMessage());
                }
            }
        });
    }

    /** Forgets, one by one, the recorded items of a category that the cloud no longer has. */
    public final void cleanupCategories(Context context, SyncRequest request, ItemType category, List names, int index, RetryFetchCallback next) {
        if (index >= names.size()) {
            next.onSuccess();
            return;
        }
        CloudDatabase.deleteItem(context, category, (String) names.get(index));
        new CleanupCallback(this, context, request, category, names, index, next).onSuccess();
    }

    /** Forgets every recorded item of a category (their cloud state is read again at the next sync). */
    public static void clearType(Context context, ItemType category) {
        instance.itemLists.remove(category);
    }

    /**
     * An item the cloud marks deleted (MakeLocal or another reason) is recorded here again: kept
     * local (not synced) when makeLocal. True when its recorded state changed.
     */
    public static boolean importPreset(Context context, ItemType type, boolean widget, String name, boolean overwrite, boolean makeLocal, PresetManager.LoadCallback callback) {
        if (type == null || name == null) {
            return false;
        }
        SyncState before = CloudDatabase.getItemState(context, type, name);
        boolean synced = !makeLocal;
        if (before != null && before.synced == synced && !overwrite) {
            return false;
        }
        CloudDatabase.updateItem(context, type, name, new SyncState(System.currentTimeMillis(), synced));
        if (callback != null) {
            PresetManager.getInstance(context, true, null).refresh(context, callback);
        }
        return true;
    }

    /**
     * An item was removed from the cloud: its sync state is forgotten; a delete (keepLocal false,
     * as the library's delete passes it; make-local keeps it) also removes the local preset file,
     * of the widget library when widget (the holder's widget flag the callers pass); refresh
     * reloads the local library before done is told.
     */
    public static void updateSync(Context context, ItemType category, boolean widget, String name, boolean refresh, boolean keepLocal, PresetManager.LoadCallback done) {
        CloudDatabase.deleteItem(context, category, name);
        if (!keepLocal && category == ItemType.Preset) {
            app.async.CachedDocumentFile file = PresetManager.getPresetFile(name, widget, false);
            if (file != null) {
                file.delete();
            }
        }
        if (refresh) {
            // The deleted preset leaves the lists only when they are read from the folder again.
            PresetManager.getInstance(context, false, null).needsLoad = true;
            PresetManager.getInstance(context, true, null).refresh(context, done);
        } else {
            done.onLoaded();
        }
    }
}
