package app.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.idle;
import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport;
import com.mitazo.wristwear.pujieblack.cloud.sync.SyncService;
import com.mitazo.wristwear.pujieblack.jobs.MitazoWorkManager;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.billing.AnalyticsTracker;
import app.common.ItemType;
import app.dispatch.ActivityFragmentHost;
import display.DisplayStartType;

/** Background library sync: the signed-in user's cloud items are recorded here as synced, the cloud screens still open after it; no access, no sync. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String uid;

    @Before
    public void signIn() {
        CloudTestSupport.signOut();
        AnalyticsTracker.getInstance().trialEndMillis = 0;
        // WorkManager as its start-up provider makes it, anew for each test's application
        Configuration configuration = new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        CloudTestSupport.online(context);
        CloudTestSupport.signUp(context, "sync", "syncer");
        idle();
        uid = CloudRepository.instance.getUserId();
        put("config/server", "min-version", 1L, "maintenance", false);
        put("presets/" + uid + "_Blue", "name", "Blue", "uuid", uid, "time", 5L, "lst-time", 5L, "public", false);
        put("presets/other_Red", "name", "Red", "uuid", "someone-else", "time", 5L, "public", true);
        idle();
    }

    private CloudSyncManager.SyncRequest sync() throws Exception {
        CloudSyncManager.SyncRequest request = new CloudSyncManager.SyncRequest(context, true, true, true);
        CloudSyncManager.instance.enqueue(request);
        for (int i = 0; i < 500 && !request.future.isDone(); i++) {
            idle();
            Thread.sleep(10);
        }
        return request;
    }

    /** Waits until the unique work of that name has ended; its end state. */
    private WorkInfo.State runWork(String name) throws Exception {
        WorkManager workManager = WorkManager.getInstance(context);
        for (int i = 0; i < 1000; i++) {
            idle();
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                return infos.get(0).getState();
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aScheduledSyncRecordsTheUsersCloudItems() throws Exception {
        put("trials/" + uid, "end-date", System.currentTimeMillis() + 86_400_000L);
        AnalyticsTracker.getInstance().trialEndMillis = System.currentTimeMillis() + 86_400_000L;
        idle();

        CloudSyncScheduler.scheduleSync(context, true, true, true);

        assertEquals(WorkInfo.State.SUCCEEDED, runWork("CloudSync"));
        SyncState blue = CloudDatabase.getItemState(context, ItemType.Preset, "Blue");
        assertNotNull(blue);
        assertTrue(blue.synced);
        assertNull(CloudDatabase.getItemState(context, ItemType.Preset, "Red"));
        assertEquals("Synchronized", CloudSyncManager.instance.progress.message);
    }

    @Test
    public void afterASyncThroughTheSyncServiceAnItemsDetailsOpen() throws Exception {
        CloudRepository.instance.setReady(true);
        AnalyticsTracker.getInstance().trialEndMillis = System.currentTimeMillis() + 86_400_000L;
        Robolectric.buildService(SyncService.class).create().bind();
        Bundle manual = new Bundle();
        manual.putBoolean("force", true);
        SyncService.syncAdapter.onPerformSync(new Account("syncer", "com.mitazo.wristwear.pujieblack"), manual, "com.mitazo.wristwear.pujieblack.cloud", null, new SyncResult());
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("CloudSync"));

        Preset red = new Preset();
        red.name = "other_Red";
        red.name2 = "Red";
        red.uuid = "someone-else";
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class, CloudActivity.createIntent(context,
                DisplayStartType.PresetDetails, ItemType.Preset, red.name, red.toJson(true, true, true).toString())).setup().get();
        idle();

        assertEquals("Red", ((ActivityFragmentHost) activity.currentFragment).binding.title.getText().toString());
    }

    @Test
    public void theNamedCloudSyncJobRunsTheSync() throws Exception {
        // The trial is the signed-in user's own: it is read from the user's trial document.
        put("trials/" + uid, "end-date", System.currentTimeMillis() + 86_400_000L);
        idle();
        OneTimeWorkRequest job = new OneTimeWorkRequest.Builder(MitazoWorkManager.class)
                .setInputData(new Data.Builder().putString("WorkId", "CloudSync").putBoolean("SyncForcedWithoutWifi", true).build()).build();
        WorkManager.getInstance(context).enqueueUniqueWork("named", ExistingWorkPolicy.KEEP, job);

        assertEquals(WorkInfo.State.SUCCEEDED, runWork("named"));
        assertTrue(CloudDatabase.getItemState(context, ItemType.Preset, "Blue").synced);
    }

    @Test
    public void withoutPremiumOrTrialNothingIsSynced() throws Exception {
        CloudSyncManager.SyncRequest request = sync();

        assertTrue(request.future.isDone());
        assertNull(CloudDatabase.getItemState(context, ItemType.Preset, "Blue"));
        assertTrue(CloudSyncManager.instance.progress.failed);
    }

    @Test
    public void aRecordedItemNotifiesTheDatabasesListeners() {
        boolean[] changed = new boolean[1];
        CloudDatabase.getInstance(context).listeners.put(ItemType.Preset, new CloudDatabase.ChangeListener() {
            public void onChanged() { changed[0] = true; }
            public void onDeleted() { }
        });
        CloudDatabase.updateItem(context, ItemType.Preset, "Blue", new SyncState(5L, true));
        idle();
        assertTrue(changed[0]);
    }
}
