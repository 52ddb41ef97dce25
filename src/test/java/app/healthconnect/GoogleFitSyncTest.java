package app.healthconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.SyncData;
import app.calendar.SyncManager;
import app.easing.ui.FitProviderFragment;
import app.forecast.PrefsProvider;
import app.ui.enums.FitDataProvider;

/**
 * Google Fit sync: after sign-in with the fitness scopes, the Fit history (steps, activity
 * segments, heart rate) becomes the phone's fitness data in SyncData, and the refresh listener
 * hears once that all three reads have answered.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitSyncTest {
    private Context context;
    private long today;
    private long now;
    private int refreshes;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SyncData.instance = null;
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        today = midnight.getTimeInMillis();
        now = today + TimeUnit.HOURS.toMillis(12);
        ArrayList<String> scopes = new ArrayList<>();
        scopes.add("https://www.googleapis.com/auth/fitness.activity.read");
        scopes.add("https://www.googleapis.com/auth/fitness.body.read");
        // Each test signs in its own account, so the Fit history of one test is not seen by another.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("authAccount", "walker" + System.nanoTime() + "@example.org").putStringArrayListExtra("scopes", scopes));
    }

    private DataPoint.Builder point(DataType type, long start, long end) {
        return DataPoint.builder(new DataSource.Builder().setDataType(type).setAppPackageName("com.google.android.apps.fitness").build())
                .setTimeInterval(start, end, TimeUnit.MILLISECONDS);
    }

    private void insert(DataType type, DataPoint... points) {
        DataSet.Builder set = DataSet.builder(new DataSource.Builder().setDataType(type).build());
        for (DataPoint p : points) {
            set.add(p);
        }
        Fitness.getHistoryClient(context, GoogleSignIn.getLastSignedInAccount(context)).insertData(set.build());
    }

    @Test
    public void fitHistoryFillsStepsActivitySecondsAndHeartRate() {
        long hour = TimeUnit.HOURS.toMillis(1);
        long yesterday = today - TimeUnit.DAYS.toMillis(1);
        insert(DataType.TYPE_STEP_COUNT_DELTA,
                point(DataType.TYPE_STEP_COUNT_DELTA, yesterday + hour, yesterday + 2 * hour).setField(Field.FIELD_STEPS, 4000).build(),
                point(DataType.TYPE_STEP_COUNT_DELTA, today + hour, today + 2 * hour).setField(Field.FIELD_STEPS, 1200).build(),
                point(DataType.TYPE_STEP_COUNT_DELTA, today + 3 * hour, today + 4 * hour).setField(Field.FIELD_STEPS, 300).build());
        insert(DataType.TYPE_ACTIVITY_SEGMENT,
                point(DataType.TYPE_ACTIVITY_SEGMENT, today + hour, today + hour + 600_000).setActivityField(Field.FIELD_ACTIVITY, "walking").build(),
                point(DataType.TYPE_ACTIVITY_SEGMENT, today + 5 * hour, today + 5 * hour + 90_500).setActivityField(Field.FIELD_ACTIVITY, "running").build());
        insert(DataType.TYPE_HEART_RATE_BPM,
                point(DataType.TYPE_HEART_RATE_BPM, today + hour, today + hour).setField(Field.FIELD_BPM, 60f).build(),
                point(DataType.TYPE_HEART_RATE_BPM, today + 2 * hour, today + 2 * hour).setField(Field.FIELD_BPM, 120f).build(),
                point(DataType.TYPE_HEART_RATE_BPM, today + 3 * hour, today + 3 * hour).setField(Field.FIELD_BPM, 90f).build());

        SyncData data = SyncData.getInstance(context);
        FitnessHelper helper = FitnessHelper.INSTANCE;
        CompletionTracker tracker = new CompletionTracker(helper, new int[1], new int[1], () -> refreshes++, context, data);
        long weekStart = today - TimeUnit.DAYS.toMillis(6);
        helper.readHistory(context, new DataReadRequest.Builder().aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS).setTimeRange(weekStart, now, TimeUnit.MILLISECONDS).build(),
                new SessionDataHandler(data, context, tracker, helper));
        helper.readHistory(context, new DataReadRequest.Builder().aggregate(DataType.TYPE_ACTIVITY_SEGMENT)
                .bucketByTime(1, TimeUnit.DAYS).setTimeRange(weekStart, now, TimeUnit.MILLISECONDS).build(),
                new ActivityDataHandler(helper, data, tracker));
        helper.readHistory(context, new DataReadRequest.Builder().aggregate(DataType.TYPE_HEART_RATE_BPM)
                .bucketByTime(1, TimeUnit.DAYS).setTimeRange(today, now, TimeUnit.MILLISECONDS).build(),
                new SessionSummaryHandler(helper, data, context, new DataReadRequest.Builder().read(DataType.TYPE_HEART_RATE_BPM)
                        .setTimeRange(today, now, TimeUnit.MILLISECONDS).build(), tracker));
        shadowOf(Looper.getMainLooper()).idle();

        SyncData.StepData fitness = data.phoneFitness;
        assertEquals(4000, fitness.steps.values[5]);
        assertEquals(1500, fitness.steps.values[6]);
        assertEquals(1500, fitness.accurateSteps);
        assertEquals(600, fitness.walking.values[6]);
        assertEquals(90, fitness.running.values[6]);
        assertEquals(0, fitness.cycling.values[6]);
        assertEquals(120f, fitness.heartRate.max, 0.01f);
        assertEquals(60f, fitness.heartRate.min, 0.01f);
        assertEquals(90f, fitness.heartRate.average, 0.01f);
        assertEquals(90f, fitness.heartRate.last, 0.01f);
        assertEquals(1, refreshes);
    }

    @Test
    public void failedHistoryReadFallsBackToTheApiClient() {
        insert(DataType.TYPE_STEP_COUNT_DELTA,
                point(DataType.TYPE_STEP_COUNT_DELTA, today + 60_000, today + 120_000).setField(Field.FIELD_STEPS, 777).build());
        SyncData data = SyncData.getInstance(context);
        FitnessHelper helper = new FitnessHelper();
        helper.fallbackRequested = true;
        CompletionTracker tracker = new CompletionTracker(helper, new int[1], new int[1], () -> refreshes++, context, data);
        helper.loadDailyTotal(context, data, tracker);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(helper.clientHolder.helper.isConnected());
        assertEquals(777, data.phoneFitness.accurateSteps);
        assertEquals(777, data.phoneFitness.steps.values[6]);
    }

    @Test
    public void fitSyncWithNoStepsTodayStillFinishes() {
        SyncManager.syncFit(context, () -> refreshes++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshes);
    }

    /** From the fit-provider sheet: sign-in asks the fitness scopes; once signed in, Google Fit is the provider and its history is read. */
    @Test
    public void signInWithTheFitnessScopesThenTheHistoryIsRead() {
        PrefsProvider.INSTANCE.dataPrefs = null;
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FitProviderFragment sheet = new FitProviderFragment();
        sheet.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        // Any earlier Fit sign-in is disabled first; then the sign-in screen is asked for.
        FitnessSignOut.disableFitIfSignedIn(activity, new SignInLauncher(sheet));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(signIn.intent.getStringArrayListExtra("scopes").contains("https://www.googleapis.com/auth/fitness.activity.read"));
        assertTrue(signIn.intent.getStringArrayListExtra("scopes").contains("https://www.googleapis.com/auth/fitness.body.read"));

        // Play services signs the user in and answers the screen.
        Intent answer = new Intent().putExtra("authAccount", "runner" + System.nanoTime() + "@example.org")
                .putStringArrayListExtra("scopes", signIn.intent.getStringArrayListExtra("scopes"));
        GoogleSignIn.getSignedInAccountFromIntent(answer);
        insert(DataType.TYPE_STEP_COUNT_DELTA,
                point(DataType.TYPE_STEP_COUNT_DELTA, today + 60_000, today + 120_000).setField(Field.FIELD_STEPS, 2345).build());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();

        SyncData data = SyncData.getInstance(activity);
        assertEquals(FitDataProvider.GoogleFit, data.phoneSettings.fitProvider);
        assertEquals(2345, data.phoneFitness.steps.values[6]);
    }
}
