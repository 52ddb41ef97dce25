/*
 * Forwards a result to one of two owners, then continues a chained callback. Kind 0 copies a
 * fetched state into a save dialog's draft. Any other kind records a fetched profile in the
 * repository and caches it.
 */
package app.listeners;

import app.cloud.UserProfile;
import app.cloud.CloudRepository;
import app.cloud.StateHolder;

import app.callback.ResultCallback;

public final class ChainCallback extends ResultCallback {
    public final int kind;
    public final Object owner;
    public final ResultCallback callback;

    public ChainCallback(Object owner, ResultCallback callback, int kind) {
        super(20);
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0:
                StateHolder holder = (StateHolder) result;
                ((SaveDialogFragment) owner).draft.state = holder.state;
                // The chained callback receives no result, only the signal that the draft's state
                // has been set.
                callback.onSuccess();
                break;
            default:
                UserProfile profile = (UserProfile) result;
                ((CloudRepository) owner).profiles.put(profile.name, profile);
                // The profile is put into the owner's profiles under its name before the static
                // cache call, which passes false and hands on the chained callback.
                CloudRepository.cacheProfile(profile.name, profile, false, callback);
        }
    }
}
