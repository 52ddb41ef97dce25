// Stand-in for Play services' DeferredLifecycleHelper: runs a view's lifecycle steps on its
// delegate, making the delegate on the first step.
package app.dynamic;

import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class DeferredLifecycle {

    /** One lifecycle step (create, resume) run against the delegate. */
    public interface Step {
        void run();
    }

    /** Makes the delegate when there is none yet. */
    protected abstract void createDelegate();

    public abstract boolean hasDelegate();

    public abstract void onCreate();

    public abstract void onResume();

    public final void runStep(Step step) {
        if (!hasDelegate()) {
            createDelegate();
        }
        if (hasDelegate()) {
            step.run();
        }
    }

    /** Without a delegate the view says so instead of showing the map. */
    public static void showUnavailableMessage(FrameLayout view) {
        TextView text = new TextView(view.getContext());
        text.setText("Google Play services are not available on this device.");
        view.addView(text);
    }
}
