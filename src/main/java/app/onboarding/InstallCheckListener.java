/*
 * Handles two kinds of finished task, chosen by the type code. Type 0 reads a capability answer
 * for the install step. If any node reports the capability, the card shows success and a Next
 * button wired to ActionClickListener type 1. If not, it shows a not-installed message with a
 * full-width button wired to ShareListener type 3. Any other type forwards the outcome to an
 * ActionCallback, as success or as the exception's message.
 */
package app.onboarding;

import com.mitazo.wristwear.pujieblack.R;

public final class InstallCheckListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final int type;
    public final Object target;

    public InstallCheckListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        switch (this.type) {
            case 0:
                GoogleApiSignInHolder googleApiSignInHolder = (GoogleApiSignInHolder) this.target;
                // A failed task, a null result or zero nodes all count as not installed.
                if (task.isComplete() && task.isSuccessful() && task.getResult() != null && ((com.google.android.gms.wearable.CapabilityInfo) task.getResult()).getNodes().size() > 0) {
                    googleApiSignInHolder.updateStatus(R.drawable.check, "Installation successful", "Great, you successfully installed Watchly on your watch!", false);
                    googleApiSignInHolder.viewModel.showSuccess();
                    googleApiSignInHolder.viewModel.restoreButton();
                    googleApiSignInHolder.viewModel.showNextButton();
                    googleApiSignInHolder.viewModel.binding.button.setOnClickListener(new app.onboarding.ActionClickListener(googleApiSignInHolder, 1));
                } else {
                    googleApiSignInHolder.updateStatus(R.drawable.alert_outline, "Watchly is not yet installed on your watch", "Use the button below to open the Play Store on your watch", false);
                    googleApiSignInHolder.viewModel.showActionButton();
                    googleApiSignInHolder.viewModel.setButtonText("Open the Play Store on your watch");
                    // -1 is MATCH_PARENT, so the button fills the card width.
                    googleApiSignInHolder.viewModel.binding.button.getLayoutParams().width = -1;
                    googleApiSignInHolder.viewModel.binding.button.setOnClickListener(new app.listeners.ShareListener(googleApiSignInHolder, 3));
                }
                return;
            default:
                if (task.isSuccessful()) {
                    ((app.common.ActionCallback) this.target).onSuccess();
                    return;
                } else {
                    ((app.common.ActionCallback) this.target).onError(task.getException().getMessage());
                    return;
                }
        }
    }
}
