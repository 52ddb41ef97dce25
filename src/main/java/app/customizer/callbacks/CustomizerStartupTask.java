package app.customizer.callbacks;

import app.billing.AnalyticsTracker;

import android.widget.LinearLayout;
import app.binding.LoadingViewBinding;
import app.listeners.PremiumDialog;
import com.mitazo.wristwear.pujieblack.cloud.SubscribeActivity;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

/**
 * Mode 0 opens the premium offer. Any other mode finishes startup.
 */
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
                c.getClass();
                // free version
                SubscribeActivity.launch(c, AnalyticsTracker.DialogType.FreeVersionGetPremiumAccess,
                        null, new ColorScheme(c));
                break;
            default:
                ((LinearLayout) ((LoadingViewBinding) c.binding.loadingView).container).setVisibility(8);
                c.refreshActionBar();
                c.handleIntent(c.getIntent());
                N3.e_2 playInfo = N3.e_2.e;
                int status = playInfo.d(c, N3.f_2.a);
                // Only a status other than zero triggers the follow-up call.
                if (status != 0)
                    playInfo.e(c);
                break;
        }
    }
}
