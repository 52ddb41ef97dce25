/*
 * Handles two kinds of results. Kind 0 ends a save dialog's busy state by showing its button and
 * hiding its progress bar. Any other kind starts a subscription fetch for a designer card, but
 * only for admin profiles.
 */
package app.listeners;

import app.cloud.UserProfile;
import app.cloud.CloudRepository;
import app.cloud.card.DesignerViewHolder;
import app.cloud.card.TrialStatusCallback;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callback.ResultCallback;

public final class VisibilityCallback extends ResultCallback {
    public final int kind;
    public final Object target;

    public VisibilityCallback(Object target, int kind) {
        super(20);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        SaveDialogFragment fragment;
        switch (this.kind) {
            case 0:
                // This branch does not read the result.
                fragment = (SaveDialogFragment) this.target;
                ((FloatingActionButton) fragment.binding.fab).setVisibility(View.VISIBLE);
                ((ProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                return;
            default:
                // A non-admin result does nothing.
                if (((UserProfile) result).admin) {
                    DesignerViewHolder holder = (DesignerViewHolder) this.target;
                    CloudRepository accountManager = CloudRepository.instance;
                    // The true flag also reads the subscription's status for TrialStatusCallback.
                    accountManager.fetchSubscription(holder.item, true, new TrialStatusCallback(holder));
                }
        }
    }
}
