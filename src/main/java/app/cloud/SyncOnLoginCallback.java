/*
 * Runs a full sync after loading items. onSuccess first has the manager load items for every
 * category. When that succeeds, it counts local presets and parts still to sync, plus cloud
 * designs that are live and not excluded, and stores the filtered lists back. It then either
 * finishes at once or starts runSync with a nested result callback. Errors mark the manager failed
 * and cancellation finishes it, each before reaching the SyncResultCallback, and progress is saved
 * at each stage.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;
import app.common.ActionCallback;
import app.common.ItemType;
import app.shape.ElementType2;
import app.shape.ElementTypes;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import app.preset.PresetManager;
import app.preset.WatchPartLibrary;

public final class SyncOnLoginCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final Context context;
    public final SyncResultCallback callback;
    public final CloudSyncManager.SyncRequest state;

    public SyncOnLoginCallback(CloudSyncManager manager, Context context, CloudSyncManager.SyncRequest state, SyncResultCallback callback) {
        super(19);
        this.manager = manager;
        this.context = context;
        this.state = state;
        this.callback = callback;
    }

    /**
     * The failure is recorded on the manager before the caller's onError runs.
     */
    @Override public final void onError(final String message) {
        CloudSyncManager.markFailed(this.manager, this.context);
        this.callback.onError(message);
    }

    @Override public final void onCancelled() {
        CloudSyncManager.finish(this.manager, this.context);
        this.callback.onCancelled();
    }

    @Override public final void onSuccess() {
        final CloudSyncManager owner = this.manager;

        // Continuation for loadItems: errors and cancellation go straight to the caller, while
        // success does the counting and starts the sync.
        final ActionCallback onItemsLoaded = new ActionCallback() {

            @Override public final void onError(final String message) {
                SyncOnLoginCallback.this.callback.onError(message);
            }

            @Override public final void onCancelled() {
                SyncOnLoginCallback.this.callback.onCancelled();
            }

            @Override public final void onSuccess() {
                // Receives the outcome of runSync, or is called directly when nothing needs
                // syncing or the device is offline. Success saves state before reporting,
                // cancellation marks failure and saves, and an error chooses between a reset and a
                // failure mark.
                ResultCallback onSyncDone = new ResultCallback(19) {
                    @Override public final void onError(final String message) {
                        // When the request cannot run now and there is no connection, the state is
                        // reset instead of marked failed.
                        if (!SyncOnLoginCallback.this.state.canRun() && !DeviceUtil.isConnected(SyncOnLoginCallback.this.context)) {
                            SyncOnLoginCallback.this.manager.resetState(SyncOnLoginCallback.this.context);
                        } else {
                            if (!((android.net.ConnectivityManager) SyncOnLoginCallback.this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).isActiveNetworkMetered()) {
                                CloudSyncManager.markFailed(SyncOnLoginCallback.this.manager, SyncOnLoginCallback.this.context);
                            } else {
                                CloudSyncManager.markFailed(SyncOnLoginCallback.this.manager, SyncOnLoginCallback.this.context);
                            }
                        }
                        SyncOnLoginCallback.this.callback.onError(message);
                    }

                    @Override public final void onSuccess() {
                        // State is saved before the caller hears of success, so the saved progress
                        // already reflects the finished sync.
                        SyncOnLoginCallback.this.manager.saveState(SyncOnLoginCallback.this.context);
                        SyncOnLoginCallback.this.callback.onSuccess();
                    }

                    @Override public final void onCancelled() {
                        CloudSyncManager.markFailed(SyncOnLoginCallback.this.manager, SyncOnLoginCallback.this.context);
                        SyncOnLoginCallback.this.manager.saveState(SyncOnLoginCallback.this.context);
                        SyncOnLoginCallback.this.callback.onCancelled();
                    }
                };

                final CloudSyncManager.ProgressState progress = owner.progress;
                progress.state = 0;
                final boolean forceAll = SyncOnLoginCallback.this.state.forceAll;
                final Context context = SyncOnLoginCallback.this.context;
                final boolean secure = true;
                // allItems and each library's fallbackList are cleared and refilled in place, so
                // afterwards they hold exactly the items counted for this sync.
                final PresetManager presetManager = PresetManager.getInstance(context, true, null);

                final java.util.List items = presetManager.allItems;
                items.clear();

                int counted = 0;
                final java.util.Iterator presetIterator = presetManager.presets.iterator();
                while (presetIterator.hasNext()) {
                    final app.preset.PresetManager.StoredPreset preset = (app.preset.PresetManager.StoredPreset) presetIterator.next();

                    final ItemType key1 = ItemType.Preset;
                    final String name = preset.name;
                    final SyncState state = CloudDatabase.getItemState(context, key1, name);
                    // An item with no stored SyncState is skipped even when forceAll is set;
                    // forceAll only overrides the synced flag.
                    if (state != null) {
                        if (forceAll || !state.synced) {
                            counted++;

                            items.add(preset);
                        }
                    }
                }

                // Parts are counted per default element type, looking up each part's state under
                // the ItemType derived from its library's partType.
                ElementType2[] types = ElementTypes.defaultTypes;
                int partCount = 0;

                for (ElementType2 type : types) {
                    final WatchPartLibrary lib = WatchPartLibrary.getInstance(context, type, secure, null);

                    final java.util.List parts = lib.fallbackList;
                    parts.clear();

                    final java.util.Iterator partIterator = lib.ownParts.iterator();

                    int counted2 = 0;
                    while (partIterator.hasNext()) {
                        final app.preset.WatchPartLibrary.LibraryPart part = (app.preset.WatchPartLibrary.LibraryPart) partIterator.next();
                        final ItemType key2 = ItemType.from(lib.partType);
                        final String name2 = part.name;
                        final SyncState state2 = CloudDatabase.getItemState(context, key2, name2);
                        if (state2 != null) {
                            if (forceAll || !state2.synced) {
                                counted2++;

                                parts.add(part);
                            }
                        }
                    }

                    partCount += counted2;
                }

                // Example: 2 unsynced presets and 3 unsynced parts give localCount 5.
                final int localCount = counted + partCount;

                // only the first six item categories hold cloud designs
                final ItemType[] categories = ItemType.all();
                int designCount = 0;
                for (int index = 0; index < 6; index++) {
                    final ItemType category = categories[index];
                    // A category missing from itemLists adds nothing. A present one is replaced by
                    // a new filtered list, so later steps see only designs that are not deleted
                    // and, unless forceAll, not excluded.
                    if (owner.itemLists.containsKey(category)) {
                        final java.util.List<Preset> items2 = (java.util.List) owner.itemLists.get(category);

                        final java.util.List<Preset> itemsInner = new java.util.ArrayList<Preset>();
                        final java.util.Iterator<Preset> itemIterator = items2.iterator();

                        while (itemIterator.hasNext()) {
                            final Preset item2 = itemIterator.next();

                            // Example: of 4 designs, one deleted and one excluded, 2 are counted
                            // without forceAll and 3 with it, because deleted designs are always
                            // dropped.
                            if (item2.deleted == Preset.DeleteReason.None && (forceAll || !CloudSyncManager.isExcluded(context, item2, category))) {
                                designCount++;

                                itemsInner.add(item2);
                            }
                        }

                        owner.itemLists.put(category, itemsInner);
                    }
                }

                // Example: localCount 5 and designCount 2 give total 7, stored as progress.total.
                final int total = localCount + designCount;
                progress.total = total;
                progress.complete = forceAll;
                // With nothing to sync, the status is cleared and saved, and onSyncDone succeeds
                // at once without calling runSync.
                if (total == 0) {
                    progress.setStatus(false, false, false);
                    owner.saveState(context);
                    onSyncDone.onSuccess();
                } else {
                    // When the request is not wifi-only and there is no connection, the state is
                    // reset and the sync reports success without running.
                    if (!SyncOnLoginCallback.this.state.wifiOnly && !DeviceUtil.isConnected(context)) {
                        owner.resetState(context);
                        onSyncDone.onSuccess();
                    } else {
                        // The running status and the "Starting.." message are saved before runSync
                        // is called.
                        progress.setStatus(true, false, false);
                        progress.message = "Starting..";
                        progress.detail = "";
                        owner.saveState(context);

                        final CloudSyncManager.SyncRequest state2 = SyncOnLoginCallback.this.state;
                        final Context context3 = SyncOnLoginCallback.this.context;
                        final boolean transfer = true;
                        final int type2 = 0;

                        // downloadsDone is true when localCount is 0, and designsDone when
                        // designCount is 0, so runSync is told up front which item groups are
                        // empty.
                        final boolean downloadsDone = localCount == 0;
                        final boolean designsDone = designCount == 0;

                        SyncOnLoginCallback.this.manager.runSync(context3, state2, type2, transfer,
                                downloadsDone, designsDone, onSyncDone);

                        // saveState runs again once runSync returns, in addition to the saves made
                        // inside onSyncDone.
                        owner.saveState(context);
                    }
                }
            }
        };

        final ItemType category2[] = ItemType.all();
        final Context context2 = this.context;

        // Loading all categories is the first step; nothing is counted until onItemsLoaded
        // succeeds.
        owner.loadItems(context2, category2, 0, onItemsLoaded);
    }
}
