package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujielib.WearableListenerWatch;

import app.async.WearSyncManager;
import app.forecast.PrefsProvider;
import app.listeners.PremiumDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding sheet steps from the welcome page to the setup page, whose connection probe gives up after 5 s. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingPagesTest {
    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        WearSyncManager.instance = null;
    }

    private static PremiumDialog sheet(SubscribeActivity activity) {
        PremiumDialog sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PremiumDialog) sheet = (PremiumDialog) f;
        }
        assertNotNull(sheet);
        return sheet;
    }

    private static Fragment page(SubscribeActivity activity, PremiumDialog sheet) {
        int current = sheet.pagerBinding.viewPager.getCurrentItem();
        return sheet.getChildFragmentManager().findFragmentByTag("f" + sheet.pageAdapter.getItemId(current));
    }

    @Test
    public void setupSaysSoWhenTheWatchAnswersTheProbe() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class)
                .putExtra("dialogIntent", "OnboardingFirstTry");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PremiumDialog sheet = sheet(activity);
        sheet.onPrimaryAction();
        shadowOf(Looper.getMainLooper()).idle();
        SetupFragment setup = (SetupFragment) page(activity, sheet);

        // The watch program shows it is there, with its version (the phone's own).
        for (int i = 0; i < 300 && !"Correctly selected".equals(setup.mitazoRow.binding.title.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("Correctly selected", setup.mitazoRow.binding.title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Correctly selected", setup.mitazoRow.binding.title.getText().toString());
    }

    @Test
    public void welcomeStepsToSetupWhoseProbeFailsAfterFiveSeconds() {
        // The watch lacks the watch program: its listener service is off.
        RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(
                new ComponentName(RuntimeEnvironment.getApplication(), WearableListenerWatch.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class)
                .putExtra("dialogIntent", "OnboardingFirstTry");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        // The pages are built once Remote Config answers, at the latest after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PremiumDialog sheet = sheet(activity);
        assertEquals(6, sheet.pageAdapter.getItemCount());
        Fragment welcome = page(activity, sheet);
        assertTrue(welcome instanceof WelcomeFragment);

        welcome.getView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sheet.pagerBinding.viewPager.getCurrentItem());
        SetupFragment setup = (SetupFragment) page(activity, sheet);
        assertNotNull(setup);
        assertEquals(View.GONE, setup.mitazoRow.binding.button.getVisibility());

        // No watch answers the probe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Communication failed", setup.mitazoRow.binding.title.getText().toString());
        assertEquals(View.VISIBLE, setup.mitazoRow.binding.button.getVisibility());
        assertEquals("Try again", setup.mitazoRow.binding.button.getText().toString());

        sheet.onPrimaryAction();
        shadowOf(Looper.getMainLooper()).idle();
        DataPermissionFragment data = (DataPermissionFragment) page(activity, sheet);

        data.section.binding.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity, sheet) instanceof GoogleApiSignInHolder);
        sheet.onPrimaryAction();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity, sheet) instanceof SubscribeFragment);
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedSampleFaceGoesToTheWatchAndBecomesTheFace() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class)
                .putExtra("dialogIntent", "OnboardingFirstTry");
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PremiumDialog sheet = sheet(activity);
        // The sample faces page.
        sheet.pagerBinding.viewPager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        SubscribeFragment faces = (SubscribeFragment) page(activity, sheet);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) faces.binding.recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertTrue(list.getChildCount() > 0);

        clickable(list.getChildAt(0)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The face is staged, then sent, each as a task on AsyncTask's serial executor.
        for (int step = 0; step < 2; step++) {
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(10, java.util.concurrent.TimeUnit.SECONDS));
        }

        com.google.android.gms.wearable.DataMap sent = null;
        for (com.google.android.gms.wearable.DataItem item : com.google.android.gms.wearable.Wearable.getDataClient(activity)
                .getDataItems(android.net.Uri.parse("wear://*/pjb-settings")).getResult()) {
            sent = com.google.android.gms.wearable.DataMapItem.fromDataItem(item).getDataMap();
        }
        assertNotNull(sent);
        assertNotNull(sent.getAsset("ShareCodeKey"));
        // On the first try the tapped face also becomes the phone's face.
        assertTrue(PrefsProvider.INSTANCE.getUiPrefs(activity).getBoolean("WatchFaceDefaultSet", false));
        assertTrue(PrefsProvider.INSTANCE.getWidgetOrMainPrefs(activity, false).getAll().size() > 0);
    }
}
