package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callback.ResultCallback;

/**
 * The premium gate: unpaid and without a running trial a premium feature is refused; within the
 * user's trial days it runs, and once the trial has ended it is refused again.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumGateTest {
    private FragmentManager fragments;
    private AnalyticsTracker tracker;
    private final Object[] status = {null};

    @Before
    public void setUp() {
        AnalyticsTracker.instance = null;
        tracker = AnalyticsTracker.getInstance();
        tracker.context = RuntimeEnvironment.getApplication();
        fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
    }

    private void signInWithTrialEndingAt(long endMillis) {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user" + System.nanoTime() + "@example.org", "secret1");
        Map<String, Object> trial = new HashMap<>();
        trial.put("end-date", endMillis);
        FirebaseFirestore.getInstance().collection("trials").document(FirebaseAuth.getInstance().getUid()).set(trial);
    }

    private void checkStatus() {
        tracker.checkStatus(false, true, new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                status[0] = result;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidWithoutTrialIsRefused() {
        FirebaseAuth.getInstance().signOut();
        checkStatus();

        assertEquals(Boolean.FALSE, status[0]);
        assertFalse(AnalyticsTracker.checkAccess(fragments, AnalyticsTracker.Feature.CustomizePreset));
    }

    @Test
    public void withinTheTrialThePremiumFeatureRuns() {
        signInWithTrialEndingAt(System.currentTimeMillis() + 2 * 86400000L);
        checkStatus();

        assertEquals(Boolean.TRUE, status[0]);
        assertTrue(AnalyticsTracker.checkAccess(fragments, AnalyticsTracker.Feature.CustomizePreset));
    }

    @Test
    public void afterTheTrialThePremiumFeatureIsRefused() {
        signInWithTrialEndingAt(System.currentTimeMillis() - 60000L);
        checkStatus();

        assertEquals(Boolean.FALSE, status[0]);
        assertFalse(AnalyticsTracker.checkAccess(fragments, AnalyticsTracker.DialogType.LikeItems));
    }
}
