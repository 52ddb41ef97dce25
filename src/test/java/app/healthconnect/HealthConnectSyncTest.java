package app.healthconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.health.connect.client.records.metadata.Metadata;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import org.robolectric.shadows.ShadowActivity;

import app.easing.ui.FitProviderFragmentTest;
import app.ui.ListPanelBinding;

import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.PermissionController;
import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.ExerciseSessionRecord;
import androidx.health.connect.client.records.HeartRateRecord;
import androidx.health.connect.client.records.Record;
import androidx.health.connect.client.records.StepsRecord;

import com.mitazo.wristwear.pujielib.data.ForegroundService;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.ads.SyncData;
import app.calendar.SyncManager;
import app.forecast.PrefsProvider;
import app.ui.enums.FitDataProvider;

/**
 * Health Connect sync: connecting from the fit-provider sheet asks Health Connect's permissions and
 * starts the foreground service, which reads the week's steps, exercise seconds and today's heart
 * rate into SyncData, broadcasts completion and stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthConnectSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int refreshes;

    @Before
    public void setUp() {
        SyncData.instance = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
    }

    private static String read(Class<? extends Record> type) {
        return HealthPermission.getReadPermission(JvmClassMappingKt.getKotlinClass(type));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void connectFromTheSheetThenTheServiceReadsHealthConnectIntoSyncData() throws Exception {
        Instant today = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).toInstant();
        Instant yesterday = today.minus(1, ChronoUnit.DAYS);
        List<Record> records = ((List<Record>) (Object) ((androidx.health.connect.client.HealthConnectStore)
                HealthConnectClient.getOrCreate(app)).getRecords());
        records.clear();
        records.addAll(Arrays.asList(
                new StepsRecord(yesterday.plusSeconds(3600), yesterday.plusSeconds(7200), 4000, new Metadata()),
                // Today's records begin at midnight, so they have begun by the time of the sync at any hour.
                new StepsRecord(today, today.plusSeconds(60), 1500, new Metadata()),
                new ExerciseSessionRecord(today, today.plusSeconds(600), 79, new Metadata())));
        ScreenMetrics activity = Robolectric.buildActivity(ScreenMetrics.class).setup().get();

        FitProviderFragmentTest.showPanel(activity).button.performClick();
        // Connect asks Health Connect's permission screen for its reads; the user grants them all.
        ShadowActivity.IntentForResult asked = null;
        for (int i = 0; i < 300 && asked == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(activity).getNextStartedActivityForResult();
            if (asked == null) {
                Thread.sleep(10);
            }
        }
        String[] requested = asked.intent.getStringArrayExtra("androidx.health.EXTRA_PERMISSIONS");
        assertTrue(Arrays.asList(requested).contains(read(StepsRecord.class)));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("androidx.health.EXTRA_GRANTED_PERMISSIONS", requested));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FitDataProvider.HealthConnect, SyncData.getInstance(app).phoneSettings.fitProvider);

        // The sync runs in the foreground service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        boolean[] completed = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed[0] = true;
            }
        }, new IntentFilter("com.mitazo.wristwear.pujielib.data.TASK_COMPLETE"));
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
        // The service's task runs on AsyncTask's executor; its completion broadcast arrives on the main looper.
        for (int i = 0; i < 1000 && !completed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(completed[0]);
        SyncData.StepData fitness = SyncData.getInstance(app).phoneFitness;
        assertEquals(4000, fitness.steps.values[5]);
        assertEquals(1500, fitness.steps.values[6]);
        assertEquals(600, fitness.walking.values[6]);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Today's heart rate, where its read is granted, is summed up by the same service. */
    @Test
    @SuppressWarnings("unchecked")
    public void grantedHeartRateIsSummarised() throws Exception {
        String[] granted = {read(StepsRecord.class), read(HeartRateRecord.class)};
        PermissionController.createRequestPermissionResultContract().parseResult(Activity.RESULT_OK,
                new Intent().putExtra("androidx.health.EXTRA_GRANTED_PERMISSIONS", granted));
        Instant today = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).toInstant();
        List<Record> records = ((List<Record>) (Object) ((androidx.health.connect.client.HealthConnectStore)
                HealthConnectClient.getOrCreate(app)).getRecords());
        records.clear();
        // Samples from the last minute, or since midnight if that is shorter: today's and already taken at any hour.
        Instant now = Instant.now();
        Instant first = today.isAfter(now.minusSeconds(60)) ? today : now.minusSeconds(60);
        records.add(new HeartRateRecord(first, now, new ArrayList<>(Arrays.asList(
                new HeartRateRecord.Sample(first, 60), new HeartRateRecord.Sample(now, 120))),
                new Metadata()));
        SyncData.getInstance(app).setFitProvider(app, true, FitDataProvider.HealthConnect);

        SyncManager.syncFit(app, () -> refreshes++);
        Robolectric.buildService(ForegroundService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 1000 && refreshes == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, refreshes);
        assertEquals(120f, SyncData.getInstance(app).phoneFitness.heartRate.max, 0.01f);
        assertEquals(60f, SyncData.getInstance(app).phoneFitness.heartRate.min, 0.01f);
        assertEquals(120f, SyncData.getInstance(app).phoneFitness.heartRate.last, 0.01f);
    }

    /** Disconnect from the sheet revokes Health Connect's permissions and drops the provider. */
    @Test
    public void disconnectRevokesThePermissions() throws Exception {
        PermissionController.createRequestPermissionResultContract().parseResult(Activity.RESULT_OK,
                new Intent().putExtra("androidx.health.EXTRA_GRANTED_PERMISSIONS", new String[] {read(StepsRecord.class)}));
        ScreenMetrics activity = Robolectric.buildActivity(ScreenMetrics.class).setup().get();
        SyncData.getInstance(activity).setFitProvider(activity, true, FitDataProvider.HealthConnect);
        PermissionController controller = HealthConnectClient.getOrCreate(app).getPermissionController();

        ListPanelBinding panel = FitProviderFragmentTest.showPanel(activity);
        assertEquals("Disconnect", panel.button.getText().toString());
        panel.button.performClick();
        Set<String> granted = Collections.singleton("");
        for (int i = 0; i < 300 && !granted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            granted = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> controller.getGrantedPermissions(c));
            if (!granted.isEmpty()) {
                Thread.sleep(10);
            }
        }

        assertTrue(granted.isEmpty());
        assertEquals(FitDataProvider.None, SyncData.getInstance(activity).phoneSettings.fitProvider);
    }
}
