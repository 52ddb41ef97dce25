/*
 * Checks run before syncing one item. Given the user's profile, it cancels for a mod profile and
 * reports an error for a banned one. It then fetches the maintenance config and starts
 * CloudSyncManager.startSync with the item's SyncState only when that config passes. Every error
 * and cancel along the way goes to the StepCallback.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;
import app.common.ItemType;
import app.forecast.PrefsUtil;

public final class SyncStartCallback extends ResultCallback {
    public final StepCallback callback;
    public final CloudSyncManager manager;
    public final Context context;
    public final String itemName;
    public final ItemType category;

    public SyncStartCallback(CloudSyncManager manager, StepCallback callback, Context context, ItemType category, String itemName) {
        super(20);
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.category = category;
        this.itemName = itemName;
    }

    @Override public final void onError(final Exception exception) {
        this.callback.onError(exception.getMessage());
    }

    @Override public final void onCancelled() {
        this.callback.onCancelled();
    }

    @Override public final void onSuccess(final Object profileObj) {
        final UserProfile profile = (UserProfile) profileObj;

        // The mod check comes first, so a profile that is both mod and banned is cancelled rather
        // than reported as banned.
        if (profile.mod) {
            this.callback.onCancelled();
            return;
        }

        if (profile.banned) {
            this.callback.onError("You are banned");
            return;
        }

        // The maintenance fetch starts only after both profile checks pass, and its own errors and
        // cancels are forwarded the same way.
        CloudRepository.instance.fetchMaintenance(new ResultCallback(20) {

            @Override public final void onError(final Exception exception) {
                SyncStartCallback.this.callback.onError(exception.getMessage());
            }

            @Override public final void onCancelled() {
                SyncStartCallback.this.callback.onCancelled();
            }

            @Override public final void onSuccess(final Object statusObj) {
                final MaintenanceConfig status = (MaintenanceConfig) statusObj;

                // Example: minVersion 8 with maintenance false passes, while minVersion 9 or
                // maintenance true leads to the maintenance error.
                final boolean compatible = 8L >= status.minVersion &&
                        !status.maintenance;

                if (compatible) {
                    final CloudSyncManager owner = SyncStartCallback.this.manager;

                    final ItemType category = SyncStartCallback.this.category;
                    final boolean editable = category.isLocal();

                    final SyncState state;

                    // Non-local categories start the sync with a null state, so startSync receives
                    // null for them.
                    if (!editable) {
                        state = null;
                    } else {
                        final int ordinal = category.ordinal();
                        // Ordinal 0 looks up the item as a Preset; every other local category maps
                        // its library key back to an ItemType for the lookup.
                        switch (ordinal) {
                            case 0:
                                state = CloudDatabase.getItemState(SyncStartCallback.this.context, ItemType.Preset,
                                        SyncStartCallback.this.itemName);
                                break;
                            default:
                                final ItemType type = ItemType.from(category.getLibraryKey());
                                state = CloudDatabase.getItemState(SyncStartCallback.this.context, type,
                                    SyncStartCallback.this.itemName);
                        }
                    }

                    owner.startSync(SyncStartCallback.this.context, state, category, SyncStartCallback.this.itemName,
                            SyncStartCallback.this.callback);
                } else {
                    // The message names the cloud through PrefsUtil.cloudName in lower case.
                    SyncStartCallback.this.callback.onError("The "+PrefsUtil.cloudName.toLowerCase()+" is " +
                            "undergoing maintenance");
                }
            }
        });
    }
}
