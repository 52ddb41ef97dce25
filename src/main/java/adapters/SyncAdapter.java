package adapters;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import app.cloud.CloudSyncScheduler;

/**
 * The cloud library's sync adapter: when the system syncs the cloud account, a library sync is
 * scheduled (through WorkManager, as the app's own triggers do); a manual sync request is forced.
 */
public final class SyncAdapter extends AbstractThreadedSyncAdapter {
    public SyncAdapter(Context context) {
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        boolean manual = extras != null && extras.getBoolean("force", false);
        CloudSyncScheduler.scheduleSync(getContext(), manual, false, manual);
    }
}
