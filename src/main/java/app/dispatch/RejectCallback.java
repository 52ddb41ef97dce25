/*
 * Runs when the user confirms a reject action. It shows a progress dialog and waits for the cloud
 * repository's queued result. It then marks the current preset as unapproved and private with a
 * fixed rejection reason and saves it through updateItem. The dialog is dismissed when the update
 * reports success, error or cancellation.
 */
package app.dispatch;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.UserProfile;
import app.callback.ResultCallback;
import app.dialog.ProgressDialogBuilder;
import app.common.ActionCallback;
import app.messages.MessageUtils;

public final class RejectCallback implements MessageUtils.ActionListener {
    public final ActivityFragmentHost fragment;

    public RejectCallback(ActivityFragmentHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        Fragment host = fragment;
        // The dialog is created here and captured by the nested callbacks, which are the only
        // place that dismisses it.
        ProgressDialogBuilder dialog = ProgressDialogBuilder.create(host.getContext(), "Please wait..", "Rejecting", true);
        dialog.show(host.getContext());
        CloudRepository repository = CloudRepository.INSTANCE;
        repository.enqueue(new ResultCallback(20) {
            @Override
            public final void onSuccess(Object o) {
                // The queued result is cast to UserProfile, and its mod value is passed to the
                // update call below.
                UserProfile profile = (UserProfile) o;
                RejectCallback outer = RejectCallback.this;
                ActivityFragmentHost owner = outer.fragment;
                Preset preset = owner.preset;
                // These fields change on the shared preset object before the save is sent. Nothing
                // restores them, so the in-memory preset stays private even if the update fails.
                preset.approved = false;
                preset.isPublic = false;
                preset.rejectionReason = "This item was made by another user of the library, so we made yours private";
                CloudRepository repository = CloudRepository.INSTANCE;
                Context context = owner.getContext();
                ActivityFragmentHost target = outer.fragment;
                repository.updateItem(context, target.itemType.getKey(), target.preset, null, profile.mod, null, new ActionCallback() {
                    @Override
                    public final void onCancelled() {
                        dialog.dismissDialog();
                    }

                    @Override
                    public final void onError(String s) {
                        dialog.dismissDialog();
                    }

                    @Override
                    public final void onSuccess() {
                        dialog.dismissDialog();
                    }
                });
            }
        });
    }
}
