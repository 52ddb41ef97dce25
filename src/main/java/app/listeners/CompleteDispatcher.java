/*
 * Handles completion of Google Play services tasks, with an integer kind choosing what to do and
 * what type the target has. Neither branch reads the task's result, so success and failure are
 * handled alike. Kind 0 sets up the page dot indicator of a PremiumDialog; every other kind starts
 * a Firebase Remote Config fetch and activation whose completion goes to SwitchCompleteListener 1.
 */
package app.listeners;

import app.billing.AnalyticsTracker;
import app.cloud.SwitchCompleteListener;
import app.common.RemoteConfigManager;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class CompleteDispatcher implements OnCompleteListener {

    public final java.lang.Object target;
    public final int kind;

    public CompleteDispatcher(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0: {
                PremiumDialog dialog = (PremiumDialog) target;
                // getClass throws NullPointerException on a null target, so a missing dialog fails
                // here rather than later.
                dialog.getClass();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                ViewPager2 viewPager = (ViewPager2) dialog.pagesBinding.pager;
                viewPager.getContext();
                DotIndicatorSetup callback = new DotIndicatorSetup(dialog);
                tracker.getClass();
                // DotIndicatorSetup is invoked directly, once, right after the task completes.
                callback.onUpdated();
                return;
            }
            default: {
                RemoteConfigManager manager = (RemoteConfigManager) target;
                manager.getClass();
                // Each completion starts a new fetch-and-activate cycle on the shared Remote
                // Config instance.
                FirebaseRemoteConfig.getInstance()
                        .fetchAndActivate()
                        .addOnCompleteListener(new SwitchCompleteListener(1));
            }
        }
    }
}
