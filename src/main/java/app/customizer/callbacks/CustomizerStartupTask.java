/*
 * Runnable posted against the customizer, with a mode that picks the job. Mode 0 opens the
 * subscription screen for the free version, with a menu-choice handler for the outcome. Any other
 * mode finishes startup: it hides the splash, refreshes the action bar, handles the launching
 * intent and checks that Google Play services are usable.
 */
package app.customizer.callbacks;

import app.billing.AnalyticsTracker;

import android.widget.LinearLayout;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtil;
import app.listeners.PremiumDialog;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

public final class CustomizerStartupTask implements Runnable {
    public final int mode;
    public final MitazoCustomizer customizer;

    public CustomizerStartupTask(MitazoCustomizer mitazoCustomizer, int mode) {
        this.mode = mode;
        customizer = mitazoCustomizer;
    }

    @Override
    public void run() {
        MitazoCustomizer c = this.customizer;
        switch(mode) {
            case 0:
                int requestCode = MitazoCustomizer.REQUEST_CODE;
                // Throws NullPointerException here if no customizer was supplied.
                c.getClass();
                // free version
                SubscribeActivity.launch(c, AnalyticsTracker.DialogType.FreeVersionGetPremiumAccess,
                        null, new MenuChoiceHandler(c));
                break;
            default:
                ((LinearLayout) c.binding.splash.root).setVisibility(8);
                c.refreshActionBar();
                c.handleIntent(c.getIntent());
                GoogleApiAvailabilityLight playInfo = GoogleApiAvailabilityLight.getInstance();
                int status = playInfo.isGooglePlayServicesAvailable(c, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                // Status 0 is ConnectionResult.SUCCESS. Any other status shows the library's
                // resolution dialog with request code 0.
                if (status != 0)
                    GooglePlayServicesUtil.getErrorDialog(status, c, 0).show();
                break;
        }
    }
}
