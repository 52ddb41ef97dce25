/*
 * Runnable that completes state restoration on a MitazoCustomizer when it runs, and does nothing
 * once the activity is finishing.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.os.Bundle;

public final class DeferredRestore implements Runnable {
    public final MitazoCustomizer activity;
    public final Bundle savedState;

    public DeferredRestore(MitazoCustomizer activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void run() {
        final MitazoCustomizer activity = this.activity;
        if (!activity.isFinishing()) {
            // A restore already pending is finished as is; otherwise the saved bundle is applied
            // with the flag set to false.
            if (activity.restoreState.pending) {
                activity.finishRestore();
            } else {
                activity.restoreFrom(savedState, false);
            }
        }
    }
}
