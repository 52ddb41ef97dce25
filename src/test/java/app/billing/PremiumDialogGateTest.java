package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.RemoteConfigManager;
import app.listeners.PremiumDialog;

/**
 * The premium gate refuses an unpaid user without a trial and shows the premium dialog for the
 * feature's dialog type instead; the dialog offers the subscription page.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumDialogGateTest {
    @Test
    public void refusedFeatureShowsThePremiumDialog() {
        AnalyticsTracker.instance = null;
        AnalyticsTracker.getInstance().context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signOut();
        // The launcher (MitazoIntro) loads the Remote Config defaults (the store's SKUs) at start.
        RemoteConfigManager.instance.getClass();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();

        assertFalse(AnalyticsTracker.checkAccess(fragments, AnalyticsTracker.DialogType.LikeItems));
        shadowOf(Looper.getMainLooper()).idle();

        PremiumDialog dialog = (PremiumDialog) fragments.findFragmentByTag("PremiumDialog");
        assertTrue(dialog != null && dialog.isAdded());
        assertEquals(AnalyticsTracker.DialogType.LikeItems, dialog.getIntent());
        assertEquals(1, dialog.items.size());
        assertEquals(PremiumDialog.Page.Subscription, dialog.items.get(0));
    }
}
