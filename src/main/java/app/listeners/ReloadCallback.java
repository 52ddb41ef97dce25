/*
 * Runs after the current user's profile has been fetched. It saves the dialog's resource only when
 * that user is an admin or the draft's key equals the profile's name.
 */
package app.listeners;

import app.cloud.UserProfile;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.actions.ItemFetchCallback;

import app.callback.ResultCallback;

public final class ReloadCallback extends ResultCallback {
    public final SaveDialogFragment fragment;

    public ReloadCallback(SaveDialogFragment fragment) {
        super(20);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile myProfile3 = ((UserProfile) result);
        // If neither condition holds, the method returns without saving and without calling back.
        if(myProfile3.admin || fragment.draft.key.contentEquals(myProfile3.name)) {
            // The save passes the fragment's originalText and itemType with DeleteReason.None, and
            // its outcome reaches a ResultListener bound to this callback.
            CloudRepository.instance.saveResource(
                CloudRepository.instance.getCurrentUser(),
                fragment.originalText,
                fragment.itemType,
                Preset.DeleteReason.None,
                new ItemFetchCallback(
                    fragment.getContext(),
                    fragment.itemType,
                    new ResultListener(this)
                )
            );
        }
    }
}
