/*
 * Runs the checks that must pass before a library sync starts, one asynchronous step at a time.
 * First the current user profile is fetched, and a banned user ends with an error. Next the
 * maintenance settings are fetched; sync is refused while maintenance is on or the required
 * minimum version is above 8. If both pass and a context exists, a status check starts, and
 * OfflineCheckCallback carries on with the request and listener.
 */
package app.cloud;

import android.content.Context;

import app.billing.AnalyticsTracker;
import app.callback.ResultCallback;

public final class SyncStarter implements Runnable {
    public final CloudSyncManager library;
    public final Context context;
    public final CloudSyncManager.SyncRequest request;
    public final SyncResultCallback listener;

    public SyncStarter(CloudSyncManager cloudSyncManager, Context context, CloudSyncManager.SyncRequest syncRequest, SyncResultCallback syncListener) {
        this.library = cloudSyncManager;
        this.context = context;
        this.request = syncRequest;
        this.listener = syncListener;
    }

    @Override
    public final void run() {
        // Step one: the result of this enqueued call must be a UserProfile, or the cast below
        // throws.
        CloudRepository.instance.enqueue(new ResultCallback(20) {
            @Override
            public final void onCancelled() {
                // Cancelling at this step also calls finish on the manager before telling the
                // listener.
                CloudSyncManager.finish(SyncStarter.this.library, SyncStarter.this.context);
                SyncStarter.this.listener.onCancelled();
            }

            @Override
            public final void onFailure(Exception exc) {
                // The listener receives only the exception's message, which can be null.
                SyncStarter.this.listener.onError(exc.getMessage());
            }

            @Override
            public final void onSuccess(Object obj) {
                if (!((UserProfile) obj).banned) {
                    CloudRepository.instance.fetchMaintenance(new ResultCallback(20) {
                        @Override
                        public final void onCancelled() {
                            // Cancelling at the maintenance step tells only the listener; finish
                            // is not called here.
                            SyncStarter.this.listener.onCancelled();
                        }

                        @Override
                        public final void onFailure(Exception exc) {
                            SyncStarter.this.listener.onError(exc.getMessage());
                        }

                        @Override
                        public final void onSuccess(Object obj) {
                            MaintenanceConfig maintenanceChecker = (MaintenanceConfig) obj;
                            // For example, a minVersion of 9 refuses sync, while a minVersion of 8
                            // with maintenance off lets it continue.
                            if (8L < maintenanceChecker.minVersion || maintenanceChecker.maintenance) {
                                SyncStarter.this.listener.onError("Cannot sync, CloudLibrary is in maintenance or version incorrect");
                                return;
                            }
                            SyncResultCallback listener = SyncStarter.this.listener;
                            CloudSyncManager cloudSyncManager = CloudSyncManager.instance;
                            SyncStarter syncStarter = SyncStarter.this;
                            CloudSyncManager cloudSyncManager2 = syncStarter.library;
                            cloudSyncManager2.getClass();
                            Context context = syncStarter.context;
                            // A null context ends the chain with an error before the status check
                            // starts.
                            if (context == null) {
                                listener.onError("Context cannot be null");
                            } else {
                                // The check runs with flags false and true; from here on,
                                // OfflineCheckCallback reports to the listener.
                                AnalyticsTracker.getInstance().checkStatus(false, true, new OfflineCheckCallback(cloudSyncManager2, context, syncStarter.request, listener));
                            }
                        }
                    });
                } else {
                    SyncStarter.this.listener.onError("User is banned");
                }
            }
        });
    }
}
