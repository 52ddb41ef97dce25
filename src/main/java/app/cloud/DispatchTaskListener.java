/*
 * Reacts to a Play services task's completion according to kind, without checking whether the task
 * succeeded. Kind 0 calls a cloud task's success listener; any other kind builds a tagged callback
 * for the intro screen and asks it to show onboarding or the changelog.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mitazo.wristwear.pujieblack.MitazoIntro;

import app.billing.AnalyticsTracker;
import app.cloud2.CloudTask;
import app.settings2.TaggedCallback;

public final class DispatchTaskListener implements OnCompleteListener {
    public final int kind;
    public final Object target;

    /**
     * Arguments come target first and kind second, the reverse of the click listeners.
     */
    public DispatchTaskListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((CloudTask.SuccessListener) target).onSuccess();
                return;
            default:
                MitazoIntro intro = (MitazoIntro) target;
                boolean animate = MitazoIntro.animateOnLaunch;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                TaggedCallback taggedCallback = new TaggedCallback(intro, 17);
                tracker.getClass();
                taggedCallback.showOnboardingOrChangelog();
                return;
        }
    }
}
