/*
 * Decides which library screen opens once the user profile has loaded. It asks AnalyticsTracker
 * for a status. The cloud path is tried only if that status allows it, the profile is not banned
 * and the user is signed in to CloudRepository. In that case the choice is passed on to
 * SubscriptionStatusCallback through the maintenance fetch. Every other outcome, including a
 * cancelled or failed status check, opens the local element library.
 */
package app.drawing;

import app.billing.AnalyticsTracker;
import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.TrialLicense;
import app.cloud.UserProfile;
import app.dispatch.MultiCallback;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class LibraryAccessCallback extends ResultCallback {
    public final ScreenMetrics activity;
    public final LaunchParams settings;
    public final MultiCallback callback;

    public LibraryAccessCallback(ScreenMetrics activity, LaunchParams settings, MultiCallback callback) {
        super(20);
        this.activity = activity;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile profile = (UserProfile) result;
        AnalyticsTracker.getInstance().checkStatus(true, false, new ResultCallback(20) {
            @Override
            public final void onCancelled() {
                NavigationHelper.openLibrary(false, activity, settings, callback);
            }

            @Override
            public final void onError(Exception error) {
                NavigationHelper.openLibrary(false, activity, settings, callback);
            }

            @Override
            public final void onSuccess(Object status) {
                TrialLicense license = status instanceof TrialLicense ? (TrialLicense) status : null;
                // Any result other than a Boolean counts as permission, and a Boolean is used as
                // it is. For example, Boolean.FALSE blocks the cloud path, while an unrelated
                // object allows it.
                boolean proceed = !(status instanceof Boolean) || (Boolean) status;
                // A license result takes precedence over a plain Boolean result.
                if (license != null) {
                    proceed = !license.isTrialActive();
                }

                if (proceed && !profile.banned) {
                    CloudRepository.instance.getClass();
                    if (CloudRepository.isSignedIn()) {
                        CloudRepository.instance.fetchMaintenance(new SubscriptionStatusCallback(activity, settings, callback));
                        return;
                    }
                }

                // This point is reached when the status blocks the cloud path, when the profile is
                // banned, or when the user is not signed in; all three fall back to the element
                // library.
                NavigationHelper.openLibrary(false, activity, settings, callback);
            }
        });
    }
}
