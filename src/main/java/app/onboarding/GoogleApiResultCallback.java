/*
 * Reacts to a finished task whose result is a list, and moves the holder's status card either on
 * to the install check or into a not-connected state. A non-empty list shows a loading status and
 * queries all nodes for one capability, and InstallCheckListener type 0 handles that answer. A
 * failed, null or empty result shows the error text and turns the button into a full-width retry.
 */
package app.onboarding;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

import java.util.List;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.Wearable;

public final class GoogleApiResultCallback implements com.google.android.gms.tasks.OnCompleteListener {
    public final int type;
    public final Object target;

    public GoogleApiResultCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        Object obj = this.target;
        // Only type 0 is handled; any other type returns without effect.
        switch (this.type) {
            case 0:
                GoogleApiSignInHolder googleApiSignInHolder = (GoogleApiSignInHolder) obj;
                // All four checks must pass, so a failed task and an empty list lead to the same
                // not-connected message.
                if (task.isComplete() && task.isSuccessful() && task.getResult() != null && !((List) task.getResult()).isEmpty()) {
                    googleApiSignInHolder.updateStatus(R.drawable.google_play, "Looking for Watchly on your watch", "One moment please", true);
                    Context context = googleApiSignInHolder.viewModel.binding.root.getContext();
                    // FILTER_ALL counts every node that has the capability, not only reachable
                    // ones.
                    Wearable.getCapabilityClient(context).getCapability("verify_mitazo_availability", CapabilityClient.FILTER_ALL).addOnCompleteListener(new app.onboarding.InstallCheckListener(googleApiSignInHolder, 0));
                } else {
                    googleApiSignInHolder.updateStatus(R.drawable.alert_outline, "You are not connected to your watch", "Make sure you have a <b><u>bluetooth connection to your watch</b></u>. And that the watch is connected in the companion app of your watch.<br/><br/>Tap below to try again.", false);
                    googleApiSignInHolder.viewModel.showActionButton();
                    googleApiSignInHolder.viewModel.setButtonText("Try again");
                    // -1 is MATCH_PARENT, so the retry button spans the card.
                    googleApiSignInHolder.viewModel.binding.button.getLayoutParams().width = -1;
                    googleApiSignInHolder.viewModel.binding.button.setOnClickListener(new app.listeners.ClickDispatcher2(googleApiSignInHolder, 6));
                }
                return;
        }
    }
}
